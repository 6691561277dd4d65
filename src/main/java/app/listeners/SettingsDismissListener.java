/*
 * When the dialog closes, compares the stored music directory with the activity's directoryPath.
 * If they differ, refreshsonglist is set to true on the result intent.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.billing.PrefsStore;

import java.util.Objects;

public final class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final SettingsActivity activity;

    public SettingsDismissListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SettingsActivity settingsActivity = this.activity;
        Objects.requireNonNull(settingsActivity);
        try {
            // Any exception here, such as from a null directory, is swallowed and leaves the flag
            // unset.
            if (!PrefsStore.getInstance(settingsActivity).getDirectory().equals(settingsActivity.directoryPath)) {
                settingsActivity.resultIntent.putExtra("refreshsonglist", true);
            }
        } catch (Exception unused) {
        }
    }
}
