/*
 * Value object for a pitch setting: the ratio applied to playback, the picker index it came from,
 * and whether it was picked as a multiplier or as a key. SpeedPickerListener builds one on each
 * picker change and stores it in MusicService.playbackPitch. equals and hashCode both use all
 * three fields.
 */
package app.keyshift;

import kotlin.jvm.internal.Intrinsics;

public final class KeyConfig {
    public final float factor;
    public final int keyIndex;

    public PitchMode mode;
    /**
     * Index i holds the text of i - 5, the same semitone offset SpeedPickerListener derives from a
     * picker index; index 5 is "0".
     */
    public final static String[] KEY_OFFSETS = {"-5", "-4", "-3", "-2", "-1", "0", "1", "2", "3", "4", "5", "6"};

    public enum PitchMode {
        MULTIPLIER,
        KEY
    }

    public KeyConfig(final float factor, final int keyIndex, final PitchMode mode) {
        this.factor = factor;
        this.keyIndex = keyIndex;
        this.mode = mode;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyConfig)) {
            return false;
        }
        final KeyConfig keyConfig = (KeyConfig) other;

        // The boxed comparison uses Float.equals, so NaN equals NaN and 0.0f differs from -0.0f,
        // in line with Float.hashCode below.
        return Intrinsics.areEqual((Object) this.factor, (Object) keyConfig.factor) &&
                this.keyIndex == keyConfig.keyIndex &&
                this.mode == keyConfig.mode;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal configs get equal hashes.
        return (Float.hashCode(this.factor) * 31 + Integer.hashCode(this.keyIndex)) * 31 + this.mode.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("KeyConfig(key=");
        sb.append(this.factor);
        sb.append(", keyIndex=");
        sb.append(this.keyIndex);
        sb.append(", type=");
        sb.append(this.mode);
        sb.append(')');
        return sb.toString();
    }
}
