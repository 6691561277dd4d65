/*
 * Resets the equalizer to its default preset on click. The current preset's bands are replaced by
 * ones built from the default bands, and each band level is sent to the audio equalizer. The band
 * sliders are then rebuilt so the screen shows the new levels.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.EqualizerActivity;
import com.zallatix.backtrackit.player.BandPreset;

import app.audio.EqualizerController;
import app.audio.PlayerEffects;
import app.chords.eq.EqBandSliderFactory;

import java.util.Objects;

public final class EqualizerPresetApplyListener implements View.OnClickListener {
    public final EqualizerActivity activity;

    public EqualizerPresetApplyListener(EqualizerActivity equalizerActivity) {
        this.activity = equalizerActivity;
    }

    @Override
    public final void onClick(View view) {
        EqualizerActivity equalizerActivity = this.activity;
        Objects.requireNonNull(equalizerActivity);
        EqualizerController defaultEqualizerDependencies = PlayerEffects.getInstance(equalizerActivity).equalizerController;
        // Clearing first stops the current preset from holding both the old bands and the default
        // ones.
        defaultEqualizerDependencies.currentPreset.bandPresets.clear();
        for (int i = 0; i < defaultEqualizerDependencies.defaultPreset.bandPresets.size(); i++) {
            BandPreset bandPreset = defaultEqualizerDependencies.defaultPreset.bandPresets.get(i);
            // A new BandPreset is stored rather than the default object itself, so later edits to
            // current bands leave the default entries unchanged.
            defaultEqualizerDependencies.currentPreset.bandPresets.add(new BandPreset(bandPreset));
            defaultEqualizerDependencies.equalizer.setBandLevel((short) bandPreset.id, bandPreset.level);
        }
        EqBandSliderFactory.createBandSliders(equalizerActivity.llContainer, PlayerEffects.getInstance(equalizerActivity).equalizerController);
    }
}
