/*
 * Value-change listener for a tempo picker. It parses the picked string from speeds, turns it into
 * a playback rate, stores a TempoMode in MusicService.playbackSpeed and applies the rate through
 * the popup. In multiplier mode the string is the rate itself; otherwise it is read as a BPM.
 */
package app.keyshift;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import app.audio.TempoMode;
import com.zallatix.backtrackit.service.MusicService;

public final class RateStepPickerListener implements NumberPickerView.OnValueChangeListener {
    public final String[] speeds;
    public final TempoShiftPopup owner;

    @Override
    public final void onValueChange(final NumberPickerView numberPickerView, @SuppressWarnings("unused") final int i2, final int n) {
        // Each entry in speeds must parse as a number, or Double.parseDouble throws
        // NumberFormatException.
        final double parseDouble = Double.parseDouble(this.speeds[n]);
        final TempoMode.Mode tempoMode = owner.getShiftMode();
        final TempoMode.Mode multiplier = TempoMode.Mode.MULTIPLIER;
        if (tempoMode == multiplier) {
            final float rate = (float) parseDouble;
            MusicService.playbackSpeed = new TempoMode(rate, n, multiplier);
            owner.applyTempo(rate);
        } else {
            final float rate;
            // in BPM mode the picked value is converted to a rate against the song's tempo
            if (parseDouble > 0.0) {
                // Example: picking "90" for a song at 120 BPM gives a rate of 0.75. A picked value
                // of 0 or below falls back to 0.01 instead of producing a zero rate.
                rate = (float) (parseDouble / owner.getSongFile().bpm);
            } else {
                rate = 0.01F;
            }
            MusicService.playbackSpeed = new TempoMode(rate, n, TempoMode.Mode.BPM);
            owner.applyTempo(rate);
        }
    }

    public RateStepPickerListener(final String[] speeds, final TempoShiftPopup owner) {
        super();
        this.speeds = speeds;
        this.owner = owner;
    }
}
