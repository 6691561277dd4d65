/*
 * Checks that choosing a chord missing from the installed packs starts a pack download through
 * DownloadService. Once the pack's twelve files are in place, the chord must preview and lead the
 * loop. Taps go through the window's decor view at the spinner's on-screen centre, and the
 * dropdown is reached through the shadow application's latest popup. The download service is built
 * by hand from the intent the screen started, since Robolectric only records started services and
 * does not run them.
 */
package com.zallatix.backtrackit.activities.bravaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.bravaro.ChordsPackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chords looper: a chord outside the bundled four, picked on the first row's spinner, fetches its
 * pack from the stand-in server, after which the chosen chord previews and the loop plays the rows'
 * chords in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ChordsLooperTest extends ServerTest {

    /**
     * Lists the last path segment of each window's media item URI in timeline order; an empty
     * timeline gives an empty list.
     */
    static List<String> queued(ExoPlayer player) {
        List<String> names = new ArrayList<>();
        Timeline timeline = player.getCurrentTimeline();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            names.add(timeline.getWindow(i, new Timeline.Window()).mediaItem.localConfiguration.uri.getLastPathSegment());
        }
        return names;
    }

    /** Taps the screen where row's key spinner is drawn and picks the key from the list it opens. */
    static void pickKey(ChordsLooperActivity looper, int row, int key) throws Exception {
        // The key spinner inside row's view in chordsContainer.
        View spinner = looper.chordsContainer.getChildAt(row).findViewById(R.id.chordKeySpinner);
        int[] at = new int[2];
        spinner.getLocationInWindow(at);
        // The spinner's centre in window coordinates, where a touch on the decor view hit-tests to
        // the spinner.
        float x = at[0] + spinner.getWidth() / 2f, y = at[1] + spinner.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at the same point and time act as a tap, which opens the spinner's
            // dropdown popup.
            looper.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        StartTest.settle(100);
        // The popup's content view is expected to be the ListView of keys.
        ListView list = (ListView) shadowOf(looper.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick needs a row view, so one is made from the adapter at key; key also
        // serves as the position and the id.
        list.performItemClick(list.getAdapter().getView(key, null, list), key, key);
        StartTest.settle(500);
    }

    @Test
    public void aChordFromAMissingPackPlaysOnceThePackIsFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChordsLooperActivity looper = Robolectric.buildActivity(ChordsLooperActivity.class, new Intent(app, ChordsLooperActivity.class)).setup().get();
        StartTest.settle(500);
        pickKey(looper, 0, 5); // D maj: not one of the bundled chords
        // The pick must have started a service; getNextStartedService returns that intent and
        // removes it from the queue.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        File pack = new File(ChordsPackManager.getInstance(app).getPacksDir(), "chordspack_ambient_maj");
        // Waits up to about ten seconds until the pack folder holds at least 12 entries and no
        // download is current; list() returns null while the folder does not exist yet.
        for (int i = 0; i < 100 && (pack.list() == null || pack.list().length < 12 || !DownloadService.currentDownloadId.isEmpty()); i++) {
            StartTest.settle(100);
        }
        // Extra time for the screen to react to the finished download.
        StartTest.settle(500);
        assertTrue(looper.playButton.isEnabled());
        assertEquals(12, pack.list().length);

        // Picking the same key again now finds the pack, so the preview player queues that one
        // chord alone.
        pickKey(looper, 0, 5);
        assertEquals(Arrays.asList("d.wav"), queued(looper.looper.chordPlayer));
        looper.playButton.performClick();
        StartTest.settle(500);
        assertTrue(looper.looper.player.getPlayWhenReady());
        List<String> loop = queued(looper.looper.player);
        // The loop holds one entry per row, four here, with row 0's new chord first.
        assertEquals(4, loop.size());
        assertEquals("d.wav", loop.get(0));
    }
}
