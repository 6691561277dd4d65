/*
 * Tests ear-training scoring and the premium lock on difficulty. Before each test, AlleVikActivity
 * is opened with every MediaPlayer source reporting 60 s of media and no preparation delay, so
 * note players can start at once. Tests tap piano keys through noteViewMap and read the score text
 * and the keys' background colours. PurchaseManager.premium is a static flag, so @After sets it
 * back to false for whatever runs next.
 */
package com.zallatix.backtrackit.activities.allevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.zallatix.backtrackit.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import app.allevik.Difficulty;
import app.billing.PurchaseManager;
import app.singing.Note;

/**
 * Ear training: the second note of a pair is tapped on the piano and scored; the harder levels
 * are for premium users only.
 */
@RunWith(RobolectricTestRunner.class)
public class EarTrainingTest {

    private AlleVikActivity quiz;

    @Before
    public void openQuiz() throws Exception {
        // Applies to every data source, so no note file needs its own media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlleVikActivity.class);
        quiz = Robolectric.buildActivity(AlleVikActivity.class, intent).setup().get();
        StartTest.settle(300);
    }

    @After
    public void unpaid() {
        PurchaseManager.premium = false;
    }

    private int colorOf(Note note) {
        // Reads a key's colour from its background, which must be a ColorDrawable or the cast
        // fails.
        return ((ColorDrawable) quiz.alleVikView.noteViewMap.get(note).getBackground()).getColor();
    }

    private Note wrongAnswer() {
        // Returns the first key that is neither note of the current pair; fails if the keyboard
        // holds only those two.
        for (Note note : quiz.alleVikView.noteValues) {
            if (note != quiz.currentQuestion.first && note != quiz.currentQuestion.second) {
                return note;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void answersAreScoredRightAndWrong() throws Exception {
        quiz.octaveSpinner.setSelection(2); // octave 3: the piano runs C3 to E4
        StartTest.settle(300);
        assertEquals("C3", quiz.alleVikView.noteViews.get(0).getText().toString());
        quiz.startButton.performClick();
        StartTest.settle(300);
        // The pair plays: its first note now, the second after it.
        assertTrue(quiz.correctPlayer.players[0].isPlaying());
        // The second note waits in the player's slot 1, to be played after the first.
        assertEquals(quiz.currentQuestion.second, quiz.correctPlayer.notes[1]);
        // The reference note is drawn from the octave-3 notes chosen above.
        assertTrue(Arrays.asList(quiz.octave3Notes).contains(quiz.currentQuestion.first));
        AlleVikView piano = quiz.alleVikView;
        // The reference key is marked before any answer.
        assertEquals(piano.referenceColor, colorOf(quiz.currentQuestion.first));
        // A tap on the reference key plays it again and is not an answer.
        piano.noteViewMap.get(quiz.currentQuestion.first).performClick();
        piano.noteViewMap.get(quiz.currentQuestion.second).performClick();
        assertEquals("1/1", quiz.scoreTv.getText().toString());
        assertEquals(piano.correctColor, colorOf(quiz.currentQuestion.second));
        // Only the first tap of a question counts.
        piano.noteViewMap.get(wrongAnswer()).performClick();
        assertEquals("1/1", quiz.scoreTv.getText().toString());

        quiz.nextButton.performClick();
        Note wrong = wrongAnswer();
        piano.noteViewMap.get(wrong).performClick();
        // The score reads correct answers over questions asked, so one right and one wrong gives
        // "1/2".
        assertEquals("1/2", quiz.scoreTv.getText().toString());
        assertEquals(piano.wrongColor, colorOf(wrong));
        // After a wrong tap, the right key is shown as well, in the correct colour.
        assertEquals(piano.correctColor, colorOf(quiz.currentQuestion.second));
    }

    @Test
    public void harderLevelsArePremiumOnly() throws Exception {
        quiz.difficultySpinner.setSelection(2);
        StartTest.settle(300);
        // Without premium, choosing the third difficulty finishes the quiz with result code 679.
        assertTrue(quiz.isFinishing());
        assertEquals(679, shadowOf(quiz).getResultCode());

        // A fresh quiz replaces the finishing one; premium is set after it opens but before the
        // choice, so the check happens on selection.
        openQuiz();
        PurchaseManager.premium = true;
        quiz.difficultySpinner.setSelection(2);
        StartTest.settle(300);
        assertFalse(quiz.isFinishing());
        // Position 2 of the difficulty spinner maps to Difficulty.Hard.
        assertEquals(Difficulty.Hard, quiz.difficulty);
    }
}
