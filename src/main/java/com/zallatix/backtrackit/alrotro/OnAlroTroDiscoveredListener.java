package com.zallatix.backtrackit.alrotro;

/**
 * Receives scan results that AlroTroManager forwards while this listener is registered.
 */
public interface OnAlroTroDiscoveredListener {

    void onAlroTroDeviceDiscovered(String deviceName);

    void onScanTimeout();
}
