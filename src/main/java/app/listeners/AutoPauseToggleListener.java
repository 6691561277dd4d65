/*
 * Stores the autopause switch in preferences under "autopause" and copies it into
 * MusicService.resumeOnNext. The running service therefore sees the change at once, without
 * reading preferences again.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.zallatix.backtrackit.activities.SettingsActivity;
import com.zallatix.backtrackit.service.MusicService;

import app.billing.PrefsStore;

import java.util.Objects;

public final class AutoPauseToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public AutoPauseToggleListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsActivity settingsActivity = this.activity;
        Objects.requireNonNull(settingsActivity);
        // apply writes in the background; the static field set next is what takes effect
        // immediately.
        PrefsStore.getInstance(settingsActivity).prefs.edit().putBoolean("autopause", z).apply();
        MusicService.resumeOnNext = z;
    }
}
