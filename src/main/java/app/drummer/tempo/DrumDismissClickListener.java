/*
 * Button handler on the drummer error dialog: it dismisses the dialog before finishing the
 * activity, so the dialog's window is gone when the activity closes.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public final class DrumDismissClickListener implements View.OnClickListener {
    public final DrummerActivity activity;

    @Override
    public final void onClick(View view) {
        DrummerActivity drummerActivity = this.activity;
        drummerActivity.errorDialog.dismiss();
        drummerActivity.finish();
    }

    public DrumDismissClickListener(DrummerActivity drummerActivity) {
        this.activity = drummerActivity;
    }
}
