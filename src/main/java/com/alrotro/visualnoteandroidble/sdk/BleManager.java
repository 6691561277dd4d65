/*
 * Singleton that runs one Bluetooth LE link to a device exposing the RX service UUID, moving
 * through the State values as calls and callbacks arrive. initBle reaches READY once the adapter
 * is enabled. scan then collects matching devices by name for SCAN_DELAY_MS, and connect opens a
 * GATT link to one of them. gattCallback discovers the service, enables notifications, sets
 * CONNECTED and posts onConnect. send cuts a payload into 127-byte chunks that are written one at
 * a time, each successful write callback starting the next. Results go to the single registered
 * BleManagerListener, and the state field decides which public calls proceed.
 */
package com.alrotro.visualnoteandroidble.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings({"unused", "MissingPermission"})
public class BleManager {

    private static final String TAG = "BleManager";
    // Matched as a substring of the advertised name, so any name containing it is accepted.
    private static final String DEVICE_NAME = "AlroTro";

    // How long a scan runs before endOfScan stops it.
    private static final int SCAN_DELAY_MS = 1500;

    // Used both as the scan filter and to look up the service after discovery.
    private static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    // Outgoing characteristic: send chunks are written here.
    private static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    // Incoming characteristic: its notifications are forwarded as onReceiveData.
    private static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    // Standard client characteristic configuration descriptor, written to switch TX notifications
    // on.
    private static final UUID TX_DESC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    @SuppressWarnings("LocalCanBeFinal")
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    // Guards every public call; only callbacks, runnables and public methods of this class change
    // it.
    private State state = State.UNINITIALIZED;
    // The no-argument Handler binds to the Looper of the thread that first calls getInstance, and
    // both runnables run on that thread.
    private final Handler handler = new Handler();
    // Keyed by advertised name and cleared at the start of each scan, so connect only finds
    // devices from the latest scan; a second device with the same name is ignored.
    private final Map<String, BluetoothDevice> devices = new HashMap<>();
    private BluetoothDevice bluetoothDevice;

    private BluetoothGattCharacteristic rxCharacteristic;
    private BluetoothGattCharacteristic txCharacteristic;

    // Transfer state shared by send, sendNextPacket and the write callback: nextPacket == 0 means
    // no transfer is running, otherwise it is the index of the next chunk to write.
    public byte[][] packetsToSend = new byte[][]{};
    public int nextPacket = 0;


    private final ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.d(TAG, "New BLE Devices");
        }

        // State returns to READY so a later scan is allowed; endOfScan is still pending and will
        // also fire onScanTimeout.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            String errorMessage = null;
            switch (errorCode) {
                case SCAN_FAILED_ALREADY_STARTED:
                    errorMessage = "SCAN_FAILED_ALREADY_STARTED";
                    break;

                case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                    errorMessage = "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
                    break;

                case SCAN_FAILED_FEATURE_UNSUPPORTED:
                    errorMessage = "SCAN_FAILED_FEATURE_UNSUPPORTED";
                    break;

                case SCAN_FAILED_INTERNAL_ERROR:
                    errorMessage = "SCAN_FAILED_INTERNAL_ERROR";
                    break;
            }

            if (errorMessage != null)
                Log.d(TAG, "Scan failed: " + errorMessage);
            state = State.READY;
        }

        // Each name is reported to the listener once per scan, on its first result.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            BluetoothDevice device = result.getDevice();

            Log.d(TAG, "New BLE Device: " + device.getName());

            if (device.getName() != null && device.getName().contains(DEVICE_NAME)) {
                if (devices.get(device.getName()) == null) {
                    devices.put(device.getName(), device);
                    if (listener != null)
                        listener.onDeviceDiscovered(device.getName());
                }
            }

        }
    };

    // Posted by scan; stops the scanner and returns to READY whether or not anything was found.
    private final Runnable endOfScan = new Runnable() {
        @Override
        public void run() {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            state = State.READY;
            if (listener != null) {
                listener.onScanTimeout();
            }
        }
    };

    // Posted with a delay from onServicesDiscovered so the listener hears onConnect after setup
    // requests are issued.
    private final Runnable onConnectionEvent = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onConnect();
            }
        }
    };


    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Only txCharacteristic has notifications enabled, so these are the device's incoming
        // bytes, passed on unchanged.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.d(TAG, "::onCharacteristicChanged");
            if (listener != null) {
                listener.onReceiveData(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d(TAG, "::onCharacteristicRead " + status);

            if (BluetoothGatt.GATT_SUCCESS == status) {
                Log.d(TAG, "::onCharacteristicRead GATT_SUCCESS");
            }
        }

        // Each completed write drives the transfer, since sendNextPacket writes only one chunk per
        // call.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d(TAG, "::onCharacteristicWrite " + Arrays.toString(characteristic.getValue()));
            Log.d(TAG, "::onCharacteristicWrite status " + status);

            // A non-success status ends the chain and drops the rest of the payload, so that
            // later send calls are taken again.
            if (BluetoothGatt.GATT_SUCCESS == status) {
                sendNextPacket();
            } else {
                nextPacket = 0;
                packetsToSend = new byte[][]{};
            }
        }

        // Connecting starts service discovery, which leads on to onServicesDiscovered; a
        // disconnect clears the GATT handle and any pending transfer and returns to READY.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (BluetoothProfile.STATE_CONNECTED == newState) {
                Log.d(TAG, "::onConnectionStateChange STATE_CONNECTED");
                // Uses the field set in connect, which holds the same GATT object passed in as
                // gatt.
                Log.i(TAG, "::onConnectionStateChange discovery :" + bluetoothGatt.discoverServices());
            } else if (BluetoothProfile.STATE_DISCONNECTED == newState) {
                Log.d(TAG, "::onConnectionStateChange STATE_DISCONNECTED");
                gatt.close();
                bluetoothGatt = null;
                nextPacket = 0;
                packetsToSend = new byte[][]{};
                state = State.READY;
                if (listener != null)
                    listener.onDisconnect();
            }
        }

        // Runs after the single descriptor write issued below, and the MTU is requested whatever
        // the status.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d(TAG, "::onDescriptorWrite " + status);
            // The MTU request waits until the notification descriptor write has completed.
            gatt.requestMtu(256);
        }

        // Setup order: look up the service and both characteristics, enable TX notifications
        // locally, then write the descriptor so the device sends them, request high priority, mark
        // CONNECTED.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "::onServicesDiscovered " + status);

            if (BluetoothGatt.GATT_SUCCESS == status) {
                Log.d(TAG, "::onServicesDiscovered GATT_SUCCESS");

                BluetoothGattService bluetoothGattService = bluetoothGatt.getService(RX_SERVICE_UUID);

                rxCharacteristic = bluetoothGattService.getCharacteristic(RX_CHAR_UUID);
                txCharacteristic = bluetoothGattService.getCharacteristic(TX_CHAR_UUID);

                bluetoothGatt.setCharacteristicNotification(txCharacteristic, true);
                BluetoothGattDescriptor bluetoothGattDescriptor = txCharacteristic.getDescriptor(TX_DESC_UUID);
                bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(bluetoothGattDescriptor);

                bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

                // From here send is accepted, even though the descriptor and MTU requests may
                // still be in flight.
                state = State.CONNECTED;

                // onConnect is delayed 500 ms after the descriptor and priority requests are
                // issued; the MTU request follows the descriptor write.
                handler.postDelayed(onConnectionEvent, 500);

            } else {
                Log.d(TAG, "::onServicesDiscovered received: " + status);
            }
        }
    };


    private BleManagerListener listener;

    // Private so the only instance is the one created in Holder.
    private BleManager() {
        Log.d(TAG, "::BleManager");
        listener = null;
    }

    // The JVM creates the instance on first use of Holder, when getInstance is first called, and
    // class initialisation runs only once across threads.
    @SuppressWarnings("CanBeFinal")
    public static class Holder {
        private static final BleManager instance = new BleManager();

        private Holder() {
        }
    }

    // UNINITIALIZED goes to READY in initBle; READY and SCANNING alternate via scan and endOfScan
    // or onScanFailed; READY goes to CONNECTED after service discovery and back on disconnect.
    public enum State {
        UNINITIALIZED,
        READY,
        SCANNING,
        CONNECTED
    }

    // Reasons reported through onBLEStateChange when a call cannot proceed or to report adapter
    // status.
    public enum BleState {
        NO_BLE_DEVICE,
        NO_BLUETOOTH_ADAPTER,
        BLUETOOTH_NOT_ENABLED,
        BLUETOOTH_ENABLED,

        DEVICE_NOT_FOUND,
        BLUETOOTH_NOT_CONNECTED,
        ALREADY_CONNECTED,
        SCANNING
    }

    /**
     * Obtain current instance of BleManager
     *
     * @return BleManager current instance
     */
    public static BleManager getInstance() {
        return Holder.instance;
    }

    // Example: 300 bytes with chunkSize 127 gives parts = 426 / 127 = 3, chunks of 127, 127 and 46
    // bytes; empty data gives an empty array. chunkSize must be positive.
    private byte[][] splitBytes(final byte[] data, final int chunkSize) {
        // calculate how many chunks should exist for given chunkSize
        final int length = data.length;
        // Integer ceiling division, so a trailing partial chunk gets its own slot.
        final int parts = (length + chunkSize - 1) / chunkSize;

        final byte[][] chunks = new byte[parts][];
        int offset = 0;
        int count = 0;
        // fill every chunk except the last one with chunkSize bytes from data
        while (offset + chunkSize <= data.length) {
            int end = offset + chunkSize;
            chunks[count++] = Arrays.copyOfRange(data, offset, end);
            offset = offset + chunkSize;
        }
        // if the data mod chunkSize do not equals 0
        if (offset < data.length) {
            // the final part will not be filled with chunkSize bytes
            chunks[count] = Arrays.copyOfRange(data, offset, data.length);
        }

        return chunks;
    }

    /**
     * Connect to device
     *
     * @param name    device name
     * @param context current context
     */
    public void connect(String name, Context context) {
        Log.d(TAG, "::connect " + state);

        if (state == State.SCANNING) {
            listener.onBLEStateChange(BleState.SCANNING);
        } else if (state == State.CONNECTED) {
            listener.onBLEStateChange(BleState.ALREADY_CONNECTED);
        } else if (state == State.READY) {

            bluetoothDevice = devices.get(name);

            if (bluetoothDevice == null) {
                listener.onBLEStateChange(BleState.DEVICE_NOT_FOUND);
                return;
            }

            // autoConnect is true, so the link is made whenever the device becomes available
            // rather than failing at once.
            bluetoothGatt = bluetoothDevice.connectGatt(context, true, gattCallback);
        } else {
            listener.onBLEStateChange(BleState.BLUETOOTH_NOT_ENABLED);
        }
    }

    /**
     * Disconnect from currently connected device
     */
    public void disconnect() {
        Log.d(TAG, "disconnect " + state);

        if (state == State.CONNECTED) {

            bluetoothGatt.close();
            bluetoothGatt = null;

            bluetoothDevice = null;
            nextPacket = 0;
            packetsToSend = new byte[][]{};

            state = State.READY;
            if (listener != null)
                listener.onDisconnect();

        } else {
            listener.onBLEStateChange(BleState.BLUETOOTH_NOT_CONNECTED);
        }
    }

    /**
     * Obtain current state of the BleManager
     *
     * @return state
     */
    public State getState() {
        return state;
    }

    /**
     * Initialise the BleManager to start scanning for devices
     *
     * @param context current context
     */
    @SuppressLint("NewApi")
    public void initBle(Context context) {
        Log.d(TAG, "::initBle " + state);
        if (state != State.UNINITIALIZED) {
            listener.onBLEStateChange(BleState.BLUETOOTH_ENABLED);
            return;
        }

        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter comes from getDefaultAdapter; the stored bluetoothManager is only cleared
        // later in uninitBle.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d(TAG, "::initBle NO BLE DEVICE");
            if (listener != null)
                listener.onBLEStateChange(BleState.NO_BLE_DEVICE);
            return;
        } else if (bluetoothAdapter == null) {
            Log.d(TAG, "::initBle No bluetooth adapter");
            if (listener != null)
                listener.onBLEStateChange(BleState.NO_BLUETOOTH_ADAPTER);
            return;

        } else if (!bluetoothAdapter.isEnabled()) {
            Log.d(TAG, "::initBle bluetooth is not enabled, enabling ...");
            if (listener != null)
                listener.onBLEStateChange(BleState.BLUETOOTH_NOT_ENABLED);

            bluetoothAdapter.enable();
        } else {
            Log.d(TAG, "::initBle bluetooth is enabled");
            if (listener != null)
                listener.onBLEStateChange(BleState.BLUETOOTH_ENABLED);

            state = State.READY;
        }
    }

    /**
     * Checks if BLE scanner is ready, and start the scan for [SCAN_DELAY_MS]
     */
    public void scan() {
        Log.d(TAG, "::scan " + state);
        if (state == State.SCANNING) {
            listener.onBLEStateChange(BleState.SCANNING);
            return;
        } else if (state == State.CONNECTED) {
            listener.onBLEStateChange(BleState.ALREADY_CONNECTED);
            return;
        } else if (state != State.READY) {
            listener.onBLEStateChange(BleState.BLUETOOTH_NOT_ENABLED);
            return;
        }

        state = State.SCANNING;
        // Clearing here drops devices from earlier scans, so connect needs a name seen in this
        // scan.
        devices.clear();

        ScanSettings scanSettings = new ScanSettings.Builder().build();

        ScanFilter scanFilter = new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(RX_SERVICE_UUID))
                .build();

        List<ScanFilter> scanFilters = new ArrayList<>();
        scanFilters.add(scanFilter);


        bluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanCallback);

        // Paired with endOfScan, which is the normal way out of SCANNING.
        handler.postDelayed(endOfScan, SCAN_DELAY_MS);
        if (listener != null)
            listener.onStartScan();

    }

    /**
     * Send data packet to connected device
     *
     * @param data byte array to be sent
     */
    public void send(byte[] data) {
        if (state != State.CONNECTED) {
            listener.onBLEStateChange(BleState.BLUETOOTH_NOT_CONNECTED);
            return;
        }

        Log.d(TAG, "send" + Arrays.toString(data));

        if (nextPacket == 0) {
            // Example: 300 bytes becomes 3 chunks; the first is written here and the rest follow
            // from onCharacteristicWrite.
            packetsToSend = splitBytes(data, 127);
            sendNextPacket();
        }

    }


    // Trace for 3 chunks: writes 0, 1, 2, raising nextPacket to 3; the next write callback lands
    // in the else branch and resets to idle. Empty data goes straight to the reset.
    public void sendNextPacket() {
        if (packetsToSend.length > nextPacket) {
            Log.d(TAG, "send packet" + Arrays.toString(packetsToSend[nextPacket]));

            rxCharacteristic.setValue(packetsToSend[nextPacket]);
            boolean status = bluetoothGatt.writeCharacteristic(rxCharacteristic);

            Log.d(TAG, "send packet success " + status);
            // Incremented before the write completes, so send sees the transfer as busy from the
            // first chunk on.
            nextPacket++;
            // A refused write brings no onCharacteristicWrite: drop the payload so later sends go out.
            if (!status) {
                nextPacket = 0;
                packetsToSend = new byte[][]{};
            }
        } else {

            Log.d(TAG, "send packet NO MORE PACKETS");
            nextPacket = 0;
            packetsToSend = new byte[][]{};
        }
    }

    // A null listener is allowed; event callbacks check for it, but several public methods call it
    // without a check.
    public void setBleManagerListener(BleManagerListener listener) {
        this.listener = listener;
    }

    // Only allowed from READY, so a scan or connection must end first; afterwards initBle must run
    // again.
    public void uninitBle() {
        Log.d(TAG, "::uninitBle " + state);

        if (state != State.READY) {
            listener.onBLEStateChange(BleState.BLUETOOTH_NOT_ENABLED);
            return;
        }

        state = State.UNINITIALIZED;

        bluetoothManager = null;
        bluetoothAdapter = null;
    }

    // onReceiveData, onDisconnect and onDeviceDiscovered come from the Bluetooth callbacks;
    // onConnect and onScanTimeout come from handler's thread.
    public interface BleManagerListener {

        void onStartScan();

        void onScanTimeout();

        void onConnect();

        void onDisconnect();

        void onBLEStateChange(BleState state);

        void onDeviceDiscovered(String deviceName);

        void onReceiveData(byte[] data);
    }

}
