/*
 * Plays an interactive drum track as a reorderable playlist of states. onCreate reads the track
 * from the intent, builds the tempo choices and the state list, and unzips the drum pack on an io
 * thread, handing the result to DrummerObserver on the main thread. loadStatesFiles maps each
 * state name to its two audio files and creates the DrumPlayer; buildAndLoadPlaylist then turns
 * the current list order into one concatenated media source. Player callbacks keep the list
 * selection and play icon in step, list edits are debounced through the shared handler, and
 * onDestroy releases the player and deletes the extracted folder.
 */
package com.zallatix.backtrackit.activities.drummer;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ToastHelper;
import app.drummer.tempo.DrumDismissClickListener;
import app.drummer.tempo.DrumPackUnzipTask;
import app.drummer.tempo.DrumPlayToggleListener;
import app.drummer.tempo.DrumPlayer;
import app.drummer.tempo.DrumTrackAdapter;
import app.drummer.tempo.DrummerHelpClickListener;
import app.drummer.tempo.DrummerObserver;
import app.drummer.tempo.DrummerStateItem;
import app.drummer.tempo.DrummerTempoClickListener;
import app.drummer.tempo.DrumActivityUpdater;
import app.drummer.tempo.ResetStatesClickListener;
import app.ui.touch.DragItemTouchCallback;
import app.ui.touch.DragStartListener;
import app.ui.touch.ItemListView;
import app.parser.table.DisplayUtils;
import app.ui.holder.StringFilter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.bravaro.MediaSourceBuilder;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import app.analytics.Analytics;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own drag starter, item list view, adapter listener and ExoPlayer listener, so the
 * adapter, the touch callback and the player all call back into this one instance.
 */
public class DrummerActivity extends AppCompatActivity implements DragStartListener, ItemListView, DrumTrackAdapter.DrumTrackAdapterListener, Player.Listener {

    public InteractiveDrumTrack track;
    public ViewGroup rootView;
    public AnimationDrawable background;
    public RecyclerView statesRecyclerView;
    public DrumTrackAdapter statesAdapter;
    public DragItemTouchCallback statesTouchHelperAdapter;
    public ItemTouchHelper itemTouchHelper;
    public AlertDialog errorDialog;
    /**
     * Null until loadStatesFiles runs; buildAndLoadPlaylist, onPositionDiscontinuity and
     * onPositionChanged dereference it, so they need it set first.
     */
    public DrumPlayer drummerPlayer;
    public ImageView playButton;
    public Drawable playIcon;
    public Drawable pauseIcon;
    public ProgressBar progressBar;
    public AlertDialog secondaryDialog;
    /**
     * Maps each state name to its pair of file paths, filled by loadStatesFiles; a repeated state
     * name keeps only the last pair put.
     */
    public final Map<String, List<String>> statesFiles;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TextView resetView;
    public ImageView helpButton;
    public TextView tempoView;
    public String[] trackBpmOptions;
    /**
     * Carries only the delayed DrumActivityUpdater posted by setItems; onDestroy clears it so that
     * update cannot run after teardown.
     */
    public final Handler handler = new Handler();
    public int bpmRange = 20;

    public DrummerActivity() {
        this.statesFiles = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_drummer);
        super.onCreate(savedInstanceState);
        // The window flag and status bar colour are cosmetic, so any exception from them is
        // swallowed and setup continues.
        try {
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
           DisplayUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.split_track_dark_background));
        } catch (Exception ignored) {}
        this.rootView = findViewById(R.id.root_view);
        this.statesRecyclerView = findViewById(R.id.statesRecyclerView);
        this.playButton = findViewById(R.id.bt_play);
        this.progressBar = findViewById(R.id.progressBar);
        this.resetView = findViewById(R.id.tv_reset);
        this.helpButton = findViewById(R.id.iv_help);
        this.tempoView = findViewById(R.id.tv_tempo);
        // The root background has to be an AnimationDrawable for this cast to succeed; onStart and
        // onStop start and stop it.
        this.background = (AnimationDrawable) this.rootView.getBackground();
        this.playIcon = ContextCompat.getDrawable(this, R.drawable.ic_play);
        this.pauseIcon = ContextCompat.getDrawable(this, R.drawable.ic_pause);
        // Reset, play, help and tempo controls start hidden while the progress bar shows and the
        // pack is still being unzipped.
        this.resetView.setVisibility(View.INVISIBLE);
        this.playButton.setVisibility(View.INVISIBLE);
        this.helpButton.setVisibility(View.INVISIBLE);
        this.tempoView.setVisibility(View.INVISIBLE);
        // Frames of the background animation appear with no fade in and fade out over 3000 ms.
        this.background.setEnterFadeDuration(0);
        this.background.setExitFadeDuration(3000);
        Intent intent = getIntent();
        if (intent != null) {
            this.track = intent.getParcelableExtra("track");
        }
        // Without a track extra, the cover, title and tempo options are skipped.
        if (this.track != null) {
            Glide.with(this)
                    .load(Uri.parse(this.track.imageUrl))
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(Glide.with(this).load(R.drawable.ph_song_78dp))
                    .into((ImageView) findViewById(R.id.songCoverImageView));
            ((TextView) findViewById(R.id.songTitleTextView)).setText(this.track.name);
            int bpm = this.track.bpm;
            // Tempo choices from 20 below to 19 above the track's own BPM
            ArrayList<String> options = new ArrayList<>();
            // For bpm 100 this loop yields 80 through 99, then the next loop adds 100 through 119:
            // 40 strings, with the track's own tempo at index 20.
            for (int i = 20; i > 0; i--) {
                options.add(String.valueOf(bpm - i));
            }
            for (int i = 0; i < 20; i++) {
                options.add(String.valueOf(bpm + i));
            }
            this.trackBpmOptions = new String[options.size()];
            this.trackBpmOptions = options.toArray(this.trackBpmOptions);
        }
        this.progressBar.setVisibility(View.VISIBLE);
        // The unzip work runs on an io thread and DrummerObserver receives its result on the main
        // thread, so it may touch views.
        DrumPackUnzipTask packUnzipTask = new DrumPackUnzipTask(this);
        Single.fromCallable(packUnzipTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DrummerObserver(this));
        this.playButton.setOnClickListener(new DrumPlayToggleListener(this));
        this.resetView.setOnClickListener(new ResetStatesClickListener(this));
        this.helpButton.setOnClickListener(new DrummerHelpClickListener(this));
        this.tempoView.setOnClickListener(new DrummerTempoClickListener(this));
        // Only the first state starts selected: selected is true for index 0 and cleared after the
        // first add. An empty state array gives an empty list.
        String[] stateArry = this.track.getStates();
        ArrayList<StringFilter> drummerStateItems = new ArrayList<>();
        boolean selected = true;
        int i = 0;
        while (i < stateArry.length) {
            drummerStateItems.add(new DrummerStateItem(i, stateArry[i], selected));
            i++;
            selected = false;
        }
        this.statesAdapter = new DrumTrackAdapter(drummerStateItems, this, this, this, this);
        LinearLayoutManager llManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.statesRecyclerView.setLayoutManager(llManager);
        // Created with long-press dragging on; updateStateNumbers later switches
        // longPressDragEnabled according to the item count.
        this.statesTouchHelperAdapter = new DragItemTouchCallback(this.statesAdapter, true);
        this.itemTouchHelper = new ItemTouchHelper(this.statesTouchHelperAdapter);
        this.itemTouchHelper.attachToRecyclerView(this.statesRecyclerView);
        this.statesRecyclerView.setAdapter(this.statesAdapter);

        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("trackName", track.name);
        Analytics.logEvent(this, "Open Interactive Drum Track Page", eventParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // Removing pending callbacks keeps a scheduled DrumActivityUpdater from running on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        DrumPlayer drumPlayer = this.drummerPlayer;
        if (drumPlayer != null) {
            // Clears the DrumPlayer's context, removes the DrumPlayer itself as a listener, then
            // stops, releases and nulls the ExoPlayer.
            drumPlayer.context = null;
            drumPlayer.player.removeListener(drumPlayer);
            drumPlayer.player.stop();
            drumPlayer.player.release();
            drumPlayer.player = null;
        }
        try {
            // Deletes the folder the pack was extracted into under the files directory; any
            // failure here is ignored.
            File models = new File(getFilesDir(), track.getExtractedFolderName());
            ToastHelper.deleteRecursively(models);
        } catch (Exception ignored){}
    }

    /**
     * Paths are read in pairs, so state index 1 takes entries 2 and 3 of statesFilesPaths. Once
     * every state is mapped, the player is created, this activity is registered as its listener,
     * and the playlist is built and started.
     */
    public final void loadStatesFiles() {
        int i = 0;
        while (true) {
            String[] statesArr = this.track.statesArr;
            if (i < statesArr.length) {
                // Each state has two files in a row
                List<String> files = new ArrayList<>();
                files.add(this.track.statesFilesPaths[i * 2]);
                files.add(this.track.statesFilesPaths[(i * 2) + 1]);

                this.statesFiles.put(statesArr[i], files);
                i++;
            } else {
                this.drummerPlayer = new DrumPlayer(this);
                this.drummerPlayer.player.addListener(this);
                buildAndLoadPlaylist(true);
                return;
            }
        }
    }

    /**
     * Renumbers each item's position to its list index after a move. When setFirstAsCurrent is
     * true the first item is marked selected, but other items keep their flag. With exactly one
     * item, long-press drag is turned off.
     */
    public final void updateStateNumbers(boolean setFirstAsCurrent) {
        List<StringFilter> tracks = this.statesAdapter.tracks;
        for (int i = 0; i < tracks.size(); i++) {
            ((DrummerStateItem) tracks.get(i)).position = i;
            if (i == 0 && setFirstAsCurrent) {
                ((DrummerStateItem) tracks.get(i)).selected = true;
            }
        }
        this.statesAdapter.notifyDataSetChanged();
        this.statesTouchHelperAdapter.longPressDragEnabled = tracks.size() != 1;
    }

    /**
     * Each list item picks one of its state's two files. For the order A, A, B: the first A is
     * followed by A and takes file 0, the second A is followed by B and takes file 1, and B, being
     * last, takes file 1.
     */
    public final void buildAndLoadPlaylist(boolean playImmediately) {
        String[] tracksUri;
        List<StringFilter> tracks = this.statesAdapter.tracks;
        tracksUri = new String[tracks.size()];
        // A state followed by the same state takes its first file, otherwise its second
        for (int y = 0; y < tracks.size(); y++) {
            String currentState = ((DrummerStateItem) tracks.get(y)).name;
            List<String> paths = this.statesFiles.get(currentState);
            // The last item has no successor, so it always takes the second file.
            if (y >= tracks.size() - 1) {
                tracksUri[y] = paths.get(1);
            } else if (currentState.equals(((DrummerStateItem) tracks.get(y + 1)).name)) {
                tracksUri[y] = paths.get(0);
            } else {
                tracksUri[y] = paths.get(1);
            }
        }
        DrumPlayer drumPlayer = this.drummerPlayer;
        // A fresh ConcatenatingMediaSource replaces the old one on each call, so the player's
        // queue mirrors the list order at the time of the call.
        drumPlayer.trackSelector = new ConcatenatingMediaSource();
        for (String trackUri : tracksUri) {
            Uri uri = Uri.fromFile(new File(trackUri));
            MediaSource m = MediaSourceBuilder.buildMediaSource(drumPlayer.context, uri);
            drumPlayer.trackSelector.addMediaSource(m);
        }
        // The player is stopped only while it is playing; setMediaSource then replaces the queue,
        // and prepare must come before play.
        if (drumPlayer.player.isPlaying()) {
            drumPlayer.player.stop();
        }
        drumPlayer.player.setMediaSource(drumPlayer.trackSelector);
        drumPlayer.player.prepare();
        if (playImmediately) {
            drumPlayer.player.play();
        }
        this.statesRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // When playback moves to another media item, that index becomes the only selected list
        // item and the list scrolls to it. Indexes outside the list leave the selection unchanged.
        int currentWindowIndex = this.drummerPlayer.player.getCurrentMediaItemIndex();
        List<StringFilter> tracks = this.statesAdapter.tracks;
        if (currentWindowIndex >= 0 && currentWindowIndex < tracks.size()) {
            for (int i = 0; i < tracks.size(); i++) {
                ((DrummerStateItem) tracks.get(i)).selected = i == currentWindowIndex;
            }
            this.statesAdapter.notifyDataSetChanged();
            this.statesRecyclerView.scrollToPosition(currentWindowIndex);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the pressed row to ItemTouchHelper, which then tracks the drag gesture.
        this.itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onPositionChanged(int position) {
        // Renumbers items without forcing the first one selected, then removes the media source at
        // the given index from the current queue.
        updateStateNumbers(false);
        this.drummerPlayer.trackSelector.removeMediaSource(position);
    }

    @Override
    public void setItems(List<StringFilter> items) {
        // Debounces list changes: each call cancels the pending update and schedules a new
        // DrumActivityUpdater 1000 ms later, so a burst of calls yields one update a second after
        // the last. The items argument is not read here.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DrumActivityUpdater(this), 1000L);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Any playback error shows the shared error dialog.
        showErrorDialog();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The icon follows the player's reported state rather than the button tap itself.
        this.playButton.setImageDrawable(isPlaying ? this.pauseIcon : this.playIcon);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The background animation runs only while the activity is visible.
        this.background.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.background.stop();
    }

    /**
     * The dialog is built once and reused. It cannot be cancelled, only its OK button is visible,
     * and that button goes to DrumDismissClickListener. show is skipped while the dialog is
     * already on screen, and exceptions from it are swallowed.
     */
    public final void showErrorDialog() {
        if (this.errorDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
            builder.setView(view);
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(getString(R.string.playback_error));
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(getString(R.string.error_loading_songs));
            Button okBtn = view.findViewById(R.id.bt_ok);
            okBtn.setText(getString(R.string.ok));
            okBtn.setOnClickListener(new DrumDismissClickListener(this));
            Button cancelBtn = view.findViewById(R.id.bt_cancel);
            cancelBtn.setText(getString(R.string.cancel));
            cancelBtn.setVisibility(View.GONE);
            this.errorDialog = builder.create();
            this.errorDialog.setCancelable(false);
        }
        try {
            if (this.errorDialog != null && !this.errorDialog.isShowing()) {
                this.errorDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
