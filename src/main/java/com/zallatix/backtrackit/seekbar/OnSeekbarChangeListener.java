/*
 * Callback receiving a single changed value as a Number.
 */
package com.zallatix.backtrackit.seekbar;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
