/*
 * Click handler for the button on MainActivity's permission dialog.
 */
package app.listeners;

import android.view.View;

import app.billing.ToastHelper;
import com.zallatix.backtrackit.activities.MainActivity;

public final class MainDialogActionListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainDialogActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Dismisses permissionDialog before opening the app settings with code 122.
        MainActivity activity = this.activity;
        activity.permissionDialog.dismiss();
        // The request code is passed on with the activity to ToastHelper.openAppSettings.
        ToastHelper.openAppSettings(activity, 122);
    }
}
