package app.keyshift;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import app.core.main.audio.TempoConfig;
import com.zallatix.backtrackit.service.MusicService;

public final class RateStepPickerListener implements NumberPickerView.d_2 {
    public final String[] speeds;
    public final TempoShiftPopup owner;

    @Override
    public final void a(final NumberPickerView numberPickerView, @SuppressWarnings("unused") final int i2, final int n) {
        // n must be a valid index into speeds, and each entry must parse as a number.
        final double parseDouble = Double.parseDouble(this.speeds[n]);
        final TempoConfig.TempoMode tempoMode = owner.getTempoMode();
        final TempoConfig.TempoMode multiplier = TempoConfig.TempoMode.MULTIPLIER;
        if (tempoMode == multiplier) {
            final float rate = (float) parseDouble;
            MusicService.tempoConfig = new TempoConfig(rate, n, multiplier);
            owner.setTempo(rate);
        } else {
            final float rate;
            // in BPM mode the picked value is converted to a rate against the song's tempo
            if (parseDouble > 0.0) {
                // The picked BPM is divided by the song's BPM: 90 picked for a 120 BPM song gives
                // rate 0.75.
                rate = (float) (parseDouble / owner.getSongFile().bpm);
            } else {
                // A zero or negative pick falls back to 0.01 instead of giving a zero or negative
                // rate.
                rate = 0.01F;
            }
            MusicService.tempoConfig = new TempoConfig(rate, n, TempoConfig.TempoMode.BPM);
            owner.setTempo(rate);
        }
    }

    public RateStepPickerListener(final String[] speeds, final TempoShiftPopup owner) {
        super();
        this.speeds = speeds;
        this.owner = owner;
    }
}
