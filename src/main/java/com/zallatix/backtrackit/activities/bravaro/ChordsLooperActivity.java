/*
 * Runs a chord looper screen in which each row of the chords container is one chord, picked with a
 * key spinner and a quality spinner. rebuildLooper reads the rows in order into Chord objects and
 * concatenates their media sources into the controller's main player, so the loop plays the rows
 * top to bottom. Changing a row's spinner previews that chord on a separate chord player, or
 * starts a pack download when that quality's samples are not on disk. Download progress arrives
 * through EventBus DownloadStatus events and through a handler poller that reads DownloadService's
 * static fields, and the play button stays disabled while a chords pack download runs. onStart
 * registers for events and resumes polling, and onStop undoes both.
 */
package com.zallatix.backtrackit.activities.bravaro;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.Chord;

import app.analytics.Analytics;
import app.billing.AppDatabase;
import app.billing.ToastHelper;
import app.bravaro.ChordSelectionListener;
import app.bravaro.ChordsPack;
import app.bravaro.ChordsPackManager;
import app.bravaro.ChordsPlayClickListener;
import app.bravaro.ChordsPlayerController;
import app.bravaro.FullAppClickListener;
import app.download.DownloadStatus;
import app.parser.table.DisplayUtils;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChordsLooperActivity extends AppCompatActivity implements ChordsPlayerController.ChordsLooperHost, AdapterView.OnItemSelectedListener {

    public static final int defaultIndex = 0;

    /**
     * The key spinner's position is used directly as an index here. AppDatabase.noteNamesFor must therefore list
     * the same 12 keys in this order, whatever naming style is displayed.
     */
    public final String[] noteNames = {
            "A",
            "A#",
            "B",
            "C",
            "C#",
            "D",
            "D#",
            "E",
            "F",
            "F#",
            "G",
            "G#"
    };

    /**
     * These strings are shown in each row's quality spinner and are also matched in
     * onItemSelected, both to build the pack key "chordspack_ambient_" plus the quality and in the
     * maj/min switch, so a renamed entry would find no pack.
     */
    public final String[] chordQualities = {
        "maj",
        "min"
    };

    /**
     * Option position 3 holds the value 4, which is why onCreate and handleDownloadEvent select
     * position 3 to match numOfChords = 4.
     */
    public final Integer[] numOfChordsOptions = {
            1,
            2,
            3,
            4,
            5,
            6
    };

    /**
     * Each entry indexes noteNames and pairs with defaultQualityIndices, so the four starting rows
     * are C maj, G maj, A min and F maj. Both arrays have four entries, so an init build may
     * create at most four rows before chordSpinnerIndex is reset.
     */
    public final int[] defaultKeyIndices = {3, 10, 0, 8};
    public final int[] defaultQualityIndices = {0, 0, 1, 0};
    /**
     * Counts the rows built during an init pass, so each new row takes the next default, and
     * handleDownloadEvent resets it to 0 before rebuilding.
     */
    public int chordSpinnerIndex = 0;
    /**
     * Target row count read by updateChordRows; handleDownloadEvent resets it to 4.
     */
    public int numOfChords = 4;
    /**
     * Set to true when a row change starts a pack download instead of a preview.
     */
    public boolean pendingDownload = false;

    public ViewGroup rootView;
    public ViewGroup chordsContainer;
    public ImageView playButton;

    public AnimationDrawable backgroundAnimation;
    public int accentColor;
    public int blackColor;

    public Drawable playDrawable;
    public Drawable pauseDrawable;
    /**
     * Holds two players: player runs the concatenated loop and chordPlayer previews a single
     * chord; onDestroy stops and releases both.
     */
    public ChordsPlayerController looper;

    public ProgressBar downloadProgressBar;

    /**
     * Created on the main thread with no arguments, so it binds to the main looper, and the
     * poller's UI updates run there.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_chords_looper);
        // The hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayUtils.setupWindow(getWindow());

        rootView = (ViewGroup) findViewById(R.id.rootView);
        chordsContainer = (ViewGroup) findViewById(R.id.chordsContainer);
        downloadProgressBar = (ProgressBar) findViewById(R.id.downloadProgressBar);

        playButton  = (ImageView) findViewById(R.id.playImageView);
        playButton.setOnClickListener(new ChordsPlayClickListener(ChordsLooperActivity.this));

        findViewById(R.id.getFullAppTextView).setOnClickListener(new FullAppClickListener(ChordsLooperActivity.this));

        accentColor = ContextCompat.getColor(this, R.color.accentColorBright);
        blackColor = ContextCompat.getColor(this, R.color.black);

        // The root view's background must be an AnimationDrawable, or this cast throws.
        backgroundAnimation = (AnimationDrawable) rootView.getBackground();
        backgroundAnimation.setEnterFadeDuration(0);
        // Frames appear instantly and fade out over 3000 ms.
        backgroundAnimation.setExitFadeDuration(3000);

        playDrawable = ContextCompat.getDrawable(this, R.drawable.ic_play_circle);
        pauseDrawable = ContextCompat.getDrawable(this, R.drawable.ic_pause_circle);

        // The controller must exist before updateChordRows and rebuildLooper, because
        // rebuildLooper writes to looper.chords and looper.player.
        looper = new ChordsPlayerController(this, this);
        // init = true builds numOfChords rows, four at this point, from the default tables.
        updateChordRows(true, false);

        AppCompatSpinner numOfChordsSpinner = (AppCompatSpinner) findViewById(R.id.numOfChordsSpinner);
        numOfChordsSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_num_chord, numOfChordsOptions));
        // Passing false for animate keeps the change from animating; the listener is attached only
        // after this call.
        numOfChordsSpinner.setSelection(3, false);
        numOfChordsSpinner.setOnItemSelectedListener(new ChordSelectionListener(this));

        rebuildLooper();

        // mkdir creates only the last directory level, so the parent of the packs directory must
        // already exist.
        File dir = ChordsPackManager.getInstance(this).getPacksDir();
        if (!dir.exists()) {
            dir.mkdir();
        }

        Analytics.logEvent(this, "User opened Chords Looper");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (looper != null) {
            looper.player.stop();
            looper.player.release();
            looper.chordPlayer.stop();
            looper.chordPlayer.release();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int i = 0;
        // Finds the row that owns the spinner which fired, leaving i at that row's index for
        // highlighting.
        for (i = 0; i < chordsContainer.getChildCount(); i++) {
            View child = chordsContainer.getChildAt(i);
            Spinner keySpinner = (Spinner) child.findViewById(R.id.chordKeySpinner);
            Spinner chordSpinner = (Spinner) child.findViewById(R.id.chordSpinner);

            if (parent == keySpinner || parent == chordSpinner) {

                ChordsPackManager packManager = ChordsPackManager.getInstance(ChordsLooperActivity.this);
                // For example, the quality "min" looks up the key "chordspack_ambient_min" in the
                // manager's packs map.
                ChordsPack pack = packManager.packs.get("chordspack_ambient_" + (String) chordSpinner.getSelectedItem());
                // a pack counts as installed once it holds one sample per key
                boolean installed = false;
                if (pack != null) {
                    File packDir = new File(packManager.getPacksDir(), pack.downloadId);
                    // A pack counts as installed only with exactly 12 entries in its directory; 11
                    // or 13 both trigger a new download.
                    installed = packDir.exists() && packDir.listFiles() != null && packDir.listFiles().length == 12;
                }

                // When samples are missing, no preview plays: the download starts, the loop is
                // rebuilt from the current rows, and the method returns early.
                if (!installed) {
                    String quality = (String) chordSpinner.getSelectedItem();
                    ToastHelper.postMessage(this, "Downloading " + quality + " chords", 0);
                    ChordsPackManager downloadManager = ChordsPackManager.getInstance(this);
                    ChordsPack qualityPack;
                    switch (quality) {
                        case "maj":
                            qualityPack = ChordsPackManager.majPack;
                            break;
                        case "min":
                            qualityPack = ChordsPackManager.minPack;
                            break;
                        default:
                            qualityPack = null;
                            break;
                    }
                    DownloadService.startDownload(downloadManager.context, qualityPack);

                    rebuildLooper();
                    pendingDownload = true;
                    return;
                }

                String keyName = noteNames[keySpinner.getSelectedItemPosition()];
                String chordQuality = (String) chordSpinner.getSelectedItem();
                Chord chord = new Chord(keyName, chordQuality);
                // Pausing the loop and resetting its icon first keeps the loop and the preview
                // from sounding together.
                looper.player.setPlayWhenReady(false);
                ChordsLooperActivity host = (ChordsLooperActivity) looper.host;
                host.playButton.setImageDrawable(host.playDrawable);
                ((ChordsLooperActivity) looper.host).highlightChord(i);
                looper.chordPlayer.setMediaSource(chord.getMediaSource(looper.context));
                chord.getMediaSource(looper.context);
                looper.chordPlayer.prepare();
                looper.chordPlayer.setPlayWhenReady(true);
                highlightChord(i);

                // Stops at the first matching row, so at most one chord is previewed per change.
                break;
            }
        }

        // After a preview, or when no row matches, the loop is rebuilt so it reflects the new
        // selection; this stops the loop player but not the preview.
        rebuildLooper();
    }

    public final void rebuildLooper() {

        ArrayList<Chord> chords = new ArrayList<>();

        // Rows are read top to bottom, so the chord at index i in the list belongs to row i, which
        // highlightChord uses.
        for (int i = 0; i < chordsContainer.getChildCount(); i++) {
            View child = chordsContainer.getChildAt(i);

            int keyIndex = ((AppCompatSpinner) child.findViewById(R.id.chordKeySpinner)).getSelectedItemPosition();
            String keyName = noteNames[keyIndex];
            AppCompatSpinner chordSpinnerView = (AppCompatSpinner) child.findViewById(R.id.chordSpinner);
            String chordQuality = (String) chordSpinnerView.getSelectedItem();

            Chord chord = new Chord(keyName, chordQuality);
            chords.add(chord);
        }

        looper.chords = chords;
        // The loop is paused, stopped and its icon reset before the new source replaces the old
        // one.
        looper.player.setPlayWhenReady(false);
        looper.player.stop();
        ChordsLooperActivity host = (ChordsLooperActivity) looper.host;
        host.playButton.setImageDrawable(host.playDrawable);
        // Sources are appended in row order; with no rows the concatenation is empty.
        ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
        for (Chord chord : looper.chords) {
            mediaSource.addMediaSource(chord.getMediaSource(looper.context));
        }
        looper.player.setMediaSource(mediaSource);
        if (looper.player.isPlaying()) {
            ((ChordsLooperActivity) looper.host).highlightChord(-1);
        }
        // Preparing right away leaves the player ready, so pressing play can start the loop
        // without another prepare call.
        looper.player.prepare();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    public final void updateChordRows(boolean init, boolean isConfigChange) {

        int numOfRows = chordsContainer.getChildCount();

        // With fewer rows than the target, the missing rows are appended; otherwise surplus rows
        // are removed from the end. For example, 4 rows with numOfChords 6 adds 2, with
        // numOfChords 2 removes the last 2, and with 4 removes none.
        if (numOfRows == 0 || numOfRows < numOfChords) {
            for (int i = 0; i < (numOfChords - numOfRows); i++) {

                // The row is inflated with no parent, so the LinearLayout params are set
                // explicitly; a weight of 1 makes all rows share the container's height or width
                // equally.
                View child = getLayoutInflater().inflate(R.layout.layout_chord_item_selection, null);

                child.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                ));

                chordsContainer.addView(child);

                AppCompatSpinner chordKeySpinner = (AppCompatSpinner) child.findViewById(R.id.chordKeySpinner);
                // The adapter shows names in the chosen note language, but the selected position
                // is later used as an index into noteNames.
                chordKeySpinner.setAdapter(new ArrayAdapter<>(
                        ChordsLooperActivity.this,
                        R.layout.spinner_chord_key,
                        AppDatabase.noteNamesFor(BacktrackitApp.noteLanguage)
                ));

                // Outside init, a new row starts at position 0, which is A in noteNames.
                chordKeySpinner.setSelection(init ? defaultKeyIndices[chordSpinnerIndex] : 0, false);
                // On a configuration change the key is reset to position 3, which is C, overriding
                // the selection above.
                if (isConfigChange) {
                    chordKeySpinner.setSelection(3, false);
                }

                chordKeySpinner.setOnItemSelectedListener(ChordsLooperActivity.this);

                AppCompatSpinner chordSpinner = (AppCompatSpinner) child.findViewById(R.id.chordSpinner);
                chordSpinner.setTag("chord");
                chordSpinner.setAdapter(new ArrayAdapter<>(ChordsLooperActivity.this, R.layout.spinner_chord, chordQualities));
                chordSpinner.setSelection(init ? defaultQualityIndices[chordSpinnerIndex] : 0, false);
                chordSpinner.setOnItemSelectedListener(ChordsLooperActivity.this);

                if (init) {
                    chordSpinnerIndex++;
                }
            }

            chordsContainer.requestLayout();

        } else  {

            for (int i = 0; i < (numOfRows - numOfChords); i++) {
                chordsContainer.removeViewAt(chordsContainer.getChildCount() - 1);
            }

            chordsContainer.requestLayout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        backgroundAnimation.start();
        // The check keeps a second onStart from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If a chords pack download was already running when the screen came back, polling resumes
        // so the progress bar and play button catch up.
        if (DownloadService.currentDownloadId != null && DownloadService.currentDownloadId.startsWith("chordspack")) {
            handler.post(downloadPoller);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        backgroundAnimation.stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing every callback stops the self-rescheduling poller while the screen is not
        // visible.
        handler.removeCallbacksAndMessages(null);
    }

    public void highlightChord(int chordIndex) {
        int i = 0;
        for (i = 0; i < chordsContainer.getChildCount(); i++) {
            View child = chordsContainer.getChildAt(i);
            // Passing -1 matches no row, so every row goes back to black.
            child.setBackgroundColor((i == chordIndex) ? accentColor : blackColor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadEvent(DownloadStatus event) {
        // Code 10 starts the poller, and every other code ends polling below.
        if (event.code == 10) {
            handler.post(downloadPoller);
        } else {
            // Codes 12 and 13 clear all rows and rebuild the four default rows from index 0,
            // because an empty container makes updateChordRows add numOfChords rows. The count
            // spinner is put back at position 3, which is the value 4.
            if (event.code == 12 ||
                    event.code == 13) {
                chordSpinnerIndex = 0;
                numOfChords = 4;
                chordsContainer.removeAllViews();
                updateChordRows(true, false);

                AppCompatSpinner numOfChordsSpinner = (AppCompatSpinner) findViewById(R.id.numOfChordsSpinner);
                numOfChordsSpinner.setSelection(3, false);
            }

            // Every code other than 10 stops polling, hides the bar and re-enables play.
            handler.removeCallbacksAndMessages(null);
            downloadProgressBar.setVisibility(View.GONE);
            setPlayEnabled(true);
        }
    }

    // polls the chords pack download state every 500 ms
    public Runnable downloadPoller = new Runnable() {
        @Override
        public void run() {
            // Only downloads whose id starts with "chordspack" affect this screen. A progress of 0
            // shows the indeterminate animation, and any other value sets the bar directly.
            if (DownloadService.currentDownloadId != null && DownloadService.currentDownloadId.startsWith("chordspack")) {
                setPlayEnabled(false);
                if (DownloadService.downloadProgress == 0) {
                    downloadProgressBar.setIndeterminate(true);
                } else {
                    downloadProgressBar.setIndeterminate(false);
                    downloadProgressBar.setProgress(DownloadService.downloadProgress);
                }
                downloadProgressBar.setVisibility(View.VISIBLE);
            } else {
                downloadProgressBar.setVisibility(View.INVISIBLE);
                setPlayEnabled(true);
            }

            // The poller reschedules itself on every run, whatever the download state, so only
            // removeCallbacksAndMessages ends it.
            handler.postDelayed(downloadPoller, 500);
        }
    };

    public final void setPlayEnabled(boolean enabled) {
        playButton.setEnabled(enabled);
        // A disabled button is dimmed to 10% opacity rather than hidden.
        playButton.setAlpha(enabled ? 1.0f : 0.1f);
    }
}
