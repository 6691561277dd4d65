/*
 * Shared dismiss listener whose onDismiss is empty, so dismissing a dialog that uses this instance
 * triggers no action at all.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zallatix.backtrackit.activities.SettingsActivity;

public final class SettingsDismissListener2 implements DialogInterface.OnDismissListener {
    public static final SettingsDismissListener2 INSTANCE = new SettingsDismissListener2();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
