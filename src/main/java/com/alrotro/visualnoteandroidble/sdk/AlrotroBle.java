/*
 * Keeps one shared session with an LED fretboard device on top of BleManager, and forwards
 * BleManager's scan, connect and state events to one optional listener. A session is opened by a
 * handshake that the receive callback drives step by step, using the first byte of each reply and
 * the current BleStatus, until the status is CONNECTED. While a session runs, a Handler task
 * resends the latest fretboard pattern every 1.5 s whenever readyForData is set. The public send
 * methods only replace that pattern and push it at once when ready. initBle checks a token over
 * HTTP before BLE is set up.
 */
package com.alrotro.visualnoteandroidble.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AlrotroBle {
    private static final String TAG = "AlrotroBle";

    /**
     * All-LEDs-off pattern, built once from a fresh Fretboard; startSession resets lastData to it
     * and clear() sends it.
     */
    private final byte[] zeroFretboard;
    /**
     * Reply codes compared with the first byte of incoming data; the receive handler matches
     * rcv_ok, no_sync, proxy_rcv_ok and continue_comm.
     */
    private static final byte bluetooth_proxy_exit = (byte) 126;
    private static final byte bluetooth_proxy_escape = (byte) 92;
    private static final byte bluetooth_proxy_fwd = (byte) 62;
    private static final byte rcv_ok = (byte) 33;
    private static final byte start_comm = (byte) 64;
    private static final byte dynamic_trasmission = (byte) 67;
    private static final byte no_sync = (byte) 16;
    private static final byte proxy_rcv_ok = (byte) 34;
    private static final byte continue_comm = (byte) 6;
    private static final byte ff_cmd = (byte) -1;

    /**
     * Pattern that runTask resends on each tick, so the device gets it again even if an earlier
     * packet was dropped.
     */
    private byte[] lastData;

    /**
     * Drives the receive handler: IDLE -> START_CONNECTION (startSession) -> CONNECTED (handshake
     * done) -> DISCONNECTING (stopSession) -> IDLE.
     */
    private BleStatus status;

    /**
     * readyForData gates every outgoing pattern; the other two flags record how far the start
     * handshake has got.
     */
    private boolean readyForData;
    private boolean effectsResetted;
    private boolean proxiedBluetooth;

    /**
     * Counts no_sync replies while connected; it is reset only when it reaches 59.
     */
    private int noSyncN;

    /**
     * May be null; each forwarding callback checks it before calling.
     */
    private AlrotroBleListener listener;

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, and
     * runTask runs on that thread.
     */
    public Handler timer = new Handler();

    public interface AlrotroBleListener {
        void onSessionStarted();
        void onSessionTerminated();

        void onStartScan();
        void onDeviceDiscovered(String device);
        void onScanTimeout();

        void onConnect();
        void onDisconnect();

        void onBLEStateChange(BleManager.BleState bleState);
    }

    /**
     * Private so that the only instance is the one Holder creates; it registers itself as
     * BleManager's sole listener.
     */
    private AlrotroBle() {
        Log.d(TAG, "::AlrotroBle");

        this.readyForData = false;
        this.effectsResetted = false;
        this.proxiedBluetooth = false;
        this.noSyncN = 0;
        this.listener = null;

        this.status = BleStatus.IDLE;

        zeroFretboard = new Fretboard().getForTransmission();

        this.lastData = zeroFretboard;

        BleManager.getInstance().setBleManagerListener(
                new BleManager.BleManagerListener() {

                    @Override
                    public void onReceiveData(byte[] data) {
                        // Assumes every packet has at least one byte, since data[0] is read before
                        // the status is checked.
                        Log.d(TAG, "::onReceiveData " + data[0]);

                        switch (status) {
                            case IDLE:
                                Log.d(TAG, "::onReceiveData IDLE");

                                break;

                            case START_CONNECTION:
                                Log.d(TAG, "::onReceiveData START_CONNECTION");

                                switch (data[0]) {
                                    case proxy_rcv_ok:
                                        Log.d(TAG, "::onReceiveData START_CONNECTION proxy_rcv_ok " + effectsResetted + " " + proxiedBluetooth);

                                        // The first proxy_rcv_ok marks the first handshake step
                                        // done; the second also sets readyForData, so runTask
                                        // starts sending lastData before the status becomes
                                        // CONNECTED. Later proxy_rcv_ok replies change nothing.
                                        if (!effectsResetted) {
                                            effectsResetted = true;

                                            BleManager.getInstance().send(new byte[]{});
                                        } else {
                                            if (!proxiedBluetooth) {
                                                proxiedBluetooth = true;
                                                readyForData = true;

                                                BleManager.getInstance().send(new byte[]{});
                                            }
                                        }

                                        break;

                                    case continue_comm:
                                        Log.d(TAG, "::onReceiveData START_CONNECTION continue_comm " + effectsResetted + " " + proxiedBluetooth);

                                        // Until both steps have been acknowledged, each
                                        // continue_comm is answered by sending again; once both
                                        // are set, the session counts as started.
                                        if (!effectsResetted) {
                                            BleManager.getInstance().send(new byte[]{});
                                        } else {
                                            if (!proxiedBluetooth) {
                                                BleManager.getInstance().send(new byte[]{});
                                            } else {
                                                setupTransmission();

                                                status = BleStatus.CONNECTED;

                                                if (listener != null) {
                                                    listener.onSessionStarted();
                                                }
                                            }
                                        }

                                        break;


                                    case no_sync:
                                        Log.d(TAG, "::onReceiveData START_CONNECTION no_sync");

                                        // Only stops pattern sending; the handshake flags are
                                        // kept, so the handshake carries on from where it was.
                                        readyForData = false;

                                        break;

                                    default:
                                        Log.d(TAG, "::onReceiveData START_CONNECTION default");

                                        break;
                                }

                                break;

                            case CONNECTED:
                                Log.d(TAG, "::onReceiveData CONNECTED");

                                switch (data[0]) {
                                    case no_sync:
                                        Log.d(TAG, "::onReceiveData CONNECTED no_sync");
                                        // For example, after 58 earlier no_sync replies, this one
                                        // makes noSyncN 59, so the counter goes back to 0 and the
                                        // session is restarted. With no break, control then
                                        // continues into the default branch, which only logs.
                                        noSyncN += 1;
                                        readyForData = false;

                                        if (noSyncN == 59) {
                                            Log.d(TAG, "::onReceiveData CONNECTED no_sync 60");

                                            noSyncN = 0;

                                            // startSession acts only when idle: end the running session first.
                                            timer.removeCallbacks(runTask);
                                            status = BleStatus.IDLE;
                                            startSession();
                                        }

                                    default:
                                        Log.d(TAG, "::onReceiveData CONNECTED default");
                                }

                                break;

                            case DISCONNECTING:
                                Log.d(TAG, "::onReceiveData DISCONNECTING");

                                // With no break, a no_sync reply here continues into the rcv_ok
                                // steps, so either reply closes the session and notifies the
                                // listener.
                                switch (data[0]) {
                                    case no_sync:
                                        Log.d(TAG, "::onReceiveData DISCONNECTING no_sync");
                                        readyForData = false;

                                    case rcv_ok:
                                        Log.d(TAG, "::onReceiveData DISCONNECTING rcv_ok");

                                        BleManager.getInstance().send(new byte[]{});
                                        BleManager.getInstance().send(new byte[]{});

                                        // Clearing these flags lets a later startSession run the
                                        // whole handshake again.
                                        readyForData = false;
                                        effectsResetted = false;
                                        proxiedBluetooth = false;

                                        status = BleStatus.IDLE;

                                        if (listener != null) {
                                            listener.onSessionTerminated();
                                        }

                                    default:
                                        Log.d(TAG, "::onReceiveData DISCONNECTING default");
                                }

                                Log.d(TAG, "::onReceiveData IDLE");

                                break;
                        }
                    }

                    @Override
                    public void onBLEStateChange(BleManager.BleState bleState) {
                        Log.d(TAG, "::onBLEStateChange " + bleState);

                        if (listener != null) {
                            listener.onBLEStateChange(bleState);
                        }
                    }

                    @Override
                    public void onStartScan() {
                        Log.d(TAG, "::onStartScan");

                        if (listener != null) {
                            listener.onStartScan();
                        }
                    }

                    @Override
                    public void onDeviceDiscovered(String name) {
                        Log.d(TAG, "::onDeviceDiscovered " + name);

                        if (listener != null) {
                            listener.onDeviceDiscovered(name);
                        }
                    }

                    @Override
                    public void onScanTimeout() {
                        Log.d(TAG, "::onScanTimeout");

                        if (listener != null) {
                            listener.onScanTimeout();
                        }
                    }

                    @Override
                    public void onConnect() {
                        Log.d(TAG, "::onConnect");

                        if (listener != null) {
                            listener.onConnect();
                        }
                    }

                    @Override
                    public void onDisconnect() {
                        Log.d(TAG, "::onDisconnect");

                        // Stops the resend loop and drops all session state, whatever the status
                        // was, so a new session must go through startSession again.
                        timer.removeCallbacks(runTask);

                        readyForData = false;
                        effectsResetted = false;
                        proxiedBluetooth = false;

                        status = BleStatus.IDLE;

                        if (listener != null) {
                            listener.onDisconnect();
                        }
                    }
                }
        );
    }

    /**
     * Runs once as soon as startSession posts it, then reposts itself every 1500 ms until
     * removeCallbacks is called in stopSession, onDisconnect or the no_sync restart.
     */
    private final Runnable runTask =
            new Runnable() {
                public void run() {
                    Log.d(TAG, "::timer lastData");

                    sendLastData();

                    timer.postDelayed(this, 1500);
                }
            };

    private void setupTransmission() {
        Log.d(TAG, "::setupTrasmission");

        BleManager.getInstance().send(new byte[]{});
    }

    private void sendLastData() {
        Log.d(TAG, "::sendLastData");

        // Sends nothing while readyForData is false, but keeps rescheduling, so sending resumes on
        // its own once the handshake sets the flag.
        if (readyForData) {
            BleManager.getInstance().send(lastData);
        }
    }

    public void connect(String addr, Context context) {
        Log.d(TAG, "::connect");

        BleManager.getInstance().connect(addr, context);
    }

    public void disconnect() {
        Log.d(TAG, "::disconnect");

        BleManager.getInstance().disconnect();
    }
    /**
     * lastData is replaced even when not ready, so the new pattern is the one the timer sends once
     * the session becomes ready.
     */
    public void send(Fretboard fretboard) {
        Log.d(TAG, "::send");

        byte[] data = fretboard.getForTransmission();

        lastData = data;

        if (readyForData) {
            BleManager.getInstance().send(data);
        }
    }

    public void sendSingleLed(LedPoint ledPoint) {
        Log.d(TAG, "::sendSingleLed");

        Fretboard f = new Fretboard();

        f.switchOnSingleLed(ledPoint);

        byte[] data = f.getForTransmission();

        lastData = data;

        if (readyForData) {
            BleManager.getInstance().send(data);
        }
    }

    /**
     * Lights every given point on one new Fretboard; an empty array gives an all-off pattern.
     */
    public void sendManyLeds(LedPoint[] ledPoints) {
        Log.d(TAG, "::sendManyLeds");

        Fretboard f = new Fretboard();

        for (LedPoint ledPoint : ledPoints) {
            f.switchOnSingleLed(ledPoint);
        }

        byte[] data = f.getForTransmission();

        lastData = data;

        if (readyForData) {
            BleManager.getInstance().send(data);
        }
    }

    /**
     * Sends the all-off pattern once; lastData is not changed here, so the next timer tick sends
     * the stored pattern again.
     */
    public void clear() {
        Log.d(TAG, "::clear");

        if (readyForData) {
            BleManager.getInstance().send(zeroFretboard);
        }
    }

    public void scan() {
        Log.d(TAG, "::scan");

        BleManager.getInstance().scan();
    }

    public void startSession() {
        Log.d(TAG, "::startSession");

        // Does nothing unless the BLE link is up and no session is active or being set up or
        // closed; this is why the no_sync restart sets IDLE first.
        if ((BleManager.getInstance().getState() == BleManager.State.CONNECTED) &&
            (status == BleStatus.IDLE)) {
            status = BleStatus.START_CONNECTION;

            readyForData = false;
            effectsResetted = false;
            proxiedBluetooth = false;

            // A new session starts from all LEDs off, so a pattern from an earlier session is not
            // resent.
            lastData = zeroFretboard;

            BleManager.getInstance().send(new byte[]{});

            timer.post(runTask);
        }
    }

    public void stopSession() {
        Log.d(TAG, "::stopSession");

        // Only a fully started session can be stopped; the status then waits for the device's
        // rcv_ok or no_sync to return to IDLE.
        if (status == BleStatus.CONNECTED) {
            timer.removeCallbacks(runTask);

            status = BleStatus.DISCONNECTING;

            BleManager.getInstance().send(new byte[]{});
            BleManager.getInstance().send(new byte[]{});
        }
    }

    /**
     * The JVM sets instance up once, the first time getInstance touches Holder, so the constructor
     * runs lazily and only once.
     */
    public static class Holder {
        private final static AlrotroBle instance = new AlrotroBle();

        private Holder() { }
    }

    public static AlrotroBle getInstance() { return Holder.instance; }

    public void setAlrotroBleListener(AlrotroBleListener listener) { this.listener = listener; }

    public enum BleStatus {
        START_CONNECTION,
        DISCONNECTING,
        CONNECTED,
        IDLE,
    }

    /** Base URL of the SDK's token check; the system property points it at another server. */
    public static final String SDK_AUTH_BASE_URL = System.getProperty("backtrackit.fretboardsdk", "https://www.fretboard-sdk.example/");

    /**
     * Returns at once; the token check and any BLE setup run on a new background thread, so
     * BleManager is not set up when this method returns.
     */
    public void initBle(final Context c, String token) {
        Log.d(TAG, "");

        Thread t = new Thread(new Runnable() {
            public void run() {
                HttpURLConnection urlConnection = null;

                try {
                    // For token "abc" the request goes to the base URL followed by
                    // "api/sdk_auth/abc"; the token is appended as given.
                    URL url = new URL(SDK_AUTH_BASE_URL + "api/sdk_auth/" + token);

                    urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setRequestMethod("GET");
                    // Only the connect phase has a time limit here (5 s); reading the reply has
                    // none.
                    urlConnection.setConnectTimeout(5000);
                    
                    urlConnection.connect();

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                    BufferedReader r = new BufferedReader(new InputStreamReader(in));

                    StringBuilder total = new StringBuilder();

                    String line;

                    // Lines are joined with no separator, which is fine for JSON because line
                    // breaks inside it are whitespace.
                    while ((line = r.readLine()) != null) {
                        total.append(line);
                    }

                    Log.d(TAG, "" + total.toString());

                    JSONObject j = new JSONObject(total.toString());

                    // getBoolean throws JSONException if "allowed" is missing or not a boolean;
                    // that case ends up in the catch below, like a network failure.
                    boolean allowed = j.getBoolean("allowed");

                    if (allowed) {
                        BleManager.getInstance().initBle(c);
                    } else {
                        Log.e(TAG, "::initBle wrong token");
                    }

                } catch (Exception e) {
                    Log.e(TAG, "::initBle cannot verify token");
                    Log.e(TAG, "::initBle cannot verify token: " + e.getMessage());

                } finally {
                    // Releases the connection whether the check succeeded or failed.
                    try {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }

                    } catch(Exception e) {
                        Log.d(TAG, "" + e.getMessage());

                    }
                }
            }
        });

        t.start();
    }
}
