/*
 * Sets tempo, beat value and beats per bar on the metronome screen, presses Start, and runs the
 * service from the last intent the screen started. A Robolectric listener captures the service's
 * AudioTrack output while it runs. The captured PCM is scanned for click onsets to check their
 * spacing and the bar accent. Then the foreground notification's text and Cancel action are
 * checked, Cancel is delivered back to the service, and the screen's button must return to START.
 */
package com.zallatix.backtrackit.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Spinner;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.MetronomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The metronome screen and its service: a tempo, beat value and beat count set on the screen are
 * played as clicks spaced by the tempo, shown in the notification, and its Cancel stops the service,
 * which the screen hears.
 */
@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {

    @Test
    public void startPlaysClicksAtTheSetTempoUntilCancel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MetronomeActivity screen = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        StartTest.settle(300);
        // One tap on the picker's lower third moves the tempo one step up: 120 -> 121.
        float y = screen.bpmPicker.getHeight() - 1;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point read as a tap, not a drag.
        screen.bpmPicker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        screen.bpmPicker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        ((Spinner) screen.findViewById(R.id.spinner_beat)).setSelection(3); // 8
        ((Spinner) screen.findViewById(R.id.spinner_number_beats)).setSelection(2); // 3
        StartTest.settle(800);
        Button start = screen.findViewById(R.id.bt_start);
        start.performClick();
        assertEquals("STOP", start.getText().toString());
        Intent toggle = null;
        // Drains every started service intent and keeps the last, which must be the toggle;
        // earlier ones are discarded.
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
            toggle = sent;
        }
        assertEquals("com.zallatix.backtrackit.metronome.TOGGLE", toggle.getAction());

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener recorder = (track, data, format) -> {
            synchronized (written) {
                // Recording stops at 176400 bytes, one second of 16-bit mono at 44.1 kHz. The lock
                // guards against the audio thread writing while the test reads.
                if (written.size() < 44100 * 2 * 2) {
                    written.write(data, 0, data.length);
                }
            }
        };
        ShadowAudioTrack.addAudioDataListener(recorder);
        ServiceController<MetronomeService> service = Robolectric.buildService(MetronomeService.class, toggle).create().startCommand(0, 1);
        StartTest.settle(500);
        ShadowAudioTrack.removeAudioDataListener(recorder);
        assertTrue(MetronomeService.running);

        // 121 eighth notes a minute: a click every 44100 * 60 / 242 samples.
        short[] pcm;
        synchronized (written) {
            // The bytes are read as little-endian 16-bit samples.
            ShortBuffer samples = ByteBuffer.wrap(written.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            pcm = new short[samples.remaining()];
            samples.get(pcm);
        }
        List<Integer> onsets = new ArrayList<>();
        // last starts far back so the first loud sample counts. A sample above 1000 in magnitude
        // is sound, and a new onset needs more than 5000 quiet samples (about 113 ms), so ringing
        // inside one click counts once.
        for (int i = 0, last = -100000; i < pcm.length; i++) {
            if (Math.abs(pcm[i]) > 1000) {
                if (i - last > 5000) {
                    onsets.add(i);
                }
                last = i;
            }
        }
        // Four onsets give at least three gaps, since one captured second holds about four clicks
        // at this tempo.
        assertTrue(onsets.size() >= 4);
        for (int i = 1; i < onsets.size(); i++) {
            // 2646000 / 242 truncates to 10933 samples, about 248 ms; every gap must equal it
            // exactly.
            assertEquals(44100 * 60 / 242, onsets.get(i) - onsets.get(i - 1));
        }
        // The first beat of each 3-beat bar clicks higher: more zero crossings in its 30 ms.
        for (int k = 0; k < onsets.size() && onsets.get(k) + 1301 < pcm.length; k++) {
            int crossings = 0;
            for (int i = onsets.get(k); i < onsets.get(k) + 1300; i++) {
                crossings += (pcm[i] < 0) != (pcm[i + 1] < 0) ? 1 : 0;
            }
            // More than 65 sign changes in 29.5 ms means a tone above about 1100 Hz. It must
            // appear only on beats 0, 3, 6 and so on.
            assertEquals("beat " + k, k % 3 == 0, crossings > 65);
        }

        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("121 - 3/8", shadowOf(shown).getContentText().toString());
        assertEquals("Cancel", shown.actions[0].title.toString());
        Intent cancel = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        // The Cancel action's saved intent goes to the same service controller with start id 2.
        service.withIntent(cancel).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The shadow only records stopSelf, so destroy runs the teardown the screen listens for.
        service.destroy();
        StartTest.settle(200);
        assertFalse(MetronomeService.running);
        assertEquals("START", start.getText().toString());
    }
}
