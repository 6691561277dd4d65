/*
 * Click handler for the permission dialog on the backing track page: it closes the dialog and
 * calls ToastHelper.openAppSettings to reach the app's system settings, with Activity.RESULT_OK as
 * the second argument.
 */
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
        // The permission dialog is dismissed before the app's settings page opens.
        activity.permissionDialog.dismiss();
        ToastHelper.openAppSettings(activity, Activity.RESULT_OK);
    }
}
