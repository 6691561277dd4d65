/*
 * Checkbox listener in settings that applies the left-handed choice at once through the
 * BacktrackitApp static flag and also saves it under the lefthanded preference key.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.SettingsActivity;

import app.billing.PrefsStore;

public final class LeftHandedCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity settingsActivity;

    public LeftHandedCheckListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsActivity settingsActivity = this.settingsActivity;
        BacktrackitApp.leftHanded = isChecked;
        // apply() writes asynchronously, so other code sees the new value at once only through the
        // static flag.
        PrefsStore.getInstance(settingsActivity).prefs.edit().putBoolean("lefthanded", isChecked).apply();
    }
}
