/*
 * Pairs a fixed rate factor and picker position with a display mode that can be switched later.
 */
package app.audio;

/**
 * The player's tempo setting: the rate factor, the picker index it was chosen at, and whether the
 * picker shows rate multipliers or BPM values.
 */
public final class TempoMode {

    public enum Mode {
        MULTIPLIER,
        BPM
    }

    /** Rate multipliers shown by the tempo picker; index 10 is "1.0". */
    public static final String[] labels = {
            "0.5", "0.55", "0.6", "0.65", "0.7", "0.75", "0.8", "0.85", "0.9", "0.95", "1.0",
            "1.05", "1.1", "1.15", "1.2", "1.25", "1.3", "1.35", "1.4", "1.45", "1.5"
    };

    public final float factor;
    /**
     * Picker position; the labels rise in 0.05 steps from "0.5" at 0, so 10 is "1.0" and 20 is
     * "1.5".
     */
    public final int index;
    /**
     * Not final, unlike the other two fields, so the same rate can be redisplayed as multipliers
     * or BPM without building a new instance.
     */
    public Mode mode;

    public TempoMode(final float factor, final int index, final Mode mode) {
        this.factor = factor;
        this.index = index;
        this.mode = mode;
    }
}
