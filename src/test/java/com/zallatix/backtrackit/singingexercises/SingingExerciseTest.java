/*
 * Runs the singing exercise under Robolectric with a shadow AudioRecord that turns the static
 * toneHz into a sine wave, and checks which sung pitches fill each note's progress bar. The first
 * test takes the user's route from MainActivity, changes toneHz while the activity records, and
 * polls its fields (currentIndex, completedCount, progressBars) until the exercise ends. It grants
 * RECORD_AUDIO and clears PrefsStore before launching, because awards are read back from stored
 * preferences. The second test bypasses the microphone and runs NoteHitRunnable directly on
 * hand-built bars, so toneHz plays no part there.
 */
package com.zallatix.backtrackit.singingexercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.billing.PrefsStore;
import app.singing.Note;
import app.singing.NoteHitRunnable;

/**
 * Singing exercises: started from the Music tools tab; the microphone (an AudioRecord
 * shadow that hears a sine tone) goes through the pitch detector to the note-hit scoring.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SingingExerciseTest.ShadowMicrophone.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingingExerciseTest extends ServerTest {

    /** The tone the microphone hears, in Hz (0 = silence). */
    static volatile float toneHz;
    /**
     * Running sine phase in radians, carried across reads so that consecutive buffers continue one
     * wave instead of restarting it.
     */
    static double phase;

    /**
     * A phone's microphone, a singer holding toneHz: 16-bit mono PCM at 44.1 kHz, delivered about as
     * fast as it is sung. (Robolectric's own AudioRecord shadow asks for a quarter second as its
     * minimum buffer, more than the exercise's 7056-sample block; a phone asks for some 3584 bytes.)
     */
    @Implements(AudioRecord.class)
    public static class ShadowMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            // Ignores rate, channels and format, so every configuration gets the same minimum,
            // below the exercise's 14112-byte (7056-sample) block.
            return 3584;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            // Reports success without opening any device, so starting to record cannot fail in the
            // test JVM.
            return AudioRecord.SUCCESS;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
            // Writes two bytes per sample and leaves an odd trailing byte untouched; each sample
            // advances the phase by 2πf/44100, e.g. about 0.0627 rad at 440 Hz.
            for (int i = 0; i + 1 < size; i += 2) {
                phase += 2 * Math.PI * toneHz / 44100;
                // Amplitude 12000 fits in a signed short (±32767); at 0 Hz the phase step is zero
                // too, so the sample is 0 either way.
                short v = (short) (toneHz == 0 ? 0 : 12000 * Math.sin(phase));
                // Low byte first, then the high byte via the shift: little-endian 16-bit PCM.
                data[offset + i] = (byte) v;
                data[offset + i + 1] = (byte) (v >> 8);
            }
            try {
                // Sleeps a quarter of the buffer's audio duration: 14112 bytes is 7056 samples,
                // i.e. 160 ms, so about 40 ms, keeping the reader ahead of real time without
                // spinning.
                Thread.sleep(size / 2 * 1000L / 44100 / 4);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the reading thread can still see it was asked to
                // stop.
                Thread.currentThread().interrupt();
            }
            // Always claims the full request was read, so the caller never handles a short or
            // failed read.
            return size;
        }
    }

    @Test
    public void theSungPitchFillsTheNoteOnlyWithinTolerance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 300 ms duration and no preparation delay, so the app's
        // MediaPlayer use does not stall the test.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Silence first, so no pitch is scored before the test chooses one.
        toneHz = 0;
        PrefsStore.instance = null; // no awards kept from an earlier test

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.settle(1000);
        main.findViewById(R.id.nav_music_tools).performClick();
        StartTest.settle(500);
        main.findViewById(R.id.view_singing_exercise).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SingingExerciseActivity.class.getName(), intent.getComponent().getClassName());

        // Try-with-resources closes the controller, which tears the activity down when the block
        // ends.
        try (ActivityController<SingingExerciseActivity> controller =
                     Robolectric.buildActivity(SingingExerciseActivity.class, intent).setup()) {
            SingingExerciseActivity activity = controller.get();
            StartTest.settle(500);
            Note first = activity.exerciseNotes[0];
            assertEquals(0, activity.currentIndex);

            // A semitone sharp is outside the tolerance: the note's bar stays empty.
            toneHz = first.frequency * 1.0595f;
            // 1.5 s spans many read blocks, giving the detector ample chances to score a false
            // hit.
            StartTest.settle(1500);
            assertEquals(0f, activity.progressBars[0].getProgress(), 0f);
            assertEquals(0, activity.currentIndex);

            // At the note's pitch the bar fills (max 3 hits) and the exercise moves to the next note.
            toneHz = first.frequency;
            StartTest.settle(1500);
            // Only requires that the exercise has left note 0, not that it stopped exactly at note
            // 1.
            assertTrue("current note " + activity.currentIndex, activity.currentIndex >= 1);
            assertEquals(activity.progressBars[0].getMax(), activity.progressBars[0].getProgress(), 0f);

            // Singing the other notes in turn completes the exercise: it is rated and the awards stored.
            Note[] notes = activity.exerciseNotes;
            for (int n = 1; n < notes.length; n++) {
                toneHz = notes[n].frequency;
                // Polls in 100 ms steps, at most 30 times (3 s) per note, stopping early once the
                // index passes n or the exercise completes; failures surface only in the
                // completedCount check below.
                for (int i = 0; i < 30 && activity.currentIndex <= n && activity.completedCount == 0; i++) {
                    StartTest.settle(100);
                }
            }
            // Silences the microphone so no further hits arrive while the results are read.
            toneHz = 0;
            assertEquals(1, activity.completedCount);
            assertEquals(View.VISIBLE, activity.ratingBar.getVisibility());
            // The stored award count matches the whole-star rating only because PrefsStore was
            // cleared at the start.
            assertEquals((int) activity.ratingBar.getRating(), PrefsStore.getInstance(app).prefs.getInt("awardcount", 0));
            StartTest.show("singing-exercise", activity.getWindow().getDecorView());
        }
    }

    @Test
    public void theHitToleranceWidensWithThePitch() {
        // without the microphone permission no exercise starts: the test sets two notes, C2 and A4
        SingingExerciseActivity activity = Robolectric.buildActivity(SingingExerciseActivity.class).setup().get();
        // Replaces the exercise state by hand: two notes, two bars and two pitch views, each view
        // given ConstraintLayout params before any runnable runs.
        activity.exerciseNotes = new Note[]{Note.C2, Note.A4};
        activity.progressBars = new IconRoundCornerProgressBar[2];
        activity.pitchViews = new View[2];
        for (int i = 0; i < 2; i++) {
            activity.progressBars[i] = new IconRoundCornerProgressBar(activity);
            activity.pitchViews[i] = new View(activity);
            activity.pitchViews[i].setLayoutParams(new ConstraintLayout.LayoutParams(1, 1));
        }
        // C2 is 131 Hz: within 3 Hz is a hit
        new NoteHitRunnable(activity, 135f).run();
        // 135 Hz is 4 Hz above 131, outside the 3 Hz window, so the bar stays empty; 129 Hz is 2
        // Hz below and scores one hit.
        assertEquals(0f, activity.progressBars[0].getProgress(), 0f);
        new NoteHitRunnable(activity, 129f).run();
        assertEquals(1f, activity.progressBars[0].getProgress(), 0f);
        // A4 is 881 Hz: within 18 Hz is a hit
        activity.currentIndex = 1;
        new NoteHitRunnable(activity, 866f).run();
        // 866 Hz is 15 Hz below 881, a hit; 901 Hz is 20 Hz above, outside 18 Hz, so progress
        // stays at 1. The window is six times C2's for a pitch about 6.7 times higher.
        assertEquals(1f, activity.progressBars[1].getProgress(), 0f);
        new NoteHitRunnable(activity, 901f).run();
        assertEquals(1f, activity.progressBars[1].getProgress(), 0f);
    }
}
