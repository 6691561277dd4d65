/*
 * Checks that the device picker in settings opens but never scans or connects when the SDK's token
 * check is refused. It prepares a phone with Bluetooth LE through FretZealotTest's helpers and
 * clears the AlroTroManager singleton. It then clicks the connect label and lets the app run for a
 * while. Finally it reads the "AlrotroBle" log tag to tell a refused token from a request that
 * failed.
 */
package com.zallatix.backtrackit.alrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.SettingsActivity;
import com.zallatix.backtrackit.fretzealot.FretZealotTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Visual Note: its SDK asks the auth server for a token before any scan; the stand-in
 * server refuses it (the SDK's own refusal branch), so the picker opens but no scan and no session start.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualNoteTest extends ServerTest {

    @Test
    public void sessionIsRefusedWithoutTheSdkToken() throws Exception {
        FretZealotTest.setUpPhone();
        // The singleton is cleared first because otherwise it would keep the context and
        // connection state of an earlier test's Application.
        FretZealotTest.forget(AlroTroManager.class, "sInstance");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView status = settings.findViewById(R.id.tv_connect_visual_note);
        status.performClick();
        SelectAlroTroDialog picker = settings.alroTroDialog;
        assertTrue(picker.isShowing());
        assertEquals("Select Visual Note", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());

        // The 2.5 seconds give the token request time to be answered before the logs are read.
        StartTest.settle(2500);
        // the token request was answered, and refused (not a failed request: "cannot verify token")
        List<String> logs = new ArrayList<>();
        // Messages are copied into a list so that contains matches whole message strings, and the
        // list's text becomes the failure message.
        ShadowLog.getLogsForTag("AlrotroBle").forEach(l -> logs.add(l.msg));
        assertTrue(logs.toString(), logs.contains("::initBle wrong token"));
        assertFalse(logs.toString(), logs.contains("::initBle cannot verify token"));
        // no scan ever ran (a scan ends in a timeout that stops the spinner and shows the empty message)
        assertEquals(View.VISIBLE, picker.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.tv_message).getVisibility());
        // Neither the manager nor the settings label may show a session, because the refusal stops
        // the flow before any scan.
        assertFalse(AlroTroManager.getInstance(settings).isConnected());
        assertEquals("Connect", status.getText().toString());
    }
}
