// Stand-in for com.LED.blelib.LEDBLELib, the Fret Zealot vendor's Bluetooth library, which is on no
// registry. Plain android.bluetooth: scan with BluetoothAdapter (LeScanCallback), connect with
// BluetoothGatt, discover services, and write each command, one at a time, to the first writable
// characteristic found. The vendor's frame layout is not known; the stand-in's frames are
// {1, fret, string, red, green, blue, x, fade} for set, {2} clear, {3} start, {4} stop.
// The device information strings (battery, model, ...) are never read.
package com.LED.blelib;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayDeque;
import java.util.Queue;

@SuppressLint("MissingPermission")
public class LEDBLELib {
    private static LEDBLELib instance;

    private final Context context;
    private final Queue<byte[]> pending = new ArrayDeque<>();
    private BluetoothAdapter.LeScanCallback scanCallback;
    private LEDBLELibCallback callback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private volatile boolean connected;
    private boolean writing;

    private LEDBLELib(Context context) {
        this.context = context;
    }

    public static synchronized LEDBLELib getInstance(Context context) {
        if (instance == null) {
            instance = new LEDBLELib(context.getApplicationContext());
        }
        return instance;
    }

    public void startScan(BluetoothAdapter.LeScanCallback callback) {
        stopScan();
        scanCallback = callback;
        BluetoothAdapter.getDefaultAdapter().startLeScan(callback);
    }

    public void stopScan() {
        if (scanCallback != null) {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(scanCallback);
            scanCallback = null;
        }
    }

    public boolean isScanning() {
        return scanCallback != null;
    }

    public void startService(String address, LEDBLELibCallback callback) {
        this.callback = callback;
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).connectGatt(context, false, gattCallback);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** Scanning stops while the app is paused; commands stay queued. */
    public void onPause() {
        stopScan();
    }

    /** Nothing to resume: the connection is kept while paused. */
    public void onResume() {
    }

    public void set(byte fret, byte string, byte red, byte green, byte blue, byte x, byte fade) {
        send(new byte[]{1, fret, string, red, green, blue, x, fade});
    }

    public void clear() {
        send(new byte[]{2});
    }

    public void sendBLEStart() {
        send(new byte[]{3});
    }

    public void sendBLEStop() {
        send(new byte[]{4});
    }

    private void send(byte[] frame) {
        synchronized (this) {
            pending.add(frame);
        }
        pump();
    }

    /** Writes the next queued frame when no write is in flight; onCharacteristicWrite goes on. */
    private void pump() {
        while (true) {
            BluetoothGattCharacteristic characteristic;
            byte[] next;
            synchronized (this) {
                characteristic = writeCharacteristic;
                if (writing || !connected || characteristic == null || (next = pending.poll()) == null) {
                    return;
                }
                writing = true;
            }
            characteristic.setValue(next);
            if (gatt.writeCharacteristic(characteristic)) {
                return;
            }
            synchronized (this) {
                writing = false; // refused: this frame is dropped, go on with the next
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                callback.onConnected();
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                callback.onDisconnected();
                synchronized (LEDBLELib.this) {
                    pending.clear();
                    writing = false;
                    writeCharacteristic = null;
                }
                g.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
                    if (writeCharacteristic == null && (c.getProperties() & writable) != 0) {
                        writeCharacteristic = c;
                    }
                }
            }
            callback.onServiceDiscovered(g.getServices());
            pump();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (LEDBLELib.this) {
                writing = false;
            }
            pump();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            callback.onDataReceived(characteristic.getValue());
        }
    };
}
