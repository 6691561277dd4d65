/*
 * Callback receiving a single final value as a Number.
 */
package com.zallatix.backtrackit.seekbar;

public interface OnSeekbarFinalValueListener {
    void finalValue(Number value);
}
