/*
 * Wraps the LEDBLELib Bluetooth LE library as an app-wide singleton that lights notes on a
 * fretboard device. getInstance builds it once from the application context, and the library is
 * obtained only when the device reports the Bluetooth LE feature. The public methods guard library
 * calls with isInitialized and swallow exceptions, so without the library they do nothing or
 * return false. Chords and clears become lists of FretZealotNoteCommand, which setNotes sends one
 * by one, mirroring strings for left-handed players. The connection callback starts the BLE
 * session once services are discovered and posts FretZealotEvent connect and disconnect events on
 * EventBus.
 */
package com.zallatix.backtrackit.fretzealot;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.LED.blelib.LEDBLELib;
import com.LED.blelib.LEDBLELibCallback;
import com.zallatix.BacktrackitApp;

import app.billing.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FretZealotManager {
    private LEDBLELib mLib;
    private static FretZealotManager sInstance;

    /**
     * If the feature is missing or getInstance throws, mLib stays null and isInitialized reports
     * false from then on.
     */
    private FretZealotManager(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            boolean hasBle = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

            if (hasBle) {
                mLib = LEDBLELib.getInstance(context.getApplicationContext());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FretZealotManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FretZealotManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void clear() {
        try {
            if (isInitialized()) {
                mLib.clear();
            }
        } catch (Exception ignored) {
        }
    }

    public void clearFretboard() {
        List<FretZealotNoteCommand> notes = new ArrayList<>();
        // 6 strings times 15 frets gives 90 commands, all coloured 0,0,0, sent through setNotes.
        for (int s = 0; s < 6; s++) {
            for (int f = 0; f < 15; f++) {
                FretZealotNoteCommand nc = new FretZealotNoteCommand(f, s);
                nc.setColor(0, 0, 0);
                notes.add(nc);
            }
        }
        setNotes(notes);
    }

    public void disconnect() {
        try {
            if (isInitialized()) {
                mLib.disconnect();
            }
        } catch (Exception ignored) {
        }
    }

    public List<FretZealotNoteCommand> getChordFretZealotCommands(String rootNote, int[] frets) {
        List<FretZealotNoteCommand> list = new ArrayList<>();

        // frets holds one entry per string position i; -1 skips that string.
        for (int i = 0; i < frets.length; i++) {
            int f = frets[i];
            if (frets[i] != -1) {
                // The note name is looked up at f * 6 + i, so fret 3 at i = 1 reads index 19; that
                // string is sent as string 5 - 1 = 4.
                String sNote = AppDatabase.englishFourthsSequence[(f * 6) + i];
                FretZealotNoteCommand nc = new FretZealotNoteCommand(f, 5 - i);
                // Notes equal to rootNote are shown red and all others gray; rootNote must not be
                // null.
                if (rootNote.equals(sNote))
                    nc.setDefaultRedColor();
                else
                    nc.setDefaultGrayColor();
                list.add(nc);
            }
        }
        return list;
    }

    public boolean isConnected() {
        try {
            return isInitialized() && mLib.isConnected();
        } catch (Exception ignored) {
            return false;
        }
    }

    public boolean isInitialized() {
        return mLib != null;
    }

    public boolean isScanning() {
        try {
            return isInitialized() && mLib.isScanning();
        } catch (Exception ignored) {
            return false;
        }
    }

    public void onPause() {
        try {
            if (isInitialized()) {
                mLib.onPause();
            }
        } catch (Exception ignored) {
        }
    }

    public void onResume() {
        try {
            if (isInitialized()) {
                mLib.onResume();
            }
        } catch (Exception ignored) {
        }
    }

    public void sendChordToFretZealot(String chodeSymbol, int[] frets) {
        if (!isInitialized()) {
            return;
        }

        try {
            // Sends nothing unless a device is connected; otherwise it calls mLib.clear and then
            // sends the chord.
            if (isConnected()) {
                List<FretZealotNoteCommand> list = getChordFretZealotCommands(chodeSymbol, frets);
                mLib.clear();
                setNotes(list);
            }
        } catch (Exception ignored) {
        }
    }

    public void setNotes(@NonNull List<FretZealotNoteCommand> commands) {
        if (!isInitialized()) {
            return;
        }

        // The commands are changed in place, so a list passed in a second time is mirrored back.
        if (BacktrackitApp.leftHanded) {
            convertNotesToLeftHanded(commands);
        }

        try {
            // The library's onResume is called before each batch is sent.
            onResume();
            int len = commands.size();
            for (int i = 0; i < len; i++) {
                FretZealotNoteCommand noteCommand = commands.get(i);
                // Each int field is cast to byte, keeping only its low 8 bits; the sixth argument
                // is always 0.
                mLib.set((byte) (noteCommand.fret),
                        (byte) (noteCommand.string),
                        (byte) (noteCommand.red),
                        (byte) (noteCommand.green),
                        (byte) (noteCommand.blue),
                        (byte) (0),
                        (byte) (noteCommand.fadeMode));
            }
        } catch (Exception ignored) {
        }
    }

    private void convertNotesToLeftHanded(@NonNull List<FretZealotNoteCommand> commands) {
        for (int i = 0; i < commands.size(); i++) {
            FretZealotNoteCommand command = commands.get(i);
            // Mirrors the string index: 0 and 5 swap, 1 and 4 swap, 2 and 3 swap.
            command.string = 5 - command.string;
        }
    }

    public void startScan(BluetoothAdapter.LeScanCallback callback) {
        try {
            if (isInitialized()) {
                mLib.startScan(callback);
            }
        } catch (Exception ignored) {
        }
    }

    public void startService(String address) {
        try {
            if (isInitialized()) {
                // Connects to the given address, with events reported to mLibCallback.
                mLib.startService(address, mLibCallback);
            }
        } catch (Exception ignored) {
        }
    }

    public void stopScan() {
        try {
            if (isInitialized()) {
                mLib.stopScan();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles connection events; the info-string and data callbacks are left empty.
     */
    private LEDBLELibCallback mLibCallback = new LEDBLELibCallback() {

        @Override
        public void onBatteryString(String s) {

        }

        @Override
        public void onConnected() {
            EventBus.getDefault().post(new FretZealotEvent(FretZealotEvent.FRET_ZEALOT_CONNECTED));
        }

        @Override
        public void onDataReceived(byte[] bytes) {

        }

        @Override
        public void onDisconnected() {
            try {
                // The disconnect event is posted before sendBLEStop, so subscribers are told even
                // if stopping throws.
                EventBus.getDefault().post(new FretZealotEvent(FretZealotEvent.FRET_ZEALOT_DISCONNECTED));

                if (isInitialized()) {
                    mLib.sendBLEStop();
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onHardwareRevisionString(String s) {

        }

        @Override
        public void onManufactureNameString(String s) {

        }

        @Override
        public void onModelNumberString(String s) {

        }

        @Override
        public void onSerialNumberString(String s) {

        }

        @Override
        public void onServiceDiscovered(List<BluetoothGattService> list) {
            // This callback is only registered through startService, which runs only when mLib is
            // set.
            mLib.sendBLEStart();
        }
    };
}
