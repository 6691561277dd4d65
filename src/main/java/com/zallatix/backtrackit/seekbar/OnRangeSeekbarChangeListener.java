/*
 * Callback receiving a range's current minimum and maximum, each as a Number.
 */
package com.zallatix.backtrackit.seekbar;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
