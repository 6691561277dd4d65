/*
 * Turns one scan result into a UI update on the picker. It reads and grows the dialog's own
 * mDevices list, then asks the dialog to redraw from it.
 */
package app.core.main.fretzealot;

import android.bluetooth.BluetoothDevice;

import com.zallatix.backtrackit.fretzealot.SelectFretZealotDialog;

/**
 * Adds a device found by the Fret Zealot scan to the picker's list (once) and shows the list.
 * Posted on the picker's handler for each scan result.
 */
public final class DeviceFoundRunnable implements Runnable {

    private final SelectFretZealotDialog dialog;
    private final BluetoothDevice device;

    public DeviceFoundRunnable(SelectFretZealotDialog dialog, BluetoothDevice device) {
        this.dialog = dialog;
        this.device = device;
    }

    @Override
    public void run() {
        // contains relies on BluetoothDevice.equals, which compares hardware addresses, so
        // repeated results for one device are dropped and the list is redrawn only when it grows.
        if (device != null && !dialog.mDevices.contains(device)) {
            dialog.mDevices.add(device);
            dialog.showDevices(dialog.mDevices);
        }
    }
}
