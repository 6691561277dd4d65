/*
 * Holds one equaliser band's id, frequency and level; since every field is primitive, the copy
 * constructor yields a fully independent duplicate.
 */
package com.zallatix.backtrackit.player;

import androidx.annotation.Keep;

@Keep
public class BandPreset {
    public int id;
    public int frequency;
    public short level;

    public BandPreset(int id, int frequency, short level) {
        this.id = id;
        this.frequency = frequency;
        this.level = level;
    }

    public BandPreset(BandPreset bandPreset) {
        this.id = bandPreset.id;
        this.frequency = bandPreset.frequency;
        this.level = bandPreset.level;
    }

    /**
     * Above 1000000 the title is frequency/1000000 plus "k", e.g. 3600000 gives "3k"; otherwise it
     * is frequency/1000, e.g. 60000 gives "60".
     */
    public String getFreqTitle() {
        int intVal = (frequency / 1000);
        if(frequency>1000000)
            return frequency/1000000+"k";
        return String.valueOf(intVal);
    }

    @Override
    public String toString() {
        return "BandPreset{" +
                "id=" + id +
                ", frequency=" + frequency +
                ", level=" + level +
                '}';
    }
}
