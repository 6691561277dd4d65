/*
 * Dismisses the song info screen's permission dialog, then calls ToastHelper.openAppSettings with
 * the activity and -1, in that order.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

import app.billing.ToastHelper;

public final class SongInfoDismissListener3 implements View.OnClickListener {
    public final SongInfoActivity activity;

    public SongInfoDismissListener3(SongInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getPermissionDialog().dismiss();
        ToastHelper.openAppSettings(activity, -1);
    }
}
