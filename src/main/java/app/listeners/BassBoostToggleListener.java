/*
 * Turns the shared bass boost effect on or off from the equalizer screen's switch and saves the
 * state under "bassboostturnedon".
 */
package app.listeners;

import android.media.audiofx.BassBoost;
import android.widget.CompoundButton;

import com.zallatix.backtrackit.activities.EqualizerActivity;

import app.audio.PlayerEffects;
import app.billing.PrefsStore;

import java.util.Objects;

public final class BassBoostToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerActivity activity;

    public BassBoostToggleListener(EqualizerActivity equalizerActivity) {
        this.activity = equalizerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        EqualizerActivity equalizerActivity = this.activity;
        Objects.requireNonNull(equalizerActivity);
        PlayerEffects instance = PlayerEffects.getInstance(equalizerActivity);
        BassBoost bassBoost = instance.bassBoost;
        // With no bass boost effect the toggle does nothing: neither the effect nor the saved
        // preference changes, so the switch can then differ from what is stored.
        if (bassBoost != null) {
            bassBoost.setEnabled(z);
            PrefsStore.getInstance(instance.appContext).prefs.edit().putBoolean("bassboostturnedon", z).apply();
        }
    }
}
