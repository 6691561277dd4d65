/*
 * Runs a two-note listening quiz on a 17-key keyboard view. nextQuestion draws a reference note
 * and a target note from a random run of activeNotes, loads both into correctPlayer and marks the
 * reference key on AlleVikView. AlleVikView.onClick scores taps by casting its listener back to
 * this activity and writing exerciseCount, correctCount, answered and scoreTv directly, so these
 * public fields are shared state. onCreate hands this activity to every button and spinner
 * listener and must run before nextQuestion, which uses the correctPlayer, alleVikView and hintTv
 * it assigns. NotePlayer callbacks return through onPlayerCompleted, which shows the guessing
 * hint.
 */
package com.zallatix.backtrackit.activities.allevik;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ui.CustomSpinner;

import app.analytics.Analytics;
import app.singing.Note;
import app.singing.NotePlayer;
import app.parser.table.DisplayUtils;
import app.allevik.AnimatorVisibilityListener;
import app.allevik.DifficultySelectedListener;
import app.allevik.AlleVikPanelClickListener;
import app.allevik.OctaveSelectedListener;
import app.allevik.PlayClickListener;
import app.allevik.StartClickListener;
import app.allevik.NotePair;
import app.allevik.Difficulty;
import app.allevik.Octave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Runs the two-note ear-training quiz: a reference note and a target note are played, and the user
 * taps the target on AlleVikView. AlleVikView casts its listener back to this class and
 * reads and writes these public fields directly.
 */
public class AlleVikActivity extends AppCompatActivity implements NotePlayer.Listener, AlleVikView.AnswerListener {

    /**
     * Base index for both spinners. The octave default uses DEFAULT_INDEX + 1, so the octave field
     * and the octave spinner both start on Octave_2, while difficulty starts at index 0, which is
     * Easy.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each octave set holds 17 notes, from C up to the E an octave and a third above. This matches
     * the 17 keys of AlleVikView.
     */
    public Note[] octave1Notes = new Note[]{
            Note.C1, Note.CSharp1, Note.D1, Note.DSharp1, Note.E1,
            Note.F1, Note.FSharp1, Note.G1, Note.GSharp1, Note.A1,
            Note.ASharp1, Note.B1, Note.C2, Note.CSharp2, Note.D2,
            Note.DSharp2, Note.E2};
    public Note[] octave2Notes = new Note[]{
            Note.C2, Note.CSharp2, Note.D2, Note.DSharp2, Note.E2,
            Note.F2, Note.FSharp2, Note.G2, Note.GSharp2, Note.A2,
            Note.ASharp2, Note.B2, Note.C3, Note.CSharp3, Note.D3,
            Note.DSharp3, Note.E3};
    public Note[] octave3Notes = new Note[]{
            Note.C3, Note.CSharp3, Note.D3, Note.DSharp3, Note.E3,
            Note.F3, Note.FSharp3, Note.G3, Note.GSharp3, Note.A3,
            Note.ASharp3, Note.B3, Note.C4, Note.CSharp4, Note.D4,
            Note.DSharp4, Note.E4};
    public Note[] octave4Notes = new Note[]{
            Note.C4, Note.CSharp4, Note.D4, Note.DSharp4, Note.E4,
            Note.F4, Note.FSharp4, Note.G4, Note.GSharp4, Note.A4,
            Note.ASharp4, Note.B4, Note.C5, Note.CSharp5, Note.D5,
            Note.DSharp5, Note.E5};
    /**
     * Starts as octave2Notes, the same C2 to E3 run that AlleVikView.noteValues binds to its keys,
     * so every note nextQuestion can pick from it has an entry in noteViewMap.
     */
    public Note[] activeNotes = octave2Notes;

    public NotePlayer player;
    /**
     * Kept apart from player: player is loaded with single tapped notes, while correctPlayer holds
     * only the current question's two notes.
     */
    public NotePlayer correctPlayer;
    public AlleVikView alleVikView;
    public TextView scoreTv;
    public TextView hintTv;
    public View startLayout;
    public View buttonsLayout;
    public View nextButton;
    public View playButton;
    public View startButton;
    public LottieAnimationView guessAnimation;
    public LottieAnimationView correctAnimation;

    /**
     * Starts at 1 because the first question counts before any Next tap, and only
     * nextQuestion(true) increments it, so scoreTv reads correct answers over questions seen, for
     * example 2/3.
     */
    public int exerciseCount = 1;
    public int correctCount = 0;
    /**
     * Set by AlleVikView.onClick on the first scored tap and cleared by nextQuestion, so a second
     * tap on the same question cannot change correctCount.
     */
    public boolean answered = false;
    public boolean busy = false;
    /**
     * onPlayerCompleted shows the hint only while this is true and clears it the first time it
     * does.
     */
    public boolean animationPending = true;

    public CustomSpinner octaveSpinner;
    public CustomSpinner difficultySpinner;
    public Octave[] octaves = new Octave[]{Octave.Octave_1, Octave.Octave_2, Octave.Octave_3, Octave.Octave_4};
    public Difficulty[] difficulties = new Difficulty[]{Difficulty.Easy, Difficulty.Medium, Difficulty.Hard};

    public Difficulty difficulty = Difficulty.Easy;
    public Octave octave = octaves[DEFAULT_INDEX + 1];

    public NotePair currentQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ear_training);
        DisplayUtils.setStatusBarColor(this, Color.TRANSPARENT);
        try {
            // Keeps the screen on during the quiz and sends the hardware volume keys to the music
            // stream.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
        }
        buttonsLayout = findViewById(R.id.buttonsLayout);
        nextButton = findViewById(R.id.tv_next);
        playButton = findViewById(R.id.tv_play);
        startButton = findViewById(R.id.tv_start);
        scoreTv = findViewById(R.id.tv_score);
        hintTv = findViewById(R.id.tv_hint);
        startLayout = findViewById(R.id.startLayout);
        guessAnimation = findViewById(R.id.view_guess_animation);
        correctAnimation = findViewById(R.id.correctLottieView);
        correctAnimation.addAnimatorListener(new AnimatorVisibilityListener(this));
        nextButton.setOnClickListener(new AlleVikPanelClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        startButton.setOnClickListener(new StartClickListener(this));
        alleVikView = findViewById(R.id.alleVikView);
        // AlleVikView casts this listener to AlleVikActivity, so it has to be this activity.
        alleVikView.listener = this;

        // The second argument makes both players report back to this activity through the
        // NotePlayer.Listener callbacks.
        player = new NotePlayer(this, this);
        player.setNotes(activeNotes);
        correctPlayer = new NotePlayer(this, this);

        octaveSpinner = findViewById(R.id.spinner_octave);
        difficultySpinner = findViewById(R.id.spinner_difficulty);
        octaveSpinner.setVisibility(View.VISIBLE);
        difficultySpinner.setVisibility(View.VISIBLE);
        ArrayAdapter<Octave> octaveArrayAdapter = new ArrayAdapter<Octave>(this, R.layout.spinner_item, octaves);
        octaveSpinner.setAdapter(octaveArrayAdapter);
        octaveSpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // Both spinner selections are set before their listeners are attached at the end of
        // onCreate; index 1 matches the Octave_2 default in the octave field.
        octaveSpinner.setSelection(DEFAULT_INDEX + 1, false);
        ArrayAdapter<Difficulty> difficultyArrayAdapter = new ArrayAdapter<Difficulty>(this, R.layout.spinner_item, difficulties);
        difficultySpinner.setAdapter(difficultyArrayAdapter);
        difficultySpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        difficultySpinner.setSelection(DEFAULT_INDEX, false);
        octaveSpinner.setOnItemSelectedListener(new OctaveSelectedListener(this));
        difficultySpinner.setOnItemSelectedListener(new DifficultySelectedListener(this));
        Analytics.logEvent(this, "User opened Ear Training");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stopPlayers();
            player.release();
        }
        if (correctPlayer != null) {
            correctPlayer.stopPlayers();
            correctPlayer.release();
        }
        // Clearing the listener makes key taps after destruction skip playback and scoring in
        // AlleVikView.onClick.
        alleVikView.listener = null;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("number of exercises", String.valueOf(exerciseCount));
        params.put("number of exercises correct", String.valueOf(correctCount));
        Analytics.logEvent(this, "User exited Ear Training", params);
    }

    /**
     * Builds a new question and resets the board. is_click is true when the user asked for the
     * question, which counts one more exercise and logs the tap.
     */
    public final void nextQuestion(boolean is_click) {
        List<Note> noteList = Arrays.asList(activeNotes);
        int poolSize = noteList.size();
        // Pool size by difficulty: Easy uses 4 notes, Medium uses 9, and any other value uses the
        // whole active set of 17.
        if (difficulty == Difficulty.Easy) {
            poolSize = 4;
        } else if (difficulty == Difficulty.Medium) {
            poolSize = 9;
        }
        // pick a random run of poolSize notes and draw the two question notes from it; any run,
        // the top one included, can be picked
        int startPosition = (int) (Math.random() * (noteList.size() - poolSize + 1));
        // With Easy, 17 - 4 + 1 gives start positions 0 to 13, and start 13 takes indices 13 to
        // 16, the last four notes. Hard allows only start 0.
        noteList = noteList.subList(startPosition, startPosition + poolSize);
        List<Note> noteListCopy = new ArrayList<Note>(noteList);
        // Shuffling the sublist itself would reorder activeNotes, because Arrays.asList writes
        // through to the array; the copy prevents that. Entries 0 and 1 come from different
        // positions, so the pair holds two different notes as long as activeNotes has no
        // duplicates.
        Collections.shuffle(noteListCopy);

        currentQuestion = new NotePair(noteListCopy.get(0), noteListCopy.get(1));

        // Stops the previous pair before its notes are replaced and prepared.
        correctPlayer.stopPlayers();
        correctPlayer.setNotes(currentQuestion.pair);
        correctPlayer.prepare();

        // The view keeps its own copy of the question and its own answered flag for key colors.
        // These are separate from the activity's answered flag used for scoring, and both are
        // reset here.
        alleVikView.chosenNote = currentQuestion.first;
        alleVikView.answerNote = currentQuestion.second;
        alleVikView.answered = false;
        // flush all previous attempts
        for (TextView keyView : alleVikView.noteViews) {
            keyView.setPressed(false);
            // Restores each key's default drawable, chosen by whether its tagged note's name
            // contains '#'. This removes the correct, wrong and reference colors from the previous
            // question.
            keyView.setBackground(
                    ((Note) (keyView.getTag())).name.contains("#") ? alleVikView.blackKeyDrawable : alleVikView.whiteKeyDrawable);
        }
        // The lookup expects chosenNote to be one of the notes bound in noteViewMap.
        alleVikView.noteViewMap.get(alleVikView.chosenNote).setBackgroundColor(alleVikView.referenceColor);

        if (is_click) {
            exerciseCount++;
            Analytics.logEvent(this, "User clicked next in Ear Training");
        }
        answered = false;
        hintTv.setVisibility(View.GONE);
        guessAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackStopped(int player) {
    }

    @Override
    public void onPlayerCompleted(int player) {
        // Runs only when the callback's player value is 1 and animationPending is still set.
        // Clearing the flag makes later completions skip this block.
        if (player == 1 && animationPending) {
            animationPending = false;
            hintTv.setVisibility(View.VISIBLE);
            // Three repeats after the first run give four plays in all, after which the end
            // listener hides the view.
            guessAnimation.setRepeatCount(3);
            guessAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    guessAnimation.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            guessAnimation.setVisibility(View.VISIBLE);
            guessAnimation.playAnimation();
        }
    }
}
