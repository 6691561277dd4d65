/*
 * Tests the playback service through what the app and system send it: start intents from
 * MusicService's static helpers, notification actions, media-button and noisy broadcasts, audio
 * focus changes and the mini player. The static helpers share one ServiceController. deliver hands
 * queued service intents to it with rising start ids, and run and runUntil alternate delivery with
 * looper time. stop destroys the service and closes the screens opened with start, and @After
 * calls it between tests. Two shadows make playback behave in time: PacedAudioTrack takes audio at
 * the fake clock's pace, and SessionControls passes transport controls to the service's media
 * session.
 */
package com.zallatix.backtrackit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.SystemClock;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.LibraryTest;
import com.zallatix.backtrackit.activities.LoopsListActivity;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.SongFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import app.audio.PlayerEffects;
import app.events.PlaylistManager;

/**
 * The playback service as the app drives it: its start intents, the notification's actions, media
 * buttons and the headphones-unplugged broadcast, on short WAV files in the app's files dir.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicServiceTest.PacedAudioTrack.class, MusicServiceTest.SessionControls.class})
public class MusicServiceTest extends ServerTest {

    // The one service all helpers share. It stays null until the first MusicService intent arrives
    // and is reset by stop.
    static ServiceController<MusicService> service;
    // Never reset, so start ids keep rising across tests and each startCommand gets a new one.
    static int startId;

    /** Writes a 16-bit 44.1 kHz WAV of a 440 Hz tone (the same on each channel), {@code seconds} long. */
    public static File writeWav(Context context, String name, int seconds, int channels) throws IOException {
        // samples counts interleaved values: 10 seconds of stereo is 44100 * 10 * 2 = 882000
        // shorts, or 1764000 data bytes.
        int rate = 44100, samples = rate * seconds * channels;
        // The file is a 44-byte header followed by the data, so the RIFF size field is 36 plus the
        // data length.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size, fmt chunk size 16, format 1 for PCM, channels, rate,
        // byte rate, block align, 16 bits, then the data size. In mono the byte rate is 44100 * 2
        // = 88200.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * 2 * channels)
                .putShort((short) (2 * channels)).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // i / channels is the frame index, so both samples of a stereo frame are equal. The
            // amplitude is 8000 of a possible 32767.
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (i / channels) / rate)));
        }
        File f = new File(context.getFilesDir(), name + ".wav");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    /**
     * Songs of {@code seconds} each at 120 bpm (the first in stereo), put in the queue the way the
     * song lists do.
     */
    public static List<SongFile> queue(Context context, int count, int seconds) throws IOException {
        List<SongFile> songs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Only the first song is stereo, so each test covers both channel counts.
            File f = writeWav(context, "song" + i, seconds, i == 0 ? 2 : 1);
            // The index doubles as the song's id and its album-art number, so every song is
            // distinct.
            SongFile s = new SongFile("Song " + i, "Artist", "Album", f.getPath(), Uri.parse("content://media/external/audio/albumart/" + i), "" + i);
            // At 120 bpm a beat lasts 0.5 seconds, which the loop test relies on to turn beats
            // into times.
            s.bpm = 120;
            songs.add(s);
        }
        PlaylistManager.getInstance(context).setPlaylist(songs, "", "");
        return songs;
    }

    /** Hands every intent started for MusicService to the one service instance, as Android would. */
    public static void deliver(Context context) {
        Application app = (Application) context.getApplicationContext();
        Intent intent;
        // Each started service intent is taken off the queue; intents for other services are
        // dropped without being delivered.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!MusicService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            // The first intent creates the service and is then passed to startCommand as well, so
            // every intent reaches onStartCommand exactly once.
            if (service == null) {
                service = Robolectric.buildService(MusicService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Lets the main looper and the player run, delivering service starts meanwhile. */
    public static void run(Context context, long millis) throws InterruptedException {
        // Works in 100 ms steps: run for 1500 ms is 15 rounds of delivery and settling. A last
        // delivery follows so starts posted in the final step are not left queued.
        for (long t = 0; t < millis; t += 100) {
            deliver(context);
            StartTest.settle(100);
        }
        deliver(context);
    }

    /** Runs like {@link #run} until the condition holds, failing after {@code millis}. */
    public static void runUntil(Context context, BooleanSupplier condition, long millis) throws InterruptedException {
        // The condition is checked before each 100 ms step, and the assertion fails once t reaches
        // millis; a 6000 ms limit allows at most 60 steps.
        for (long t = 0; !condition.getAsBoolean(); t += 100) {
            assertTrue("timed out", t < millis);
            run(context, 100);
        }
    }

    /**
     * Robolectric's AudioTrack takes and plays all it is given at once; this one plays at the (fake)
     * clock's pace and takes half a second ahead, so songs last as long as they are.
     */
    @Implements(AudioTrack.class)
    public static class PacedAudioTrack extends ShadowAudioTrack {
        /**
         * frames is what the fake clock says has played, received is the bytes accepted so far,
         * and last is the uptime of the previous position query (-1 before the first).
         */
        @RealObject AudioTrack track;
        long frames;
        long received;
        long last = -1;

        @Implementation
        protected int getPlaybackHeadPosition() {
            // Position grows only by clock time between queries while playing: 200 ms at 44100 Hz
            // adds 8820 frames. A paused track keeps its position but updates last.
            long now = SystemClock.uptimeMillis();
            if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && last >= 0) {
                frames += (now - last) * track.getSampleRate() / 1000;
            }
            last = now;
            // The cap at the base shadow's position keeps the head from passing what was written.
            frames = Math.min(frames, super.getPlaybackHeadPosition());
            return (int) frames;
        }

        /**
         * Returns the bytes the track takes now: half a second beyond the played position, less
         * what it already received, never below 0 or above size. In mono at 44100 Hz with frames
         * at 0 that is 44100 bytes; after that writes return 0 until the clock moves.
         */
        int room(int size) {
            int frame = 2 * track.getChannelCount();
            return (int) Math.max(0, Math.min(size, (frames + track.getSampleRate() / 2) * frame - received));
        }

        @Implementation
        protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
            // The base write gets the clamped size, and its returned count is added to received,
            // so a partial write is counted correctly.
            int written = super.native_write_byte(data, offset, room(size), format, blocking);
            received += written;
            return written;
        }

        @Implementation
        protected int native_write_native_bytes(ByteBuffer data, int offset, int size, int format, boolean blocking) {
            int written = super.native_write_native_bytes(data, offset, room(size), format, blocking);
            received += written;
            return written;
        }

        @Implementation
        protected void flush() {
            // After a flush the buffer is empty, so the played and received counts both restart at
            // zero.
            super.flush();
            frames = 0;
            received = 0;
        }
    }

    /**
     * Robolectric's session service drops transport controls; this one hands them to the
     * service's media session, as the system does.
     */
    @Implements(MediaController.TransportControls.class)
    public static class SessionControls {
        static void dispatch(String method) {
            // Needs a started service. The session is the platform MediaSession behind the
            // service's wrapper.
            Object session = service.get().mediaSession.getMediaSession();
            // The hidden dispatch method is found by reflection with a RemoteUserInfo argument,
            // the way a system caller would reach the session's callback.
            ReflectionHelpers.callInstanceMethod(session, method, ReflectionHelpers.ClassParameter.from(
                    MediaSessionManager.RemoteUserInfo.class, new MediaSessionManager.RemoteUserInfo("test", 0, 0)));
        }

        @Implementation protected void play() { dispatch("dispatchPlay"); }
        @Implementation protected void pause() { dispatch("dispatchPause"); }
        @Implementation protected void skipToNext() { dispatch("dispatchNext"); }
        @Implementation protected void skipToPrevious() { dispatch("dispatchPrevious"); }
    }

    @After
    public void stopService() {
        // Stopping after every test keeps the static service and any open screens from carrying
        // into the next test.
        stop();
    }

    /** Starts a screen with the intent its caller builds; {@link #stop} closes it again. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The controller is recorded so that stop can close the screen.
        screens.add(controller);
        return controller.get();
    }

    static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Stops the service as Android would, releasing the shared player, then closes the screens. */
    public static void stop() {
        if (service != null) {
            // destroy runs the service's onDestroy, and setting the field to null makes the next
            // deliver build a fresh service.
            service.destroy();
            service = null;
        }
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        screens.clear();
    }

    /** The path of the file the player has. */
    public static String playing(Context context) {
        // Reads the URI of the player's current media item, so tests compare it with a SongFile's
        // path.
        return PlayerEffects.getInstance(context).player.getCurrentMediaItem().localConfiguration.uri.getPath();
    }

    static Notification.Action action(Context context, String title) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's notification is looked up by its id; a missing notification fails the test
        // here.
        Notification n = shadowOf(nm).getNotification(1080);
        assertNotNull(n);
        for (Notification.Action a : n.actions) {
            // contentEquals compares the String with the action's CharSequence title. The first
            // action with that title is returned, and an AssertionError is thrown if none matches.
            if (title.contentEquals(a.title)) {
                return a;
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void playsPausesSkipsAndKeepsTheQueue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<SongFile> songs = queue(context, 3, 10);
        // The helper only queues a start intent, which runUntil then delivers.
        MusicService.startActionPlaySong(context, 0);
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 15000);
        assertTrue(MusicService.isPlaying);
        assertEquals(songs.get(0).getPath(), playing(context));

        // The notification's pause button, then its play button
        action(context, "Pause").actionIntent.send();
        runUntil(context, () -> !PlayerEffects.getInstance(context).isPlaying(), 6000);
        assertFalse(MusicService.isPlaying);
        action(context, "Play").actionIntent.send();
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 6000);
        // The song is paused again so that the wait below shows the next button itself starts
        // playback.
        action(context, "Pause").actionIntent.send();
        runUntil(context, () -> !PlayerEffects.getInstance(context).isPlaying(), 6000);

        // A headset's next button plays the next song of the same queue
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 15000);
        assertEquals(1, MusicService.currentSongIndex);
        assertEquals(songs.get(1).getPath(), playing(context));
        // The queue is unchanged: the same songs that queue put in.
        assertEquals(songs, PlaylistManager.getInstance(context).songs);

        // Unplugging the headphones pauses
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runUntil(context, () -> !PlayerEffects.getInstance(context).isPlaying(), 6000);
        assertFalse(MusicService.isPlaying);
    }

    @Test
    public void loopSavedInBeatsPlaysInsideItsBounds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SongFile song = queue(context, 1, 10).get(0);  // 120 bpm: beat 4 is at 2 s, beat 8 at 4 s
        BacktrackitApp.database.getSongFileDao().create(song);
        Loop loop = new Loop();
        loop.name = "Bridge";
        loop.start = 4;
        loop.end = 8;
        loop.isByBeat = true;
        loop.songId = song.getId();
        BacktrackitApp.database.getLoopDao().create(loop);
        LoopsListActivity loops = Robolectric.buildActivity(LoopsListActivity.class, LibraryTest.openFromLibrary(R.id.ll_loops)).setup().get();
        StartTest.settle(1000);
        LibraryTest.clickRow(loops.loopsRecyclerView, "Bridge");
        run(context, 1500);
        PlayerEffects effects = PlayerEffects.getInstance(context);
        // Loop bounds become player clipping: an offset of 2000 ms at the start, and 4000 - 2000 =
        // 2000 ms of duration.
        assertEquals(2000, effects.offset, 0);
        assertEquals(2000, effects.player.getDuration());
    }

    @Test
    public void aLoopStartedJustBeforeTheServiceStopsStaysStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        queue(context, 1, 10);
        MusicService.startActionPlayLoop(context, 2000, 4000, false, 0);
        // The loop's start intent is delivered and the service destroyed at once. A second of
        // settling runs any queued work, and serviceStarted must still be false.
        deliver(context);
        stop();
        StartTest.settle(1000);
        assertFalse(MusicService.serviceStarted);
    }

    @Test
    public void focusLossesPauseAndOnlyADuckResumes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        queue(context, 1, 10);
        MusicService.startActionPlaySong(context, 0);
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 15000);
        ShadowAudioManager audio = shadowOf(context.getSystemService(AudioManager.class));
        // The listener comes from the last focus request, the one the service made when play
        // began.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        // Even a duck loss pauses, and the gain that follows resumes playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        runUntil(context, () -> !PlayerEffects.getInstance(context).isPlaying(), 6000);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 6000);

        // A call pauses, and its end leaves the song paused
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        runUntil(context, () -> !PlayerEffects.getInstance(context).isPlaying(), 6000);
        // After a transient loss the gain must not resume; 500 ms of running shows it stays
        // paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        run(context, 500);
        assertFalse(PlayerEffects.getInstance(context).isPlaying());

        // Without focus, play does not start
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        MusicService.startActionTogglePlayPause(context);
        run(context, 500);
        assertFalse(PlayerEffects.getInstance(context).isPlaying());
        assertEquals("Audio Focus not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndPreviousStopAtTheQueuesEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<SongFile> songs = queue(context, 2, 10);
        MusicService.startActionPlaySong(context, 1);
        // The song must pass one second so the check below can see Next restart it from under a
        // second.
        runUntil(context, () -> PlayerEffects.getInstance(context).getPosition() > 1000, 15000);
        // Next on the last song: the same song again from its start
        action(context, "Next").actionIntent.send();
        run(context, 200);
        assertEquals(1, MusicService.currentSongIndex);
        assertTrue(PlayerEffects.getInstance(context).getPosition() < 1000);
        assertEquals("End of the queue", ShadowToast.getTextOfLatestToast());

        // Previous early in a song goes back one song, and on the first song stays there
        action(context, "Previous").actionIntent.send();
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying() && MusicService.currentSongIndex == 0, 15000);
        assertEquals(songs.get(0).getPath(), playing(context));
        // Sent just after song 0 has started, so Previous would go back a song, but there is none
        // before it.
        action(context, "Previous").actionIntent.send();
        run(context, 1000);
        assertEquals(0, MusicService.currentSongIndex);
        assertEquals(songs.get(0).getPath(), playing(context));
    }

    @Test
    public void miniPlayerFollowsTheService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<SongFile> songs = queue(context, 2, 10);
        // The launcher intent opens the main screen as the home screen would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = start(MainActivity.class, launch);
        View mini = main.findViewById(R.id.mini_player);
        assertEquals(View.GONE, mini.getVisibility());

        MusicService.startActionPlaySong(context, 1);
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 15000);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals(songs.get(1).getTitle(), ((TextView) main.findViewById(R.id.tv_current_song_title)).getText().toString());

        // Its play button pauses; a tap on it opens the song screen on the service's song
        main.findViewById(R.id.iv_play).performClick();
        runUntil(context, () -> !PlayerEffects.getInstance(context).isPlaying(), 6000);
        mini.performClick();
        Intent songScreen = shadowOf(main).getNextStartedActivity();
        // The song screen's intent carries the service's song index and the mini-player flag.
        assertEquals(1, songScreen.getIntExtra("index", -1));
        assertTrue(songScreen.getBooleanExtra("miniplayer", false));

        service.destroy();
        // The service is destroyed directly, and the field is set to null so @After's stop does
        // not destroy it twice.
        service = null;
        // Idling lets the main screen handle the service's end and hide the mini player.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, mini.getVisibility());
    }
}
