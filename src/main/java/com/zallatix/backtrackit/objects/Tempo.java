/*
 * Wraps a beats-per-minute value so tempos compare by value: two instances are equal exactly when
 * their bpm matches.
 */
package com.zallatix.backtrackit.objects;

import androidx.annotation.Keep;

@Keep
public class Tempo {
    public int bpm;

    public Tempo(int bpm) {
        this.bpm = bpm;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Tempo) {
            Tempo m = (Tempo) obj;
            if (this.bpm != m.getBpm()) return false;
            return true;
        }
        return false;
    }

    public int getBpm() {
        return bpm;
    }

    @Override
    public int hashCode() {
        // Using bpm as the hash keeps hashCode consistent with equals.
        return Integer.valueOf(bpm);

    }
}
