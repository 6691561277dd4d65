/*
 * Runs a singing drill: it builds a short random sequence of notes inside the user's one-octave
 * vocal range, lays out one bar per note, and tracks the microphone's pitch against those bars.
 * The NotePlayer plays the notes and reports each finished note back through the Listener
 * callbacks, which move the highlighted bar. A TarsosDSP dispatcher reads the microphone on its
 * own thread and feeds a YIN pitch processor. The lowest/highest notes, the Note.range window and
 * the per-note view arrays are shared state that generateExercise rebuilds and that the pitch and
 * highlight methods read. Audio capture must succeed before the first exercise is generated.
 */
package com.zallatix.backtrackit.singingexercises;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.android.AndroidAudioInputStream;
import be.tarsos.dsp.pitch.PitchProcessor;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.analytics.Analytics;
import app.billing.AppDatabase;
import app.billing.PrefsStore;
import app.parser.table.DisplayUtils;
import app.singing.ActivityHolder;
import app.singing.AwardClickListener;
import app.singing.ExerciseAnimatorListener;
import app.singing.ExerciseDismissListener;
import app.singing.ExerciseItemClickListener;
import app.singing.MicrophoneDialogListener;
import app.singing.Note;
import app.singing.NotePlayer;
import app.singing.PopupBackKeyListener;
import app.singing.PopupConfirmClickListener;
import app.singing.ResetClickListener;
import app.singing.SettingsClickListener;
import app.singing.SetupClickListener;
import app.singing.ShowPanelClickListener;
import app.singing.SingTooltipRunnable;
import app.singing.SpinnerDismissListener;
import app.singing.StartClickListener;
import app.singing.TutorialClickListener;
import app.cache.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SingingExerciseActivity extends AppCompatActivity implements NotePlayer.Listener {

    public static final int DEFAULT_INDEX;

    /**
     * Pitch-detection pipeline created by startAudioDispatcher; both are stopped and nulled in
     * onDestroy.
     */
    public AudioDispatcher audioDispatcher;
    public AudioProcessor audioProcessor;
    public Thread audioThread;

    /**
     * Parallel arrays indexed like exerciseNotes, with one bar and one pitch marker per note
     * column; they stay null until the first exercise is generated.
     */
    public IconRoundCornerProgressBar[] progressBars;
    public View[] pitchViews;
    public NotePlayer exerciseManager;
    public Note[] exerciseNotes;
    /**
     * The two notes are always exactly 12 entries apart in Note.notes, one octave, and they bound
     * the vertical scale used by pitchToFraction.
     */
    public Note lowestNote, highestNote;
    /**
     * Index of the note the singer is working on; it selects the visible pitch marker and limits
     * which bars highlightBar clears.
     */
    public int currentIndex = 0;
    public int trophyCount, awardCount;
    /**
     * resettingBars is true only while a delayed bar reset is pending; exerciseRunning blocks
     * startExercise from re-entering until playback stops.
     */
    public boolean resettingBars = false, exerciseRunning = false, showTooltip;

    /**
     * correctCount is cleared for each new exercise and on reset; exerciseCount and completedCount
     * are reported to analytics when the screen closes.
     */
    public int correctCount = 0;
    public int exerciseCount = 0;
    public int completedCount = 0;

    // Views
    public ViewGroup rootView;
    public LinearLayout notesContainer;
    public View vocalsTooltipRoot;
    public LottieAnimationView viewAnimation, trophyIconAnimation, awardAnimation, trophyAnimation;
    public TextView trophyText, awardText, animationText;
    public AppCompatRatingBar ratingBar;

    // Handlers
    public Handler mainHandler = new Handler();
    /**
     * Kept separate from mainHandler so that cancelling a pending bar reset does not also cancel
     * the delayed tooltip, and the other way round.
     */
    public Handler resetHandler = new Handler();
    public Handler delayHandler = new Handler();

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Restores the saved range and counters, wires the buttons, and either starts audio capture at
     * once or waits for the microphone permission.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singing_exercise);

        // The saved value is an index into Note.notes; index 12 is the default, giving the range
        // Note.notes[12] to Note.notes[24].
        int lowestNoteIndex = PrefsStore.getInstance(this).prefs.getInt("singinglowestnote", 12);
        showTooltip = PrefsStore.getInstance(this).prefs.getBoolean("singtooltip", true);
        lowestNote = Note.notes[lowestNoteIndex];
        highestNote = Note.notes[lowestNoteIndex + 12];
        DisplayUtils.setStatusBarColor(this, 0);
        // Note.range must be filled before generateExercise, which picks its notes from it.
        Note.fillRange(lowestNote, highestNote);

        exerciseManager = new NotePlayer(this, this);

        rootView = findViewById(R.id.rootview);
        notesContainer = findViewById(R.id.views_container);
        viewAnimation = findViewById(R.id.view_animation);
        animationText = findViewById(R.id.tv_animation);
        vocalsTooltipRoot = findViewById(R.id.vocals_tooltip_rootview);
        ratingBar = findViewById(R.id.rating_bar);
        awardText = findViewById(R.id.tv_award);
        trophyText = findViewById(R.id.tv_trophy);
        awardAnimation = findViewById(R.id.iv_award);
        trophyIconAnimation = findViewById(R.id.iv_trophy);
        trophyAnimation = findViewById(R.id.trophy_animation);

        findViewById(R.id.bt_play).setOnClickListener(new ShowPanelClickListener(this));
        findViewById(R.id.bt_reset).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.bt_next).setOnClickListener(new AwardClickListener(this));
        findViewById(R.id.iv_settings).setOnClickListener(new SetupClickListener(this));

        // The help button is shown only when a non-empty tutorial link is stored.
        String tutorialLink = PrefsStore.getInstance(this).prefs.getString("singingExerciseTutorialLink", "");
        if (tutorialLink == null || tutorialLink.isEmpty()) {
            findViewById(R.id.tv_help).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_help).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_help).setOnClickListener(new TutorialClickListener(this, tutorialLink));
        }

        // There are three paths. If the permission is already granted, capture starts now. If a
        // rationale is needed, the dialog's listeners handle it. Otherwise the system prompt's
        // answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("Microphone Permission")
                        .setMessage("This feature requires the microphone permission so it can monitor your singing. " +
                                "It will tell you when you are singing the right notes in order to improve your singing.\n" +
                                "Please enable the Microphone permission in the settings.")
                        .setPositiveButton(android.R.string.ok,
                                new SettingsClickListener(this))
                        .setNegativeButton(android.R.string.no,
                                new MicrophoneDialogListener(this));

                builder.setOnDismissListener(new ExerciseDismissListener(this));
                builder.show();
            } else {
                // Request code 1044 must match the case in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        1044);
            }
        } else {
            startAudioCapture();
        }

        // Counters persist across sessions and are only displayed here.
        trophyCount = PrefsStore.getInstance(this).prefs.getInt("trophycount", 0);
        awardCount = PrefsStore.getInstance(this).prefs.getInt("awardcount", 0);

        trophyText.setText(String.valueOf(trophyCount));
        awardText.setText(String.valueOf(awardCount));

        awardAnimation.playAnimation();
        trophyIconAnimation.playAnimation();

        viewAnimation.setSpeed(1.8f);
        // Plays the result animation at 1.8x speed and stops it at frame 100.
        viewAnimation.setMaxFrame(100);
        viewAnimation.addAnimatorListener(new ExerciseAnimatorListener(this));

        Analytics.logEvent(this, "User opened Singing Exercise");
    }

    /**
     * Tears down the audio thread, pending callbacks and the player, then logs how many exercises
     * were attempted and completed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (audioDispatcher != null && !audioDispatcher.isStopped()) {
            // The processor is detached before stop so that no pitch result reaches the activity
            // after this point.
            audioDispatcher.removeAudioProcessor(audioProcessor);
            audioDispatcher.stop();
            audioProcessor = null;
            audioDispatcher = null;
        }

        // Clearing all three handlers stops delayed runnables from touching views of the destroyed
        // activity.
        delayHandler.removeCallbacksAndMessages(null);
        resetHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);

        if (exerciseManager != null) {
            exerciseManager.stopPlayers();
            exerciseManager.release();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("number of exercises", String.valueOf(exerciseCount));
        params.put("number of exercises completed", String.valueOf(completedCount));
        Analytics.logEvent(this, "User exited singing exercise", params);
    }

    /**
     * On grant, the tooltip and the start button's listener are set up. A denial or a cancelled
     * request (empty results) closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1044: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Analytics.logEvent(this, "User granted Microphone permission");
                    vocalsTooltipRoot.setVisibility(View.VISIBLE);
                    findViewById(R.id.bt_start).setOnClickListener(new StartClickListener(this));
                } else {
                    Toast.makeText(this, "Microphone is need to do the vocal exercises", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a full-screen popup for choosing the lowest note; the confirm button then applies the
     * range through applyVocalRange. Any exception while building the popup is printed and no
     * popup appears.
     */
    public final void showVocalRangeDialog(boolean startExercise) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PopupWindow popupWindow = new PopupWindow(
                    inflater.inflate(R.layout.popup_vocal_range, rootView, false),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // The content view must be focusable so the back-key listener receives key events.
            popupWindow.getContentView().setFocusableInTouchMode(true);

            popupWindow.getContentView().setOnKeyListener(new PopupBackKeyListener(popupWindow));

            final List<Note> notes = new ArrayList<>();
            List<String> noteLabels = new ArrayList<>();

            // Only notes that still have an entry 12 places above them are offered. With 49 notes,
            // maxIndex is 48, and indices 0 to 36 are listed, so the top choice maps to 48.
            int maxIndex = Note.notes.length - 1;
            for (int i = 0; i < maxIndex - 12 + 1; i++) {
                notes.add(Note.notes[i]);
                noteLabels.add(Note.notes[i].localize(BacktrackitApp.noteLanguage));
            }

            AppCompatSpinner lowSpinner = popupWindow.getContentView().findViewById(R.id.spinner_low);
            ArrayAdapter<String> lowAdapter = new ArrayAdapter<>(this, R.layout.spinner_vocal_range_item, noteLabels);

            lowSpinner.setAdapter(lowAdapter);

            lowSpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            // The option list is a prefix of Note.notes, so a Note.notes index is also the spinner
            // position; passing false sets it without animation.
            lowSpinner.setSelection(AppUtils.indexOf(Note.notes, lowestNote), false);
            lowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Note newNote = notes.get(position);
                    // Selecting the already-current note does not reload it, which also covers the
                    // listener firing for the initial selection.
                    if (!lowestNote.equals(newNote)) {
                        exerciseManager.loadNote(newNote, -1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button createBtn = popupWindow.getContentView().findViewById(R.id.tv_start);
            createBtn.setText(startExercise ? "Start" : "Set");
            createBtn.setOnClickListener(new PopupConfirmClickListener(this, startExercise, popupWindow, notes, lowSpinner));

            // The dismiss listener is attached only when the popup opens the exercise.
            if (startExercise) {
                popupWindow.setOnDismissListener(new SpinnerDismissListener(this, notes, lowSpinner, popupWindow));
            }

            String hintText = Note.C2.localize(BacktrackitApp.noteLanguage) + " is for average male singer\n" + Note.C3.localize(BacktrackitApp.noteLanguage) + " is for average female singer";
            ((TextView) popupWindow.getContentView().findViewById(R.id.tv_hint)).setText(hintText);

            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the range so that it starts at newNote and spans one octave, saves it, and then either
     * starts capture (which generates an exercise) or only regenerates the exercise.
     */
    public final void applyVocalRange(PopupWindow popupWindow, Note newNote, boolean startExercise) {
        try {
            lowestNote = newNote;
            int newIndex = AppUtils.indexOf(Note.notes, lowestNote);
            // newIndex + 12 is in bounds because the dialog offers only notes with at least 12
            // notes above them.
            highestNote = Note.notes[newIndex + 12];

            // Stores the same index form that onCreate reads back.
            PrefsStore.getInstance(this).prefs.edit().putInt("singinglowestnote", newIndex).apply();
            Note.fillRange(lowestNote, highestNote);

            popupWindow.dismiss();
            if (startExercise) {
                startAudioCapture();
            } else {
                generateExercise();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Starts microphone pitch tracking at 44100 Hz mono 16-bit, in blocks of 7056 samples (0.16 s)
     * with no overlap, on a separate thread.
     */
    public final void startAudioDispatcher() {
        // Get minimal buffer size.
        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns bytes, so halving gives samples. If the device needs more than
        // 7056 samples (14112 bytes), this throws, and startAudioCapture catches it.
        if (bufferSize / 2 > 7056) {
            throw new IllegalArgumentException("Buffer size too small should be at least " + (bufferSize * 2));
        }

        // 7056 * 2 bytes holds exactly one 7056-sample block of 16-bit audio.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 7056 * 2);
        // Sample rate, bit depth and channel count match the AudioRecord settings; the format is
        // signed and little-endian, like Android's PCM 16-bit.
        TarsosDSPAudioFormat tarsosDSPAudioFormat = new TarsosDSPAudioFormat(44100, 16, 1, true, false);
        AndroidAudioInputStream audioStream = new AndroidAudioInputStream(audioRecord, tarsosDSPAudioFormat);

        audioRecord.startRecording();
        // Block size 7056 and overlap 0 must match the buffer size given to the PitchProcessor.
        audioDispatcher = new AudioDispatcher(audioStream, 7056, 0);

        // Each block's pitch estimate is delivered to the ActivityHolder handler on the audio
        // thread, not the UI thread.
        audioProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 44100, 7056, new ActivityHolder(this));
        audioDispatcher.addAudioProcessor(audioProcessor);

        // AudioDispatcher is a Runnable that loops until stopped, so it needs its own thread to
        // keep the UI responsive.
        audioThread = new Thread(audioDispatcher, "Audio Dispatcher");
        audioThread.start();
    }

    /**
     * Builds a new random exercise and rebuilds one note column per note. The very first call also
     * starts playback.
     */
    public final void generateExercise() {
        exerciseManager.prepare();
        exerciseManager.stopPlayers();
        correctCount = 0;

        int notesLength = 4;

        // The first exercise always has 2 notes. Later ones have 4 notes with 10% chance, 2 with
        // 40% and 3 with 50%.
        if (exerciseCount == 0) {
            notesLength = 2;
        } else {
            double test = Math.random();
            if (test < 0.10) {
                notesLength = 4;
            } else if (test < 0.50) {
                notesLength = 2;
            } else {
                notesLength = 3;
            }
        }

        int[] items = new int[notesLength];

        int noteRange = 6;
        // start ranges from 0 to range.length - 7. For example, with 13 range notes, offset is
        // below 7, so start is at most 6 and end at most 12, which keeps end a valid index.
        double offset = Math.random() * (Note.range.length - noteRange);
        int start = (int) offset;
        int end = start + noteRange;

        // Pick distinct random indexes within the chosen window
        Random random = new Random();
        for (int i = 0; i < notesLength; i++) {
            boolean exists;
            int index;
            do {
                // Picks from the 7 indices start..end inclusive and retries on duplicates; at most
                // 4 of 7 are needed, so the loop always finishes.
                index = start + random.nextInt(end - start + 1);

                exists = false;
                for (int j = 0; j < i; j++) {
                    if (items[j] == index) {
                        exists = true;
                        break;
                    }
                }
            }
            while (exists);

            items[i] = index;
        }

        // About one third of exercises ascend, one third descend, and the rest keep the random
        // pick order.
        double test2 = Math.random();
        if (test2 < 0.33) {
            Arrays.sort(items);
        } else if (test2 < 0.66) {
            Arrays.sort(items);
            int temp;
            // Reverses the sorted array by swapping mirrored pairs. With 3 notes, one swap
            // exchanges items[0] and items[2], and the middle note stays put.
            for (int i2 = 0; i2 < notesLength / 2; i2++) {
                temp = items[i2];
                items[i2] = items[notesLength - i2 - 1];
                items[notesLength - i2 - 1] = temp;
            }
        }

        exerciseNotes = new Note[notesLength];
        for (int a = 0; a < notesLength; a++) {
            exerciseNotes[a] = Note.range[items[a]];
        }

        // Counted before the views are built; the check at the end relies on the value reaching 1
        // on the first call.
        exerciseCount++;
        exerciseManager.setNotes(exerciseNotes);
        notesContainer.removeAllViews();

        progressBars = new IconRoundCornerProgressBar[exerciseNotes.length];
        pitchViews = new View[exerciseNotes.length];
        for (int i = 0; i < exerciseNotes.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.notes_column_view, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            // Equal weights with MATCH_PARENT widths split the container evenly among the columns.
            lp.weight = 1;
            view.setLayoutParams(lp);

            notesContainer.addView(view);

            IconRoundCornerProgressBar bar = view.findViewById(R.id.progressBar);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bar.getLayoutParams();
            // In a ConstraintLayout a bias of 0 is the top, so higher notes sit higher. A fraction
            // of 0.25 gives a bias of 0.75.
            params.verticalBias = 1f - pitchToFraction(exerciseNotes[i].frequency);

            bar.setIconImageDrawable(AppDatabase.localizeNote(exerciseNotes[i].name, BacktrackitApp.noteLanguage));
            // A max of 3 sets the scale used when highlightBar fills a bar and when reset clears
            // it.
            bar.setMax(3f);
            progressBars[i] = bar;
            progressBars[i].setProgressColor(Color.argb(255, 153, 0, 0));

            pitchViews[i] = view.findViewById(R.id.view_pitch);
            bar.setOnClickListener(new ExerciseItemClickListener(this, i));
        }

        if (exerciseCount == 1) {
            startExercise();
        }
    }

    /**
     * Called after each note finishes playing: it moves the highlight to the next bar, and after
     * the last note it clears the highlight and shows the sing tooltip 800 ms later.
     */
    @Override
    public void onPlayerCompleted(int index) {
        if (index == exerciseNotes.length - 1) {
            highlightBar(-1);

            mainHandler.removeCallbacksAndMessages(null);
            // Cancelling first leaves at most one tooltip pending.
            mainHandler.postDelayed(new SingTooltipRunnable(this), 800);
        } else {
            highlightBar(index + 1);
        }
    }

    /**
     * Ends the running state so startExercise can run again, and empties the bar of the note that
     * was playing when the index is valid.
     */
    @Override
    public void onPlaybackStopped(int index) {
        exerciseRunning = false;
        if (index > -1 && index < progressBars.length) {
            progressBars[index].setProgress(0);
        }
    }

    /**
     * Shows only the current column's pitch marker and moves it to the height of the sung
     * frequency. Requires generated views and a currentIndex inside pitchViews.
     */
    public final void updatePitchIndicator(float hz) {
        View view = pitchViews[currentIndex];
        for (int i = 0; i < pitchViews.length; i++) {
            if (currentIndex == i) {
                pitchViews[i].setVisibility(View.VISIBLE);
            } else {
                pitchViews[i].setVisibility(View.GONE);
            }
        }

        float fraction = pitchToFraction(hz);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.verticalBias = 1f - fraction;

        view.setLayoutParams(params);
    }

    /**
     * Maps a frequency linearly in Hz onto the range, clamped to 0..1. With the range 100 to 200
     * Hz, 150 Hz gives 0.5, 90 Hz gives 0, and 250 Hz gives 1.
     */
    public final float pitchToFraction(float hz) {
        float num = hz - lowestNote.frequency;
        float denom = highestNote.frequency - lowestNote.frequency;
        float fraction = num / denom;

        fraction = fraction < 0 ? 0 : fraction;
        return fraction > 1 ? 1 : fraction;
    }

    /**
     * Fills the bar at index and empties the bars from currentIndex onward. Bars before
     * currentIndex keep their progress, and an index of -1 fills none.
     */
    public final void highlightBar(int index) {
        if (progressBars == null) return;
        for (int i = 0; i < progressBars.length; i++) {
            if (index == i) {
                progressBars[i].setProgress(progressBars[i].getMax());
            } else if (currentIndex <= i) {
                progressBars[i].setProgress(0);
            }
        }
    }

    /**
     * Runs generateExercise only after the dispatcher starts. Any failure is recorded to
     * Crashlytics, the user is told, and the screen closes.
     */
    public final void startAudioCapture() {
        try {
            startAudioDispatcher();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            Toast.makeText(this, "Sorry, this feature is not available on your device", Toast.LENGTH_SHORT).show();

            finish();
            return;
        }

        generateExercise();
    }

    /**
     * Starts a playback run unless one is already active; the player's completion callbacks drive
     * the rest.
     */
    public final void startExercise() {
        if (exerciseRunning) {
            return;
        }

        exerciseManager.prepare();

        exerciseRunning = true;
        // Drops any pending sing tooltip from the previous run.
        mainHandler.removeCallbacksAndMessages(null);
        exerciseManager.stop();
        highlightBar(0);
    }

    /**
     * currentIndex and correctCount reset at once, but the bars empty only after the delay;
     * resettingBars marks that gap.
     */
    public final void resetBarsDelayed(int millisDelay) {
        resettingBars = true;
        currentIndex = 0;
        correctCount = 0;

        // A newer reset replaces a pending one, so the bars are cleared only once, at the later
        // time.
        resetHandler.removeCallbacksAndMessages(null);
        resetHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards the case where no exercise has been generated yet.
                if (progressBars != null) {
                    for (IconRoundCornerProgressBar progressBar : progressBars) {
                        progressBar.setProgress(0);
                    }
                }

                resettingBars = false;
            }
        }, millisDelay);
    }
}
