package com.zallatix.backtrackit.activities.bravaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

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
 * The chords looper: a chord outside the bundled four fetches its pack from the stand-in server,
 * after which the chosen chord previews and the loop plays the rows' chords in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ChordsLooperTest extends ServerTest {

    static List<String> queued(ExoPlayer player) {
        List<String> names = new ArrayList<>();
        Timeline timeline = player.getCurrentTimeline();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            names.add(timeline.getWindow(i, new Timeline.Window()).mediaItem.localConfiguration.uri.getLastPathSegment());
        }
        return names;
    }

    @Test
    public void aChordFromAMissingPackPlaysOnceThePackIsFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChordsLooperActivity looper = Robolectric.buildActivity(ChordsLooperActivity.class, new Intent(app, ChordsLooperActivity.class)).setup().get();
        StartTest.settle(500);
        Spinner firstKey = looper.chordsContainer.getChildAt(0).findViewById(R.id.chordKeySpinner);
        firstKey.setSelection(5); // D maj: not one of the bundled chords
        StartTest.settle(500);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        File pack = new File(ChordsPackManager.getInstance(app).getPacksDir(), "chordspack_ambient_maj");
        for (int i = 0; i < 100 && (pack.list() == null || pack.list().length < 12 || !DownloadService.currentDownloadId.isEmpty()); i++) {
            StartTest.settle(100);
        }
        StartTest.settle(500);
        assertTrue(looper.playButton.isEnabled());
        assertEquals(12, pack.list().length);

        firstKey = looper.chordsContainer.getChildAt(0).findViewById(R.id.chordKeySpinner);
        firstKey.setSelection(5);
        StartTest.settle(500);
        assertEquals(Arrays.asList("d.wav"), queued(looper.looper.chordPlayer));
        looper.playButton.performClick();
        StartTest.settle(500);
        assertTrue(looper.looper.player.getPlayWhenReady());
        List<String> loop = queued(looper.looper.player);
        assertEquals(4, loop.size());
        assertEquals("d.wav", loop.get(0));
    }
}
