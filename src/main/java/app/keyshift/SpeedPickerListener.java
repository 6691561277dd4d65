/*
 * Value-change listener for the key picker. It maps the picked index n to a semitone shift of n -
 * 5 and converts that shift to a pitch ratio. It stores a KeyConfig in MusicService.playbackPitch,
 * tagged with the popup's current mode, and applies the ratio to the player.
 */
package app.keyshift;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.zallatix.backtrackit.service.MusicService;

public final class SpeedPickerListener implements NumberPickerView.OnValueChangeListener {
        public final KeyShiftPopup owner;

        @Override
        public final void onValueChange(final NumberPickerView numberPickerView, @SuppressWarnings("unused") final int i2, final int n) {
            float n2 = 1.0f;
            // pitch ratio for a shift of -6..+6 semitones
            switch (n - 5) {
                case -6: {
                    n2 = 0.707f;
                    break;
                }
                case -5: {
                    n2 = 0.749f;
                    break;
                }
                case -4: {
                    n2 = 0.793f;
                    break;
                }
                case -3: {
                    n2 = 0.841f;
                    break;
                }
                case -2: {
                    n2 = 0.891f;
                    break;
                }
                case -1: {
                    n2 = 0.943f;
                    break;
                }
                case 1: {
                    n2 = 1.0594f;
                    break;
                }
                case 2: {
                    n2 = 1.122f;
                    break;
                }
                case 3: {
                    n2 = 1.189f;
                    break;
                }
                case 4: {
                    n2 = 1.259f;
                    break;
                }
                case 5: {
                    n2 = 1.334f;
                    break;
                }
                case 6: {
                    n2 = 1.414f;
                    break;
                }
            }
            final KeyConfig.PitchMode shiftMode = owner.getShiftMode();
            final KeyConfig.PitchMode multiplier = KeyConfig.PitchMode.MULTIPLIER;
            // Both branches store the same ratio and index and differ only in the mode tag, so any
            // mode other than MULTIPLIER is recorded as KEY.
            if (shiftMode == multiplier) {
                MusicService.playbackPitch = new KeyConfig(n2, n, multiplier);
            }
            else {
                MusicService.playbackPitch = new KeyConfig(n2, n, KeyConfig.PitchMode.KEY);
            }
            // The ratio reaches the player in either mode.
            owner.playerManager.setPitch(n2);
        }

        public SpeedPickerListener(final KeyShiftPopup owner) {
            super();
            this.owner = owner;
        }

}
