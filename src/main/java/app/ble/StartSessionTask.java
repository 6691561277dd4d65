/*
 * Shared Runnable that, when run, tells the BLE SDK singleton to start a session.
 */
package app.ble;

import com.alrotro.visualnoteandroidble.sdk.AlrotroBle;

public final class StartSessionTask implements Runnable {
    public static final StartSessionTask INSTANCE = new StartSessionTask();

    @Override
    public final void run() {
        AlrotroBle.getInstance().startSession();
    }
}
