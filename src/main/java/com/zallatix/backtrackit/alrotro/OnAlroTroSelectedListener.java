/*
 * Callback for a device name the user picked from the list.
 */
package com.zallatix.backtrackit.alrotro;

public interface OnAlroTroSelectedListener {

    void onAlroTroSelected(String deviceName);
}
