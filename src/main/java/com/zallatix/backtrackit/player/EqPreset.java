/*
 * Groups a list of band presets with a lowest and highest band level under a string id; getLevels
 * flattens the bands into a plain level array.
 */
package com.zallatix.backtrackit.player;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EqPreset {
    public String id;

    public short lowestBandLevel;
    public short highestBandLevel;
    public List<BandPreset> bandPresets;

    public EqPreset(String id, short lowestBandLevel, short highestBandLevel, List<BandPreset> bandPresets) {
        this.id = id;
        this.lowestBandLevel = lowestBandLevel;
        this.highestBandLevel = highestBandLevel;
        this.bandPresets = bandPresets;
    }

    /**
     * One entry per band in list order; an empty list gives an empty array, while a null list
     * throws NullPointerException.
     */
    public short[] getLevels() {
        short[] result = new short[bandPresets.size()];
        for (int i = 0; i < result.length; i++) result[i] = bandPresets.get(i).level;
        return result;
    }
}
