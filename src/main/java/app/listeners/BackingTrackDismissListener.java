package app.listeners;

import android.app.Activity;
import android.view.View;

import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

import app.billing.ToastHelper;

public final class BackingTrackDismissListener implements View.OnClickListener {
    public final BackingTrackPageActivity activity;

    public BackingTrackDismissListener(BackingTrackPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BackingTrackPageActivity activity = this.activity;
        // The dialog is dismissed before the activity finishes with RESULT_OK.
        activity.unlockDialog.dismiss();
        ToastHelper.finishWithResult(activity, Activity.RESULT_OK);
    }
}
