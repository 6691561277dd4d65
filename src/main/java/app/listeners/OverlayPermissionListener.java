/*
 * Click handler for MainActivity's overlay dialog. It sends the user to the system screen where
 * the app can be allowed to draw over other apps.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallatix.backtrackit.activities.MainActivity;


public final class OverlayPermissionListener implements View.OnClickListener {

    public OverlayPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // overlayDialog is dismissed first, and the settings result comes back under request code
        // 318.
        MainActivity activity = this.activity;
        activity.overlayDialog.dismiss();
        // The data Uri is "package:" plus this app's package name, which tells the system settings
        // screen to open this app's entry.
        activity.startActivityForResult(new Intent(
                        "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString())
                ),
                318);
    }

    /**
     * Declared after the methods; it is still assigned once, in the constructor.
     */
    public final MainActivity activity;

}
