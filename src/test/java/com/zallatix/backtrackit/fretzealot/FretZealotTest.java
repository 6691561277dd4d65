/*
 * Runs the LED fretboard device flow on Robolectric's Bluetooth shadows. The settings picker finds
 * a scanned device, and a row click connects to it. A simulated GATT connection exposes a writable
 * characteristic, and the chord and scale screens then write light frames; each frame is checked
 * byte by byte through the latest write. setUpPhone and forget are public helpers that other
 * device tests also call. setUpPhone makes Bluetooth LE, location and permissions available, and
 * forget clears a static singleton by reflection. The @Before hook runs both so that each test
 * builds fresh FretZealotManager and LEDBLELib instances.
 */
package com.zallatix.backtrackit.fretzealot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LED.blelib.LEDBLELib;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.GuitarChordsActivity;
import com.zallatix.backtrackit.activities.ScaleActivity;
import com.zallatix.backtrackit.activities.SettingsActivity;

import java.lang.reflect.Field;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Fret Zealot on Robolectric's Bluetooth shadows: found by the settings' picker,
 * connected, lit by the chord and scale screens, disconnected.
 */
@RunWith(RobolectricTestRunner.class)
public class FretZealotTest {

    /** A phone with Bluetooth LE and location on and the permissions granted. */
    public static void setUpPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The default adapter's shadow is turned on so that the app's enabled check passes before
        // it scans.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The device singletons outlive a test's Application: build them anew for this one. */
    public static void forget(Class<?> type, String field) throws Exception {
        // getDeclaredField finds only fields declared on type itself, and set with a null target
        // works only for a static field; an instance field would throw.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void phone() throws Exception {
        setUpPhone();
        // Both the manager and the library's instance are cleared, since either could hold a GATT
        // connection from an earlier test.
        forget(FretZealotManager.class, "sInstance");
        forget(LEDBLELib.class, "instance");
    }

    @Test
    public void deviceIsFoundConnectedLitByAChordAndDisconnected() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView status = settings.findViewById(R.id.tv_connect_fretzealot);
        assertEquals("Connect", status.getText().toString());
        status.performClick();
        SelectFretZealotDialog picker = settings.fretZealotDialog;
        assertTrue(picker.isShowing());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Fret Zealot");
        // Delivers one scan result straight to the LE scan callback the picker registered, with
        // signal strength -40 and empty advertisement data.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        // Idling the main looper runs the list update that the scan result posted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.recyclerview_devices);
        // A RecyclerView creates no row views until it is measured and laid out, so a 600 by 600
        // pass is forced before getChildAt(0) can return the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        View row = list.getChildAt(0);
        assertEquals("Fret Zealot", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        // Picking a row closes the picker and starts the connection.
        assertFalse(picker.isShowing());

        // the device accepts the connection and offers a writable characteristic
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The UUIDs are random, so only the write property and permission single out this
        // characteristic.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // The connection change drives the app's GATT callback; the looper idle after it lets the
        // label update and the first write run.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();
        assertEquals("Disconnect", status.getText().toString());
        assertArrayEquals(new byte[]{3}, shadowOf(gatt).getLatestWrittenBytes());

        // the chord screen sends its chord: A major first (high E string gray), then E major (high E red, the root)
        ActivityController<GuitarChordsActivity> chords = Robolectric.buildActivity(GuitarChordsActivity.class).setup();
        // Building the chord screen sends its first chord during setup, before any looper idle.
        assertArrayEquals(new byte[]{1, 0, 0, 10, 10, 11, 0, 0}, shadowOf(gatt).getLatestWrittenBytes());
        ((Spinner) chords.get().findViewById(R.id.spinner_key)).setSelection(7);
        // setSelection fires the spinner's listener only once the looper runs, so the idle is
        // needed before the write can be read.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new byte[]{1, 0, 0, 15, 0, 0, 0, 0}, shadowOf(gatt).getLatestWrittenBytes());
        // left-handed (the settings' switch): the strings are mirrored, high E is string 5
        BacktrackitApp.leftHanded = true;
        ((Spinner) chords.get().findViewById(R.id.spinner_key)).setSelection(3);
        ShadowLooper.idleMainLooper();
        // The static flag is reset before the assertion, so a failing check cannot leave later
        // steps or tests left-handed.
        BacktrackitApp.leftHanded = false;
        assertArrayEquals(new byte[]{1, 0, 5, 10, 10, 11, 0, 0}, shadowOf(gatt).getLatestWrittenBytes());
        // Pausing and stopping the chord screen makes sure the next latest write comes from the
        // scale screen.
        chords.pause().stop();

        // the scale screen sends the A major scale over 14 frets: the last note is F# on the low E string, 14th fret
        Intent scale = new Intent(settings, ScaleActivity.class).putExtra("ispiano", false);
        ActivityController<ScaleActivity> scales = Robolectric.buildActivity(ScaleActivity.class, scale).setup();
        // The scale screen's write arrives only after it has settled, so it is read after a second
        // of settling.
        StartTest.settle(1000);
        assertArrayEquals(new byte[]{1, 14, 5, 10, 10, 11, 0, 0}, shadowOf(gatt).getLatestWrittenBytes());
        scales.pause().stop();

        // Clicking the label while connected disconnects; the shadow GATT drops the link at once.
        // The label is checked only after the device reports the link closed.
        status.performClick();
        assertFalse(shadowOf(gatt).isConnected());
        // the device reports the link closed
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        ShadowLooper.idleMainLooper();
        assertEquals("Connect", status.getText().toString());
        assertFalse(FretZealotManager.getInstance(settings).isConnected());
    }
}
