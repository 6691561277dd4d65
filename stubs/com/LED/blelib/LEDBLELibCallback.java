// Stand-in for com.LED.blelib.LEDBLELibCallback, from the Fret Zealot vendor's Bluetooth library
// (LEDBLELib), which is on no registry. What the stand-in LEDBLELib reports back.
package com.LED.blelib;

import android.bluetooth.BluetoothGattService;

import java.util.List;

public interface LEDBLELibCallback {
    void onBatteryString(String s);

    void onConnected();

    void onDataReceived(byte[] bytes);

    void onDisconnected();

    void onHardwareRevisionString(String s);

    void onManufactureNameString(String s);

    void onModelNumberString(String s);

    void onSerialNumberString(String s);

    void onServiceDiscovered(List<BluetoothGattService> services);
}
