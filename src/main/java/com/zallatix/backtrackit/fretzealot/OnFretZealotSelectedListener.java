/*
 * Receives the Bluetooth device from the row a user taps in DeviceAdapter.
 */
package com.zallatix.backtrackit.fretzealot;

import android.bluetooth.BluetoothDevice;

public interface OnFretZealotSelectedListener {
    void onFretZealotSelected(BluetoothDevice device);
}
