/*
 * Checks the synced piano screens against real backing tracks fetched over HTTP from the API base
 * named by the backtrackit.api system property. The chords test downloads track 101 into the app's
 * files directory and opens the chords screen on it. It pumps the screen's service start intents
 * through deliver until the player runs, pauses, and then drops the seek bar thumb at set
 * fractions to read the selected chord and its note labels. The scale tests reuse the same
 * catalogue page: once with a playlist whose next track has no key, and once restarting the screen
 * while MusicService reports no current song.
 */
package com.zallatix.backtrackit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.cache.BackingTracksResponse;
import app.events.PlayerMessage;
import app.events.PlaylistManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The screens that follow the playing backing track's chords: the piano chord shown is the one
 * the playing position has reached.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncedScreensTest extends ServerTest {

    /**
     * Robolectric's application for this test; intents are built against it, and its shadow queues
     * the services they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built lazily by deliver on the first MusicService intent and reused afterwards, so later
     * start commands reach the same instance, as they would on a running service.
     */
    private ServiceController<MusicService> service;

    /**
     * Blocking GET that returns the whole response body as bytes; try-with-resources closes the
     * response once it has been read.
     */
    private static byte[] get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** Hands the intents started for MusicService to one service instance, as Android would. */
    private void deliver() {
        // Drains the shadow application's queue of started-service intents; getNextStartedService
        // removes each one, so a second call never replays an intent, and intents for other
        // services are consumed and ignored.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (MusicService.class.getName().equals(intent.getComponent().getClassName())) {
                // The first matching intent builds and creates the service; every later one reuses
                // that instance.
                service = service == null ? Robolectric.buildService(MusicService.class, intent).create() : service;
                service.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /** Track 101 (E major, 120 bpm: a chord every two seconds) from the catalogue, downloaded. */
    private BackingTrack downloadedTrack() throws Exception {
        String base = System.getProperty("backtrackit.api");
        // Genre 11's catalogue page, decoded explicitly as UTF-8 rather than with the platform
        // default, and parsed with the app repository's Gson.
        BackingTracksResponse page = BacktrackitApp.repository.gson.fromJson(new String(get(base + "GetBackingTracks.php?genreId=11"), "UTF-8"), BackingTracksResponse.class);
        for (BackingTrack track : page.tracks) {
            if (track.trackID.equals("101")) {
                // The bytes are written to filesDir/getFileName, and the path is then set from
                // getDownloadedFilePath on the same directory, so the track handed to the screen
                // carries a local path.
                File file = new File(app.getFilesDir(), track.getFileName());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(get(track.url));
                }
                track.setPath(track.getDownloadedFilePath(app.getFilesDir()));
                return track;
            }
        }
        // Fails the test outright when the page has no track with ID 101, instead of returning
        // null.
        throw new AssertionError("track 101 not in the catalogue");
    }

    /** The note names under the keyboard of the chord shown. */
    private static String shownNotes(PianoChordsSyncedActivity screen) {
        // Treats the first child of chordsContainer as the shown chord and its last child as the
        // note label, so this depends on that item's layout order.
        ViewGroup chord = (ViewGroup) screen.chordsContainer.getChildAt(0);
        return ((TextView) chord.getChildAt(chord.getChildCount() - 1)).getText().toString();
    }

    /** Drags the seek bar's thumb to x and lets it go. */
    private static void drop(PianoChordsSyncedActivity screen, float x) throws Exception {
        // Touching at mid-height keeps the event inside the bar. DOWN and UP at the same x and
        // time act as a tap that jumps the thumb there, and the 500 ms settle gives the screen
        // time to seek and redraw the chord.
        float y = screen.seekBar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        StartTest.settle(500);
    }

    @Test
    public void pianoChordsFollowThePlayingPosition() throws Exception {
        // The track travels as the backingtrack extra, which putExtra accepts only for Parcelable
        // or Serializable objects.
        Intent intent = new Intent(app, PianoChordsSyncedActivity.class).putExtra("backingtrack", downloadedTrack());
        PianoChordsSyncedActivity screen = Robolectric.buildActivity(PianoChordsSyncedActivity.class, intent).setup().get();
        // Polls up to 100 times at 100 ms, about ten seconds, delivering any service intents the
        // screen sent, until the player reports playing.
        for (int i = 0; i < 100 && !screen.audioManager.player.isPlaying(); i++) {
            deliver();
            StartTest.settle(100);
        }
        // The loop above ends silently on timeout, so this assertion is what proves MusicService
        // was started.
        assertTrue(MusicService.serviceStarted);
        // Paused, so the position stays where the seek bar drops it.
        screen.playButton.performClick();
        // The pause click may send a further service intent, and that intent has to be delivered
        // before the player stops.
        deliver();
        StartTest.settle(300);
        assertFalse(screen.audioManager.player.isPlaying());

        // The chord shown is the first that ends after the position plus the screen's lead of 1.1 s:
        // a quarter along the 16 s track (3 s and some) shows the third chord (ends at 6 s), an eighth
        // (1 s and some) already the second, as the first ends at 2 s.
        drop(screen, screen.seekBar.getWidth() / 4f);
        // selectedPosition is zero-based, so 2 is the third chord.
        assertEquals(2, screen.chordsAdapter.selectedPosition);
        assertEquals("C#  E  G#", shownNotes(screen));
        // Dropping earlier in the track seeks backwards, so the selection must move back as well
        // as forward.
        drop(screen, screen.seekBar.getWidth() / 8f);
        assertEquals(1, screen.chordsAdapter.selectedPosition);
        assertEquals("B  D#  F#", shownNotes(screen));
    }

    /**
     * The same genre 11 page as downloadedTrack, copied into a mutable ArrayList so tests can
     * alter entries and take sublists.
     */
    private ArrayList<BackingTrack> catalogue() throws Exception {
        String base = System.getProperty("backtrackit.api");
        return new ArrayList<>(BacktrackitApp.repository.gson.fromJson(new String(get(base + "GetBackingTracks.php?genreId=11"), "UTF-8"), BackingTracksResponse.class).tracks);
    }

    @Test
    public void pianoScaleShowsTheFallbackKeyForANextTrackWithoutOne() throws Exception {
        ArrayList<BackingTrack> tracks = catalogue();
        // The second track, which becomes the next one in the playlist below, loses its key.
        tracks.get(1).key = null;
        PianoScaleSyncedActivity screen = Robolectric.buildActivity(PianoScaleSyncedActivity.class,
                new Intent(app, PianoScaleSyncedActivity.class).putExtra("backingtrack", tracks.get(0))).setup().get();
        // Only the first two tracks form the playlist, so the track after the current one is the
        // keyless one.
        PlaylistManager.getInstance(app).setPlaylist(new ArrayList<SongFile>(tracks.subList(0, 2)), "", "");
        // Called directly on the screen, so it runs synchronously on the test thread.
        screen.onMessageEvent(new PlayerMessage(88, 1));
        StartTest.settle(200);
        assertEquals("A", screen.keyText.getText().toString());
    }

    @Test
    public void pianoScaleRestartsWhileNoSongIsCurrent() throws Exception {
        BackingTrack first = catalogue().get(0);
        ActivityController<PianoScaleSyncedActivity> screen = Robolectric.buildActivity(PianoScaleSyncedActivity.class,
                new Intent(app, PianoScaleSyncedActivity.class).putExtra("backingtrack", first)).setup();
        // Taking the screen down to stopped and back up runs onRestart, onStart and onResume in
        // that order.
        screen.pause().stop();
        // The service is reported as running but with index -1, the state in which no song is
        // current.
        MusicService.serviceStarted = true;
        MusicService.currentSongIndex = -1;
        screen.restart().start().resume();
        StartTest.settle(200);
        // The screen must keep the track from its intent rather than lose it to the service's
        // missing current song.
        assertEquals(first, screen.get().backingTrack);
    }
}
