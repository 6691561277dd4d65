/*
 * Dialog button handler that asks for runtime permissions with request code 891. It asks for the
 * Bluetooth set on Android 12 (API 31) and later, and the location set on older versions.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.zallatix.backtrackit.activities.SettingsActivity;

import java.util.Objects;

public final class StoragePermissionListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public StoragePermissionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Below API 31, the location set is requested instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(activity, SettingsActivity.BLUETOOTH_PERMISSIONS, 891);
        } else {
            // Both branches use 891, so the result handler cannot tell them apart by request code.
            ActivityCompat.requestPermissions(activity, SettingsActivity.LOCATION_PERMISSIONS, 891);
        }
    }
}
