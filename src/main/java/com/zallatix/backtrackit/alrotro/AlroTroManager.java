/*
 * Wraps the AlrotroBle singleton for the whole app, turning its callbacks into local state,
 * EventBus events and calls to at most one registered discovery listener. Calling scan starts BLE;
 * a BLUETOOTH_ENABLED callback then posts ScanTask after a second. Discovered names go to the
 * listener, connect opens a device, and onConnect posts a connected event and then
 * StartSessionTask. setNotes turns FretZealot note commands into lit LEDs on a new Fretboard and
 * sends it. mConnected and mScanning change only inside the SDK callbacks, never in connect,
 * disconnect or scan.
 */
package com.zallatix.backtrackit.alrotro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.fretzealot.FretZealotNoteCommand;
import com.alrotro.visualnoteandroidble.sdk.BleManager;
import com.alrotro.visualnoteandroidble.sdk.Fretboard;
import com.alrotro.visualnoteandroidble.sdk.LedPoint;
import com.alrotro.visualnoteandroidble.sdk.AlrotroBle;

import app.billing.ToastHelper;
import app.ble.ScanTask;
import app.ble.StartSessionTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton that wraps AlrotroBle. It holds connection and scan state, and one
 * discovery listener.
 */
public class AlroTroManager {

    private static final String TAG = "AlroTro";
    private static AlroTroManager sInstance;

    private Context mContext;

    /**
     * Set by connect and by each discovery, so it holds the latest name seen; cleared on
     * disconnect.
     */
    private String mDeviceName;

    private Handler mHandler;
    /**
     * Stays false when the device lacks BLE or the constructor throws, and then setNotes,
     * startSession and stopSession do nothing.
     */
    private boolean mInitialized = false;
    private boolean mConnected = false;
    private boolean mScanning = false;
    /**
     * Only one slot: registering a listener replaces the one before, and null stops forwarding.
     */
    private OnAlroTroDiscoveredListener mOnAlroTroDiscoveredListener;

    /**
     * Returns null for a command with no colour, and setNotes skips it; blue maps to ring, default
     * red to index, dark red to pinkie, and any other colour to defaultColor.
     */
    private LedPoint convertFretZealotToAlroTro(FretZealotNoteCommand command) {

        if (command.isNoColor()) {
            return null;
        } else {
            Fretboard.Finger finger;
            if (command.isBlueColor()) {
                finger = Fretboard.Finger.ring;
            } else if(command.isDefaultRedColor()) {
                finger = Fretboard.Finger.index;
            } else if(command.isDarkRedColor()) {
                finger = Fretboard.Finger.pinkie;
            } else {
                finger = Fretboard.Finger.defaultColor;
            }
            // The string index is shifted up by one and the fret is passed unchanged, e.g. fret 3
            // on string 0 becomes LedPoint(3, 1, finger).
            return new LedPoint(command.fret, command.string + 1, finger);
        }
    }

    /**
     * Any exception while setting up is swallowed, leaving the manager uninitialised instead of
     * failing getInstance.
     */
    private AlroTroManager(Context context) {

        try {

            this.mContext = context;
            // Handler() binds to the Looper of the thread that first calls getInstance, and the
            // delayed tasks below run on that thread.
            this.mHandler = new Handler();

            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                this.init();
            }
        } catch (Exception e) {
        }
    }

    public static synchronized AlroTroManager getInstance(Context context) {

        if (sInstance == null) {
            // The application context is kept so the process-wide singleton never holds on to the
            // Activity or dialog that created it.
            sInstance = new AlroTroManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private void init() {

        this.mInitialized = true;

        // Registers the one SDK listener that every later connection, scan and session callback
        // passes through.
        AlrotroBle.getInstance()
                .setAlrotroBleListener(new AlrotroBle.AlrotroBleListener() {
                    @Override
                    public void onDisconnect() {

                        Log.d(TAG, "::onDisconnect");
                        // Clears the connection state before posting the event, so subscribers
                        // that call isConnected see false.
                        mConnected = false;
                        mDeviceName = null;
                        EventBus.getDefault().post(new AlroTroEvent(AlroTroEvent.VISUAL_NOTE_DISCONNECTED));
                        ToastHelper.postMessage(mContext, "Device disconnected", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onBLEStateChange(BleManager.BleState state) {
                        Log.d(TAG, "::onBLEStateChange " + state);

                        switch (state){

                            case ALREADY_CONNECTED:
                                Log.d(TAG, "ALREADY_CONNECTED");
                                break;

                            case BLUETOOTH_ENABLED:
                                Log.d(TAG, "BLUETOOTH_ENABLED");
                                Log.d(TAG, "BLUETOOTH_ENABLED calling scan");
                                // Once Bluetooth reports enabled, the scan is posted to run a
                                // second later instead of being started at once.
                                mHandler.postDelayed(ScanTask.INSTANCE, 1000);
                                break;

                            case BLUETOOTH_NOT_CONNECTED:
                                Log.d(TAG, "BLUETOOTH_NOT_CONNECTED");
                                break;

                            case BLUETOOTH_NOT_ENABLED:
                                Log.d(TAG, "BLUETOOTH_NOT_ENABLED");
                                break;

                            case DEVICE_NOT_FOUND:
                                Log.d(TAG, "DEVICE_NOT_FOUND");
                                break;

                            case NO_BLE_DEVICE:
                                Log.d(TAG, "NO_BLE_DEVICE");
                                break;

                            case NO_BLUETOOTH_ADAPTER:
                                Log.d(TAG, "NO_BLUETOOTH_ADAPTER");
                                break;

                            case SCANNING:
                                Log.d(TAG, "SCANNING");
                                break;

                        }
                    }

                    @Override
                    public void onConnect() {
                        Log.d(TAG, "::onConnect");

                        // We're now connected
                        mConnected = true;

                        EventBus.getDefault().post(new AlroTroEvent(AlroTroEvent.VISUAL_NOTE_CONNECTED));
                        // The session is started a second after the connect event instead of
                        // inside this callback.
                        mHandler.postDelayed(StartSessionTask.INSTANCE, 1000);
                    }

                    @Override
                    public void onDeviceDiscovered(String deviceName) {
                        Log.d(TAG, "::onDeviceDiscovered " + deviceName);

                        // The latest discovered name replaces any earlier one even when nothing
                        // connects to it.
                        mDeviceName = deviceName;

                        if (mOnAlroTroDiscoveredListener != null) {
                            mOnAlroTroDiscoveredListener.onAlroTroDeviceDiscovered(deviceName);
                        }
                    }

                    @Override
                    public void onScanTimeout() {

                        Log.d(TAG, "::onScanTimeout");
                        // Reset before the listener is told, so a listener that checks isScanning
                        // gets false and can start a new scan.
                        mScanning = false;
                        if (mOnAlroTroDiscoveredListener != null) {
                            mOnAlroTroDiscoveredListener.onScanTimeout();
                        }
                    }

                    @Override
                    public void onSessionStarted() {
                        Log.d(TAG, "::onSessionStarted");
                    }

                    @Override
                    public void onSessionTerminated() {
                        Log.d(TAG, "::onSessionTerminated");

                    }

                    @Override
                    public void onStartScan() {
                        Log.d(TAG, "::onStartScan");
                        mScanning = true;
                    }
                });

    }

    public void connect(String deviceName) {

        this.mDeviceName = deviceName;

        // A null name is still stored, clearing mDeviceName, but no connect call is made.
        if (this.mDeviceName != null) {
            AlrotroBle.getInstance().connect(this.mDeviceName, this.mContext);
        }
    }

    /**
     * Local state is left alone here; mConnected and mDeviceName are cleared only when the SDK
     * calls onDisconnect.
     */
    public void disconnect() {

        AlrotroBle.getInstance().disconnect();
    }

    public boolean isConnected() {
        return this.mConnected;
    }

    public boolean isInitialized() {
        return this.mInitialized;
    }

    public boolean isScanning() {
        return this.mScanning;
    }

    /**
     * Scanning is started through SDK initialisation; the scan itself follows from the
     * BLUETOOTH_ENABLED state callback.
     */
    public void scan() {

        AlrotroBle.getInstance().initBle(this.mContext, "YOUR_ALROTRO_SDK_KEY");
    }

    public void sendChordToAlroTro(String chord, int[] selectedPositions) {

        // Nothing is sent unless BLE was initialised and onConnect has fired; the chord and
        // positions are turned into note commands by FretZealotManager.
        if (this.mInitialized && this.mConnected) {
            List<FretZealotNoteCommand> commands =
                    FretZealotManager.getInstance(this.mContext).getChordFretZealotCommands(chord, selectedPositions);
            this.setNotes(commands);
        }
    }

    /**
     * Unlike sendChordToAlroTro, this does not check the connection. Any exception, including
     * one from a null command list, ends the call without sending.
     */
    public void setNotes(List<FretZealotNoteCommand> commands) {

        if (!this.isInitialized()) {
            return;
        }

        // A new Fretboard is built on every call, so each send carries only the LEDs from this
        // command list.
        Fretboard fretboard = new Fretboard();

        // The global left-handed flag is read on each call, so a change applies from the next
        // send.
        if (BacktrackitApp.leftHanded) {
            fretboard.setLeftHanded(true);
        }

        try {
            for (int i = 0; i < commands.size(); i++) {
                LedPoint ledPoint = convertFretZealotToAlroTro(commands.get(i));
                if (ledPoint != null) {
                    fretboard.switchOnSingleLed(ledPoint);
                }
            }

            // Send fretboard to alrotro device
            AlrotroBle.getInstance().send(fretboard);
        } catch (Exception e){

        }
    }

    public void setAlroTroDiscoveredListener(OnAlroTroDiscoveredListener listener) {

        this.mOnAlroTroDiscoveredListener = listener;
    }

    /**
     * Does nothing when BLE was never initialised, unlike connect and disconnect, which call the
     * SDK regardless.
     */
    public void startSession() {

        if (!this.isInitialized()) {
            return;
        }

        AlrotroBle.getInstance().startSession();
    }

    public void stopSession() {

        if (!this.isInitialized()) {
            return;
        }

        AlrotroBle.getInstance().stopSession();
    }
}
