/*
 * Closes the drummer screen's secondary dialog on click; DrummerHelpClickListener attaches it to
 * the help dialog's OK button.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final DrummerActivity activity;

    public DialogDismissClickListener(DrummerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.secondaryDialog.dismiss();
    }
}
