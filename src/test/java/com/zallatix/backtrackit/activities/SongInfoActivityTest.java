/*
 * Drives SongInfoActivity against a running MusicService, with the audio track and session shadows
 * from MusicServiceTest. Each test queues songs with MusicServiceTest.queue and opens the screen
 * at an index with open, which waits until the player plays. It then advances with run, run0 or
 * runUntil before reading views, PlayerEffects or the database. Paid features are tried by setting
 * PurchaseManager.premium and restoring it in finally, and the service is stopped after each test.
 * Helpers step the shift popups' pickers with touch events, read the player's playback parameters,
 * and measure the loudest sample written to audio output.
 */
package com.zallatix.backtrackit.activities;

import static com.zallatix.backtrackit.service.MusicServiceTest.queue;
import static com.zallatix.backtrackit.service.MusicServiceTest.run;
import static com.zallatix.backtrackit.service.MusicServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.PlaybackParameters;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;
import com.zallatix.backtrackit.service.MusicServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.PlayerEffects;
import app.audio.TempoMode;
import app.billing.PurchaseManager;
import app.billing.ToastHelper;
import app.events.PlaylistManager;
import app.keyshift.KeyBpmBottomSheet;
import app.keyshift.KeyConfig;

/**
 * The song screen as a song list opens it (BacktrackitBaseActivity.playSongFile's intent), on WAV
 * songs of 10 s at 120 bpm (20 beats) that the service plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicServiceTest.PacedAudioTrack.class, MusicServiceTest.SessionControls.class})
public class SongInfoActivityTest extends ServerTest {

    final Context context = RuntimeEnvironment.getApplication();

    SongInfoActivity open(int index) throws Exception {
        Intent intent = new Intent(context, SongInfoActivity.class).putExtra("index", index);
        SongInfoActivity activity = MusicServiceTest.start(SongInfoActivity.class, intent);
        // runUntil allows up to 15000 ms for playback to begin, so every test starts from a
        // playing song.
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 15000);
        return activity;
    }

    static String text(SongInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void stop() {
        // Stopping the service after each test keeps one test's playback from running into the
        // next.
        MusicServiceTest.stop();
    }

    @Test
    public void loopInBeatsStaysWithinItsBounds() throws Exception {
        queue(context, 1, 10);
        SongInfoActivity activity = open(0);
        activity.findViewById(R.id.bt_loop).performClick();
        // The second of running lets the loop button's effect reach the service before loopActive
        // is read.
        run(context, 1000);
        assertTrue(MusicService.loopActive);
        // Four-beat steps by default: 0 to 4 of 5
        assertEquals("4", text(activity, R.id.loop_end_count));

        // In beats the same loop is 0 to 16; then 4 to 8 with the + and - buttons
        ((CompoundButton) activity.findViewById(R.id.switch_discrete)).setChecked(true);
        assertEquals("16", text(activity, R.id.loop_end_count));
        // Eight end clicks take 16 down to 8 and four start clicks take 0 up to 4, one beat per
        // click.
        for (int i = 0; i < 8; i++) {
            activity.findViewById(R.id.loop_end_minus).performClick();
            if (i < 4) {
                activity.findViewById(R.id.loop_start_plus).performClick();
            }
        }
        assertEquals("4", text(activity, R.id.loop_start_count));
        assertEquals("8", text(activity, R.id.loop_end_count));
        // The start stops two beats before the end
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.loop_start_plus).performClick();
        }
        // Four more start clicks reach only 6, two beats short of the end at 8.
        assertEquals("6", text(activity, R.id.loop_start_count));
        // The 1500 ms wait lets the player jump into the narrowed loop before positions are
        // sampled.
        run(context, 1500);

        // 6 to 8 beats at 120 bpm: the player stays between 3 s and 4 s (give or take its clock's
        // steps), and comes round again
        long min = Long.MAX_VALUE, max = 0, last = 0;
        int rounds = 0;
        // Forty samples 100 ms apart cover about 4 s. At 0.5 s a beat, beats 6 to 8 are 3000 to
        // 4000 ms, a 1 s loop, so several wraps fit. A position lower than the previous sample
        // counts as one wrap.
        for (int i = 0; i < 40; i++) {
            run(context, 100);
            long position = PlayerEffects.getInstance(context).getPosition();
            min = Math.min(min, position);
            max = Math.max(max, position);
            rounds += position < last ? 1 : 0;
            last = position;
        }
        assertTrue("from " + min, min >= 3000);
        // 4250 leaves 250 ms beyond the 4000 ms end for the player's position steps.
        assertTrue("to " + max, max <= 4250);
        assertTrue(rounds >= 2);

        // Saved (by a paying user) in the unit it is played back in
        PurchaseManager.premium = true;
        try {
            activity.findViewById(R.id.tv_save_loop).performClick();
            // run0 lets the loop dialog appear before its OK button is clicked.
            run0();
            activity.getLoopDialog().findViewById(R.id.bt_ok).performClick();
            // The saved row is polled for up to 9000 ms.
            runUntil(context, () -> loops().size() == 1, 9000);
            Loop loop = loops().get(0);
            // The name is the song title plus Loop; start and end hold the beat counts 6 and 8,
            // not milliseconds, since isByBeat is set.
            assertEquals("Song 0 Loop", loop.name);
            assertTrue(loop.isByBeat);
            assertEquals(6, loop.start);
            assertEquals(8, loop.end);
        } finally {
            PurchaseManager.premium = false;
        }

        // Loop off: the whole song plays on past the loop's end
        activity.findViewById(R.id.bt_loop).performClick();
        // 4500 ms lies past the 4000 ms loop end, which playback reaches only with the loop off.
        runUntil(context, () -> PlayerEffects.getInstance(context).getPosition() > 4500, 9000);
        assertFalse(MusicService.loopActive);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewpager).getVisibility());
    }

    /** A tap on the picker's lower (by 1) or upper (by -1) third, as a finger steps it. */
    static void tap(View picker, int by) {
        // A picker not yet laid out has height 0, where the two tap positions would be
        // meaningless.
        assertTrue(picker.getHeight() > 0);
        // Only an ACTION_UP is sent: at y = height - 1 for +1, or y = 1 for -1.
        float y = by > 0 ? picker.getHeight() - 1 : 1;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Opens a shift popup with its button, steps its picker and closes it. */
    void shift(SongInfoActivity activity, int button, int by) throws InterruptedException {
        activity.findViewById(button).performClick();
        run0();
        // The popup is the newest PopupWindow; its picker is tapped once per step, in the sign of
        // by, so -30 taps the upper third 30 times.
        View popup = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        for (int i = 0; i < Math.abs(by); i++) {
            tap(popup.findViewById(R.id.number_picker), Integer.signum(by));
        }
        popup.findViewById(R.id.tv_close).performClick();
    }

    /** Lets the screen draw its next frame. */
    void run0() throws InterruptedException {
        run(context, 100);
    }

    static PlaybackParameters parameters() {
        // Speed and pitch are read straight from the player PlayerEffects holds, which is where
        // the shifts must land.
        return PlayerEffects.instance.player.getPlaybackParameters();
    }

    @Test
    public void keyAndTempoShiftsReachThePlayer() throws Exception {
        List<SongFile> songs = queue(context, 2, 10);
        // Song 0 gets C major and song 1 a bpm of 0; song 1 has no key set, so its popups step
        // semitones and rates.
        songs.get(0).key = "Cmaj";
        songs.get(1).bpm = 0;
        SongInfoActivity activity = open(0);

        // Two keys up from C major, then 90 bpm (30 steps down from 120)
        shift(activity, R.id.bt_key, 2);
        assertEquals("Dmaj", text(activity, R.id.bt_key));
        // Two semitones up is a pitch ratio of 2^(2/12) ≈ 1.1225.
        assertEquals(1.122f, parameters().pitch, 0.0001f);
        shift(activity, R.id.bt_tempo, -30);
        assertEquals("90", text(activity, R.id.bt_tempo));
        // 90 of 120 bpm is a speed of 0.75, and pitch stays at 1.122, so tempo and key are applied
        // independently.
        assertEquals(0.75f, parameters().speed, 0.0001f);
        assertEquals(1.122f, parameters().pitch, 0.0001f);
        // The guitar scale opens in the shifted key
        activity.findViewById(R.id.bt_scale).performClick();
        Intent scale = shadowOf(activity).getNextStartedActivity();
        assertEquals("Dmaj", scale.getStringExtra("key"));
        assertEquals("maj", scale.getStringExtra("scale"));

        // The next song starts unshifted; without key and bpm the popups step semitones and rates
        activity.findViewById(R.id.iv_next).performClick();
        // Waits until the service plays song 1's path before checking that speed and pitch are
        // back at 1.
        runUntil(context, () -> songs.get(1).getPath().equals(MusicServiceTest.playing(context))
                && PlayerEffects.getInstance(context).isPlaying(), 15000);
        assertEquals(1f, parameters().speed, 0f);
        assertEquals(1f, parameters().pitch, 0f);
        shift(activity, R.id.bt_key, -1);
        assertEquals("-1", text(activity, R.id.bt_key));
        // One semitone down is 2^(-1/12) ≈ 0.9439.
        assertEquals(0.943f, parameters().pitch, 0.0001f);
        shift(activity, R.id.bt_tempo, 2);
        // Two rate steps move 1 to 1.1, so each step is 0.05.
        assertEquals("1.1", text(activity, R.id.bt_tempo));
        assertEquals(1.1f, parameters().speed, 0.0001f);
    }

    @Test
    public void aFlatKeyShiftsFromItsSharpName() throws Exception {
        queue(context, 1, 10).get(0).key = "Ebmaj";
        SongInfoActivity activity = open(0);
        shift(activity, R.id.bt_key, 1);
        // Eb is the same pitch as D#, one semitone below E, so one step up names Emaj and gives
        // 2^(1/12) ≈ 1.0595.
        assertEquals("Emaj", text(activity, R.id.bt_key));
        assertEquals(1.0594f, parameters().pitch, 0.0001f);
    }

    @Test
    public void findKeyStoresTheServersAnalysis() throws Exception {
        SongFile song = queue(context, 1, 10).get(0);
        song.title = "Autumn Leaves";
        song.artistName = "Joseph Kosma";
        song.bpm = 0;
        SongInfoActivity activity = open(0);
        activity.findViewById(R.id.key_bpm_button).performClick();
        run0();
        KeyBpmBottomSheet sheet = null;
        // The sheet is found by scanning the fragment manager; if more than one matched, the last
        // would be kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            sheet = f instanceof KeyBpmBottomSheet ? (KeyBpmBottomSheet) f : sheet;
        }
        View result = sheet.songGroup;
        // The test waits up to 15000 ms for songGroup to turn visible before reading the result.
        runUntil(context, () -> result.getVisibility() == View.VISIBLE, 15000);
        assertEquals("G min - 120 bpm", sheet.keyBpmTextView.getText().toString());

        sheet.saveTextView.performClick();
        // Saving writes key and bpm into the song's stored row. The row must read Gmin and 120,
        // and the screen's key label must show the sheet's text.
        runUntil(context, () -> !stored(song).isEmpty(), 9000);
        assertEquals("Gmin", stored(song).get(0).key);
        assertEquals(120, stored(song).get(0).bpm);
        assertEquals("G min - 120 bpm", text(activity, R.id.tv_key));
    }

    static List<Loop> loops() {
        try {
            return BacktrackitApp.database.getLoopDao().queryForAll();
        } catch (java.sql.SQLException e) {
            // SQLException is rethrown unchecked so tests and condition lambdas can call this
            // without handling it.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void editKeyAndBpmIsStored() throws Exception {
        SongFile song = queue(context, 1, 10).get(0);
        song.bpm = 0;
        // The song's row is created first so the edit has a stored row and stored can find it.
        BacktrackitApp.database.getSongFileDao().create(song);
        SongInfoActivity activity = open(0);
        activity.findViewById(R.id.bt_key).performClick();
        run0();
        View popup = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.editTextView).performClick();
        run0();

        // From "None" and "No BPM", one step each: A minor at 50 bpm
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each picker starts at its empty choice ("None", "No BPM"); one tap on the lower third
        // moves to the next entry, A minor and 50 bpm.
        tap(dialog.findViewById(R.id.number_picker_key), 1);
        tap(dialog.findViewById(R.id.number_picker_tempo), 1);
        dialog.findViewById(R.id.bt_ok).performClick();
        // The dialog closing shows the edit has been handled.
        runUntil(context, () -> !ShadowDialog.getLatestDialog().isShowing(), 9000);
        assertEquals("Amin", stored(song).get(0).key);
        assertEquals(50, stored(song).get(0).bpm);
        assertEquals("A min - 50 bpm", ((TextView) popup.findViewById(R.id.songInfoTextView)).getText().toString());
    }

    /** The rows stored for the song's file. */
    static List<SongFile> stored(SongFile song) {
        try {
            // Matches on the fullPath column alone. Any SongFile with the same path finds the
            // rows, as in saveWritesTheShiftedSong, where the SongFile is built only from a path.
            return BacktrackitApp.database.getSongFileDao().queryForEq("fullPath", song.getPath());
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void saveWritesTheShiftedSong() throws Exception {
        SongFile song = queue(context, 1, 10).get(0);
        song.key = "Cmaj";
        SongInfoActivity activity = open(0);
        // What the popups leave after two keys up and 90 bpm (see keyAndTempoShiftsReachThePlayer)
        MusicService.playbackPitch = new KeyConfig(1.122f, 7, KeyConfig.PitchMode.KEY);
        MusicService.playbackSpeed = new TempoMode(0.75f, 20, TempoMode.Mode.BPM);

        // Unpaid, Save asks for a rewarded video first, which the stand-in never pays out
        activity.findViewById(R.id.bt_save).performClick();
        run0();
        assertTrue(activity.getWatchVideoAdDialog().isShowing());
        activity.getWatchVideoAdDialog().findViewById(R.id.bt_watch).performClick();
        run(context, 1000);
        // Watching pays nothing here, so after a second of running no save dialog has been
        // created.
        assertNull(activity.getSaveDialog());
        activity.getWatchVideoAdDialog().dismiss();

        PurchaseManager.premium = true;
        try {
            activity.findViewById(R.id.bt_save).performClick();
            run0();
            EditText name = activity.getSaveDialog().findViewById(R.id.edit1);
            // The default name joins title, bpm and key with underscores: Song 0, 90, Dmaj.
            assertEquals("Song 0_90_Dmaj", name.getText().toString());
            activity.getSaveDialog().findViewById(R.id.bt_ok).performClick();
            File out = new File(ToastHelper.getPublicMusicDir(context), "Song 0_90_Dmaj_backtrackit.wav");
            SongFile saved = new SongFile("", "", "", out.getAbsolutePath(), Uri.EMPTY, "");
            // The shifted file is rendered before its row appears, hence the 20000 ms limit.
            runUntil(context, () -> !stored(saved).isEmpty(), 20000);
            assertEquals("Dmaj", stored(saved).get(0).key);
            assertEquals(90, stored(saved).get(0).bpm);
            // 10 s at three quarters of the tempo: 13.3 s of 16-bit stereo at 44.1 kHz
            assertEquals(10 / 0.75 * 176400, out.length() - 44, 176400 * 0.1);
        } finally {
            PurchaseManager.premium = false;
        }
    }

    @Test
    public void queueListsTheSongsAndPlaysTheOneChosen() throws Exception {
        List<SongFile> songs = queue(context, 3, 10);
        SongInfoActivity activity = open(0);
        activity.findViewById(R.id.iv_queue).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The queue screen is started for a result with request code 55.
        assertEquals(55, started.requestCode);
        QueueActivity queue = MusicServiceTest.start(QueueActivity.class, started.intent);
        assertEquals("3 tracks", queue.getSupportActionBar().getSubtitle());
        ListView list = queue.findViewById(R.id.listview_selected_keys);
        // populateItems lays out the ListView so its row views exist for getChildAt.
        shadowOf(list).populateItems();
        for (int i = 0; i < 3; i++) {
            assertEquals("Song " + i, ((TextView) list.getChildAt(i).findViewById(R.id.tv_song_title)).getText().toString());
        }

        list.getChildAt(2).performClick();
        // Choosing a row finishes the queue screen at once; the switch to song 2 happens in the
        // service, so the test waits for it to play.
        assertTrue(queue.isFinishing());
        runUntil(context, () -> songs.get(2).getPath().equals(MusicServiceTest.playing(context))
                && PlayerEffects.getInstance(context).isPlaying(), 15000);
        assertEquals("Song 2", text(activity, R.id.tv_song_title));
        // The playlist keeps all three songs in their original order after the jump.
        assertEquals(songs, PlaylistManager.getInstance(context).songs);
    }

    /** The loudest sample of the last 0.1 s (or so) that the player wrote to the audio output. */
    static int lastPeak(List<byte[]> written) {
        int peak = 0;
        // The same lock guards the listener's adds in vocalReductionCancelsTheCentre.
        synchronized (written) {
            // Chunks are read newest first until 17640 bytes, 0.1 s of 16-bit stereo at 44.1 kHz,
            // are covered; the last chunk read may overshoot that.
            for (int c = written.size() - 1, bytes = 0; c >= 0 && bytes < 17640; c--) {
                byte[] chunk = written.get(c);
                for (int i = 0; i + 1 < chunk.length; i += 2) {
                    // Samples are little-endian: the low byte is taken unsigned and the high byte
                    // is sign-extended by the shift, then cast to short before the absolute value.
                    peak = Math.max(peak, Math.abs((short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8))));
                }
                bytes += chunk.length;
            }
        }
        return peak;
    }

    @Test
    public void vocalReductionCancelsTheCentre() throws Exception {
        queue(context, 1, 10);
        SongInfoActivity activity = open(0);
        List<byte[]> written = new ArrayList<>();
        // The listener keeps every byte array written to any AudioTrack, under the list's own
        // lock.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            synchronized (written) {
                written.add(data);
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            // The first tap ever explains the feature instead
            activity.findViewById(R.id.bt_no_vocals).performClick();
            // The first tap only shows the explanation dialog, so the effect is still off.
            assertFalse(PlayerEffects.active);
            ShadowDialog.getLatestDialog().dismiss();

            // The song's tone sits in the centre of the stereo image, so it goes
            activity.findViewById(R.id.bt_no_vocals).performClick();
            run(context, 1500);
            assertEquals("Reducing Leading Instrument", ShadowToast.getTextOfLatestToast());
            // Removing the centre cancels a signal equal in both channels, so the newest 0.1 s
            // holds only zero samples.
            assertEquals(0, lastPeak(written));
            activity.findViewById(R.id.bt_no_vocals).performClick();
            run(context, 1500);
            // Turning the effect off brings the tone back above a peak of 7000.
            assertTrue(lastPeak(written) > 7000);
        } finally {
            // addAudioDataListener is static, so the listener is removed in finally to stop it
            // outliving this test.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }
}
