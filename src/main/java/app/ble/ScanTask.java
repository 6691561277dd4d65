/*
 * Shared Runnable that, when run, tells the BLE SDK singleton to start a scan.
 */
package app.ble;

import com.alrotro.visualnoteandroidble.sdk.AlrotroBle;

public final class ScanTask implements Runnable {
    public static final ScanTask INSTANCE = new ScanTask();

    @Override
    public final void run() {
        AlrotroBle.getInstance().scan();
    }
}
