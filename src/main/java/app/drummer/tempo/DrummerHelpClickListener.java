/*
 * Shows the drummer screen's how-it-works dialog. It builds the dialog once from a custom layout
 * and caches it in the activity's secondaryDialog field, so later clicks reuse the same instance.
 */
package app.drummer.tempo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public final class DrummerHelpClickListener implements View.OnClickListener {
    public final DrummerActivity activity;

    public DrummerHelpClickListener(DrummerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the first click builds the dialog; later clicks skip straight to showing the cached
        // one.
        if (activity.secondaryDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_dialog, null);
            builder.setView(dialogView);
            ((TextView) dialogView.findViewById(com.zallatix.backtrackit.R.id.tv_dialog_title)).setText(activity.getString(com.zallatix.backtrackit.R.string.how_it_works));
            ((TextView) dialogView.findViewById(com.zallatix.backtrackit.R.id.tv_dialog_message)).setText(activity.getString(com.zallatix.backtrackit.R.string.interactive_drummer_help));
            Button positiveButton = (Button) dialogView.findViewById(com.zallatix.backtrackit.R.id.bt_ok);
            positiveButton.setText(activity.getString(com.zallatix.backtrackit.R.string.ok));
            // The OK button dismisses through activity.secondaryDialog, which is assigned below
            // before any click can reach the button.
            positiveButton.setOnClickListener(new app.drummer.tempo.DialogDismissClickListener(activity));
            ((Button) dialogView.findViewById(com.zallatix.backtrackit.R.id.bt_cancel)).setVisibility(View.GONE);
            activity.secondaryDialog = builder.create();
            // Cancelable, so the back key also closes the dialog.
            activity.secondaryDialog.setCancelable(true);
        }
        try {
            // The isShowing check stops repeated taps from showing the dialog again. Any exception
            // thrown by show() is swallowed, so the click never propagates it.
            if (activity.secondaryDialog != null && !activity.secondaryDialog.isShowing()) {
                activity.secondaryDialog.show();
            }
        } catch (Exception ex) {
            // ignore
        }
    }
}
