/*
 * Drives the chord, progression, scale and circle-of-fifths screens under Robolectric and checks
 * the note names, chords and images they show. Each test builds a screen with open and changes
 * spinners with select, and both wait a fixed time through StartTest.settle so background work can
 * finish before views are read. Shown texts are gathered with texts and compared in one of two
 * ways. Most are compared as ordered lists; on the fretboard, where notes repeat, they are
 * compared as sets after the fret marker numbers are removed. BacktrackitApp.noteLanguage is a
 * static read by every screen, so tests that switch it to French rely on resetLanguage to restore
 * English.
 */
package com.zallatix.backtrackit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.billing.NoteLanguage;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The Music tools tab's chord, progression, scale and circle-of-fifths screens, opened with the
 * intents MusicToolsFragment and MainActivity build.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicToolsTest extends ServerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetLanguage() {
        // noteLanguage is static and outlives a single test, so it is put back to English after
        // every test, including tests that fail before their end.
        BacktrackitApp.noteLanguage = NoteLanguage.English;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // setup creates, starts and resumes the screen with the given intent; the 500 ms wait then
        // lets work posted at start-up run before views are read.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StartTest.settle(500);
        return activity;
    }

    static void select(Activity activity, int spinnerId, int position) throws Exception {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // A spinner's item-selected callback is posted rather than run inside setSelection, so the
        // test waits 800 ms before reading what it redrew.
        StartTest.settle(800);
    }

    /** The texts of the shown TextViews under a view, in order (also those scrolled off the screen). */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // isShown is false when this view or any ancestor is not visible, so hidden branches are
        // skipped whole; it does not check whether the view lies inside the visible screen area.
        if (root.isShown()) {
            // Empty TextViews are left out so blank labels never appear in the lists compared with
            // expected values.
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                texts.add(((TextView) root).getText().toString());
            }
            // Children are walked depth first in index order. For example, a progression row
            // yields its chords before its numeral label.
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void pianoChordShowsTheNotesOfTheChosenKeyAndType() throws Exception {
        PianoChordsActivity activity = open(PianoChordsActivity.class, new Intent(context, PianoChordsActivity.class));
        // Key positions count semitones up from A (A, A#, B, C), so 3 selects C.
        select(activity, R.id.spinner_key, 3); // C
        select(activity, R.id.spinner1, 1); // min
        // C minor is root, minor third and fifth: C, D# (spelled with a sharp) and G, joined by
        // two spaces.
        assertTrue(texts(activity.rootLayout).contains("C  D#  G"));
    }

    @Test
    public void guitarChordOpensItsNotesOnTheWholeFretboard() throws Exception {
        GuitarChordsActivity activity = open(GuitarChordsActivity.class, new Intent(context, GuitarChordsActivity.class));
        select(activity, R.id.spinner_key, 3); // C
        select(activity, R.id.spinner1, 1); // min
        activity.findViewById(R.id.tv_explore_fretboard).performClick();
        // The click's intent is captured by the shadow instead of being run, and that same intent
        // is opened next to check what it carries.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuitarChordsFretboardActivity.class.getName(), next.getComponent().getClassName());

        GuitarChordsFretboardActivity fretboard = open(GuitarChordsFretboardActivity.class, next);
        // Each chord note sits on many frets, so the texts go into a set; removing the fret marker
        // numbers leaves only note names, compared regardless of order.
        Set<String> notes = new LinkedHashSet<>(texts(fretboard.rootView));
        notes.removeAll(Arrays.asList("1", "3", "5", "7", "9", "12"));
        assertEquals(new LinkedHashSet<>(Arrays.asList("C", "D#", "G")), new LinkedHashSet<>(notes));
    }

    @Test
    public void progressionsFollowTheKeyAndMode() throws Exception {
        ChordsProgressionActivity activity = open(ChordsProgressionActivity.class, new Intent(context, ChordsProgressionActivity.class));
        // With nothing chosen, the default key's progressions show; numerals are each followed by
        // a space, hence the trailing space.
        assertEquals("I IV V ", ((TextView) activity.progessionsContainer.getChildAt(0).findViewById(R.id.tv_progression)).getText().toString());

        select(activity, R.id.spinner_key, 3); // C
        select(activity, R.id.spinner_scale, 1); // Minor
        List<String> chords = new ArrayList<>();
        for (TextView chord : activity.chordTexts) {
            chords.add(chord.getText().toString());
        }
        // The degrees of C natural minor are min, dim, maj, min, min, maj, maj, which gives Cmin,
        // Ddim, D#maj, Fmin, Gmin, G#maj and A#maj.
        assertEquals(Arrays.asList("Cmin", "Ddim", "D#maj", "Fmin", "Gmin", "G#maj", "A#maj"), chords);
        View first = activity.progessionsContainer.getChildAt(0);
        assertEquals("i VI VII ", ((TextView) first.findViewById(R.id.tv_progression)).getText().toString());
        // The row lists its three chords and then its numerals: degrees i, VI and VII of C minor
        // are Cmin, G#maj and A#maj.
        assertEquals(Arrays.asList("Cmin", "G#maj", "A#maj", "i VI VII "), texts(first));
        // A chord of a progression opens in a popup.
        first.findViewById(R.id.tv_chord2).performClick();
        StartTest.settle(300);
        // tv_chord2 is the row's second chord, so the popup must name G#maj.
        assertTrue(activity.chordPopup.isShowing());
        assertEquals("G#maj", ((TextView) activity.chordPopup.getContentView().findViewById(R.id.tv_chord_name)).getText().toString());
    }

    @Test
    public void noteNamesFollowTheChosenLanguage() throws Exception {
        BacktrackitApp.noteLanguage = NoteLanguage.French;
        Intent intent = new Intent(context, ScaleActivity.class).putExtra("ispiano", true).putExtra("key", "Dmin").putExtra("scale", "min");
        ScaleActivity scale = open(ScaleActivity.class, intent);
        // D natural minor is D E F G A A# C, which reads Ré Mi Fa Sol La La# Do in French; the
        // assertion message prints every shown text if it fails.
        assertTrue(texts(scale.rootLayout).toString(), texts(scale.rootLayout).contains("Ré  Mi  Fa  Sol  La  La#  Do"));

        ChordsProgressionActivity progression = open(ChordsProgressionActivity.class, new Intent(context, ChordsProgressionActivity.class));
        // Without extras the progression screen uses its default key: the first chord Amaj reads
        // Lamaj and the third, C#min, reads Do#min.
        assertEquals("Lamaj", progression.chordTexts[0].getText().toString());
        assertEquals("Do#min", progression.chordTexts[2].getText().toString());
    }

    @Test
    public void guitarScaleMarksItsNotesAndPlaysThem() throws Exception {
        // Every media source reports a 5000 ms duration and no preparation delay, so the screen's
        // players can prepare and start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ScaleActivity activity = open(ScaleActivity.class, new Intent(context, ScaleActivity.class));
        select(activity, R.id.spinner_key, 5); // D
        // The fret squares are inflated in the background, for the first key and then for D.
        List<String> expected = Arrays.asList("D", "E", "F#", "G", "A", "B", "C#");
        Set<String> notes = new LinkedHashSet<>();
        // Polls every 100 ms for up to 50 rounds (about 5 s) and stops as soon as the shown note
        // set equals D major's; a stale set from the first key keeps the loop going.
        for (int i = 0; i < 50 && !notes.equals(new LinkedHashSet<>(expected)); i++) {
            StartTest.settle(100);
            notes = new LinkedHashSet<>(texts(activity.rootLayout));
            notes.removeAll(Arrays.asList("1", "3", "5", "7", "9", "12"));
        }
        assertEquals(new LinkedHashSet<>(expected), notes);

        activity.playButton.performClick();
        StartTest.settle(300);
        assertFalse(activity.playButton.isEnabled());
        // Playing disables the button while the notes sound; fretPositions spans one octave, D2 to
        // D3, and the first player must be running.
        assertEquals("D2", activity.fretPositions[0].name);
        assertEquals("D3", activity.fretPositions[activity.fretPositions.length - 1].name);
        assertTrue(activity.fretboardController.players[0].isPlaying());
    }

    @Test
    public void guitarScalesOfAMinorKeyShowTheLastRequestedDrawing() throws Exception {
        SelectedKeyActivity key = open(SelectedKeyActivity.class, new Intent(context, SelectedKeyActivity.class).putExtra("key", "Gmin"));
        ((Toolbar) key.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_guitar, 0);
        // The background drawings finish in the reverse of the order they were started.
        List<Runnable> draws = new ArrayList<>();
        // Schedulers.from turns draws::add into an executor, so every IO task, each background
        // drawing among them, is queued rather than run until the test runs it.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(draws::add));
        ScaleActivity scale;
        try {
            scale = open(ScaleActivity.class, shadowOf(key).getNextStartedActivity());
            // Running the queued drawings newest first makes the earliest request finish last; the
            // screen must still show the notes of the latest request.
            Collections.reverse(draws);
            draws.forEach(Runnable::run);
        } finally {
            // Resetting in finally keeps the queuing scheduler away from other tests even when
            // open throws.
            RxJavaPlugins.reset();
        }
        StartTest.settle(500);
        Set<String> notes = new LinkedHashSet<>(texts(scale.rootLayout));
        notes.removeAll(Arrays.asList("1", "3", "5", "7", "9", "12"));
        // G natural minor: G A A# C D D# F.
        assertEquals(new LinkedHashSet<>(Arrays.asList("G", "A", "A#", "C", "D", "D#", "F")), notes);
    }

    /**
     * NATIVE graphics mode makes bitmaps hold real pixels, which the colour check at the end
     * reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleOfFifthsShowsTheImageOfTheNoteLanguage() throws Exception {
        BacktrackitApp.noteLanguage = NoteLanguage.French;
        CircleOfFifthsActivity activity = open(CircleOfFifthsActivity.class, new Intent(context, CircleOfFifthsActivity.class));
        StartTest.settle(2500);
        Drawable image = ((ImageView) activity.findViewById(R.id.iv_circle)).getDrawable();
        assertNotNull(image);
        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        // The stand-in server paints each image in a colour drawn from its file name.
        int expected = java.awt.Color.getHSBColor(("circle_of_fifths_french.png".hashCode() & 0xff) / 255f, 0.5f, 0.8f).getRGB();
        // Masking with 0xffffff drops alpha so only RGB is compared, and hex strings give a
        // readable colour on failure.
        assertEquals(Integer.toHexString(expected & 0xffffff), Integer.toHexString(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff));
    }
}
