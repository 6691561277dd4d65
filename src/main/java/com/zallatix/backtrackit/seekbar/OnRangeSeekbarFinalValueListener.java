/*
 * Callback receiving a range's final minimum and maximum, each as a Number.
 */
package com.zallatix.backtrackit.seekbar;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
