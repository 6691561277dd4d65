/*
 * Keeps a backing track's chord strip in step with the shared music service. It also drives the
 * play button, the seek bar and a control bar that slides away after 8000 ms. onCreate reads the
 * track from the intent. transposeChords then sets chords and key from the service's pitch, and
 * starts the track in the service if it is not current. setupChordsView builds the horizontal
 * pager from those chords, and startProgressUpdates schedules the progress updater. Playlist
 * events on the event bus, and a changed service index seen in onStart, swap the track through
 * switchTrack, which repeats those three steps; subclasses supply the pager's sizes and padding.
 */
package app.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.Player;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.seekbar.CrystalSeekbar;
import com.zallatix.backtrackit.service.MusicService;
import com.zallatix.backtrackit.ui.SpeedyLinearLayoutManager;

import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.audio.PlayerEffects;
import app.parser.table.DisplayUtils;
import app.events.PlayerMessage;
import app.events.PlaylistManager;
import app.ui.ChordsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity that shows the chords of a backing track in sync with its playback.
 */
public abstract class AbstractPlayerActivity extends AppCompatActivity implements View.OnClickListener,
        Player.Listener {

    //ui elements, shared between activities
    public CrystalSeekbar seekBar;
    public ImageView playButton;
    public ViewGroup rootView;
    public RecyclerViewPager chordsRecycler;
    public ChordsAdapter chordsAdapter;

    public TextView currentTimeText;
    public TextView durationText;
    /**
     * Starts at 1.1. onResume raises it to 1.5 whenever FretZealotManager reports a connection,
     * and nothing in this class lowers it again.
     */
    public double speedFactor = 1.1;
    public int pitchShift = 0;
    /**
     * Key as displayed, set by transposeChords: the track's own key, or the transposed key when
     * the service plays this track at a shifted pitch.
     */
    public String key;
    public BackingTrack backingTrack;
    /**
     * When there is no pitch shift this is the track's own list, not a copy, so setChordNotes in
     * setupChordsView then acts on the track's stored chords; with a shift it is a new list of
     * shifted copies.
     */
    public List<Chord> chords;
    /**
     * Parallel to chords: timestamps[i] equals chords.get(i).timestamp, rebuilt by setupChordsView
     * each time the chord list changes.
     */
    public double[] timestamps;
    public PlayerEffects audioManager;
    public int lastTrackIndex = -1;
    public Handler progressHandler; //updates current playback progress
    public Runnable progressUpdater;

    public boolean controlsPinned = false; //keeps the controls visible while set
    public View controlsLayout;

    public View recyclerParent;
    public View recyclerDisableView; //catches taps over the chords view
    public Handler hideHandler; //to hide the controls after some time
    public boolean firstStart = true; //first time the activity starts
    /**
     * While controlsPinned is set this task reposts itself every 8000 ms instead of hiding, so the
     * bar hides on the first run after the pin is cleared.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (controlsPinned) {
                hideHandler.postDelayed(hideControlsTask, 8000);
            } else {
                hideControls();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps the display on while chords scroll; if setting the flag fails, the screen
            // still opens.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }
        DisplayUtils.setStatusBarColor(this, 0);
        audioManager = PlayerEffects.getInstance(this);
        // These lookups need the subclass layout to be in place already, since the views are used
        // right away and would be null otherwise.
        seekBar = findViewById(R.id.seekBar);
        durationText = findViewById(R.id.tv_duration);
        currentTimeText = findViewById(R.id.tv_current_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        hideHandler = new Handler();
        controlsLayout = findViewById(R.id.controls_layout);
        recyclerParent = findViewById(R.id.recycler_view_parent);
        recyclerDisableView = findViewById(R.id.recycler_view_disable);
        recyclerDisableView.setOnClickListener(this);
        // Setting a listener makes the bar consume its own taps; its id has no case in onClick, so
        // a tap on it does nothing instead of reaching the root view and toggling.
        controlsLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);
        // The initial icon comes from the service's static flag; later changes arrive through
        // onIsPlayingChanged once the listener is added below.
        if (MusicService.isPlaying) {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        } else {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }
        // The track must be read before transposeChords, which reads it, and transposeChords must
        // run before setupChordsView, which builds the pager from the chords it sets.
        backingTrack = getIntent().getParcelableExtra("backingtrack");
        transposeChords();
        // The player is created on demand so this activity can be attached as its listener and
        // receive onIsPlayingChanged.
        if (audioManager.player == null) {
            audioManager.initialize();
        }
        audioManager.player.addListener(this);
        resetHideTimer();
        setupChordsView();
        startProgressUpdates();
        PrefsStore.getInstance(this).prefs.edit().putBoolean("showpianoorguitar", false).apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        // FretZealotManager is paused and resumed with the activity only while it reports a
        // connection.
        if (FretZealotManager.getInstance(this).isConnected()) {
            FretZealotManager.getInstance(this).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FretZealotManager.getInstance(this).isConnected()) {
            FretZealotManager.getInstance(this).onResume();
            speedFactor = 1.5;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("NotesSyncedActivity", "onStop");
        // Matches the registration in onStart, so no bus events reach a stopped screen; onStart
        // also restarts the progress updater cancelled here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            progressHandler.removeCallbacks(progressUpdater);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            progressHandler.removeCallbacks(progressUpdater);
            // Detaches from the shared player so it no longer calls back into this destroyed
            // activity.
            if (audioManager.player != null)
                audioManager.player.removeListener(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // Play toggles playback through the service and restarts the hide countdown. Taps on the
        // background, the overlay over the chords or the pager toggle the controls, and any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.iv_play:
                resetHideTimer();
                MusicService.startActionTogglePlayPause(AbstractPlayerActivity.this);
                break;
            case R.id.root_view:
            case R.id.recycler_view_disable:
            case R.id.chords_recyclerview:
                toggleControls();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessage event) {
        Log.d("NotesSyncedActivity", "onMessageEvent =" + event);
        // Type 88 switches tracks only when a different track is now current. Only then is
        // event.index looked up, so a close (89) with a stale index still finishes.
        if (event.type == 88) {
            BackingTrack backingTrack = (BackingTrack) PlaylistManager.getInstance(this).songs.get(event.index);
            if (this.backingTrack != null && !this.backingTrack.equals(backingTrack)) {
                switchTrack(event.index);
            }
        }
        if (event.type == 89) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("NotesSyncedActivity", "onStart");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // On later starts, a service that is no longer started closes the screen. The first start
        // skips this check because it comes straight after onCreate.
        if (!firstStart && !MusicService.serviceStarted) {
            finish();
        } else {
            BackingTrack backingTrack = null;
            // A lookup that throws is ignored, leaving the local backingTrack null.
            try {
                backingTrack = (BackingTrack) PlaylistManager.getInstance(
                        this).songs.get(MusicService.currentSongIndex);
            } catch (Exception ignored) {
            }
            // The service may have moved to another track while this screen was stopped. If so the
            // screen switches to it; otherwise only the progress updater is restarted after 50 ms.
            if (this.backingTrack != null && !this.backingTrack.equals(backingTrack)) {
                switchTrack(MusicService.currentSongIndex);
            } else {
                try {
                    progressHandler.removeCallbacks(progressUpdater);
                    progressHandler.postDelayed(progressUpdater, 50);
                } catch (Exception ignored) {
                }
            }
            firstStart = false;
        }
    }

    public final void toggleControls() {
        // Cancelling first means a pending hide can't fire just after the controls are reopened,
        // and at most one hide is queued.
        hideHandler.removeCallbacks(hideControlsTask);
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            controlsLayout.setVisibility(View.VISIBLE);
            // Undoes the slide made by hideControls: translation back to 0 and full opacity.
            controlsLayout.animate().translationY(0).alpha(1);
            hideHandler.postDelayed(hideControlsTask, 8000);
        }
    }

    public void hideControls() {
        // Slides the bar down by its own height and sets GONE only when the animation ends. Until
        // then getVisibility still reports VISIBLE, so a toggle during the slide hides again
        // instead of showing.
        controlsLayout.animate().translationY(controlsLayout.getHeight()).withEndAction(
                new Runnable() {
                    @Override
                    public void run() {
                        controlsLayout.setVisibility(View.GONE);
                    }
                }).alpha(1);
    }

    public void startProgressUpdates() {
        // A new updater and a new Handler are made on each call, so the previous updater must
        // already be removed from the old handler, as switchTrack does first; after this the old
        // handler is no longer referenced.
        progressUpdater = new PlaybackProgressUpdater2(this);
        //updates the progressbar
        progressHandler = new Handler();
        progressHandler.postDelayed(progressUpdater, 50);
        // Releases of the seek bar are handled by PlaybackCallbackAdapter, built with this
        // activity.
        seekBar.setOnSeekbarFinalValueListener(new PlaybackCallbackAdapter(this));
    }

    public void resetHideTimer() {
        try {
            // Removing before posting keeps a single pending hide and restarts the full 8000 ms
            // countdown.
            hideHandler.removeCallbacks(hideControlsTask);
            hideHandler.postDelayed(hideControlsTask, 8000);
        } catch (Exception ignored) {
        }
    }

    public void switchTrack(int index) {
        if (progressHandler != null && progressUpdater != null) {
            // Stops the updater so it is not running while the chord list and pager are rebuilt.
            progressHandler.removeCallbacks(progressUpdater);
        }
        // An out-of-range index, or an entry that is not a BackingTrack, leaves the current track
        // and chords in place with the updater stopped.
        if (index >= 0 && index < PlaylistManager.getInstance(this).songs.size()) {
            SongFile song = PlaylistManager.getInstance(this).songs.get(index);
            if (song instanceof BackingTrack) {
                backingTrack = (BackingTrack) PlaylistManager.getInstance(this).songs.get(index);
                //reset chords
                transposeChords();
                setupChordsView();
                startProgressUpdates();
                progressHandler.postDelayed(progressUpdater, 20);
            }
        }
    }

    /**
     * The shift is taken from the service only when its current entry equals this track: it is
     * MusicService.playbackPitch.keyIndex minus 5, so keyIndex 5 gives no shift and keyIndex 7
     * gives +2. In that case the method returns true. Otherwise the shift stays 0, the service
     * playlist is replaced with this single track and started, and it returns false.
     */
    public boolean transposeChords() {
        int semitones = 0;
        boolean inPlaylist = false;
        if (MusicService.currentSongIndex != -1 && MusicService.currentSongIndex < PlaylistManager.getInstance(
                this).songs.size()) {
            SongFile playingItem = PlaylistManager.getInstance(this).songs.get(MusicService.currentSongIndex);
            if (playingItem instanceof BackingTrack && ((BackingTrack) playingItem).equals(this.backingTrack)) {
                semitones = MusicService.playbackPitch.keyIndex - 5;
                inPlaylist = true;
            }
        }
        if (semitones != 0) {
            String key = backingTrack.key;
            // Any key without "maj" is treated as minor. The new root name is read from
            // ToastHelper.noteNames at getRootIndex plus the shift when raising, or
            // getLastRootIndex plus the shift when lowering; keyIndex 3 gives -2, so the index is
            // getLastRootIndex(root) - 2.
            String scale = key.contains("maj") ? "maj" : "min";
            String root = ChordUtils.getKeyFromChord(key);
            int semitoneIndex;
            if (semitones > 0) {
                semitoneIndex = ChordUtils.getRootIndex(root) + semitones;
                root = ToastHelper.noteNames[semitoneIndex];
                key = root.concat(scale);
            } else if (semitones < 0) {
                semitoneIndex = ChordUtils.getLastRootIndex(root) + semitones;
                root = ToastHelper.noteNames[semitoneIndex];
                key = root.concat(scale);
            }
            this.key = key;
            //change chords
            chords = new ArrayList<>();
            for (Chord chord : backingTrack.chords) {
                Chord newChord = new Chord(chord.root, chord.scale, chord.timestamp);
                newChord.shiftPitch(semitones);
                chords.add(newChord);
            }
        } else {
            chords = backingTrack.chords;
            key = backingTrack.key;
        }
        if (!inPlaylist) {
            //start playback of this track in the service
            ArrayList<SongFile> toPlay = new ArrayList<>();
            toPlay.add(backingTrack);
            PlaylistManager.getInstance(this).setPlaylist(toPlay, "", "");
            // The single track sits at index 0, so the service index is set to match before
            // playback starts; a later call then finds this track current and returns true.
            MusicService.currentSongIndex = 0;
            MusicService.startActionPlaySong(this, 0);
        }
        return inPlaylist;
    }

    public final void setupChordsView() {
        //setup chords UI
        timestamps = new double[chords.size()];
        // Every chord gets its notes set, and its time is copied into timestamps at the same
        // index.
        for (int i = 0; i < chords.size(); i++) {
            chords.get(i).setChordNotes();
            timestamps[i] = chords.get(i).timestamp;
        }
        chordsRecycler = findViewById(R.id.chords_recyclerview);
        chordsRecycler.getLayoutParams().height = getRecyclerHeight();
        recyclerParent.getLayoutParams().height = getRecyclerHeight();
        // The overlay starts at the pager's minimum height and is reset to its measured height
        // once the pager has been laid out, because the measured height is not known before
        // layout.
        recyclerDisableView.getLayoutParams().height = chordsRecycler.getMinimumHeight();
        chordsRecycler.post(new Runnable() {
            @Override
            public void run() {
                recyclerDisableView.getLayoutParams().height = chordsRecycler.getMeasuredHeight();
            }
        });
        recyclerDisableView.setOnClickListener(this);
        // The pager is first looked up in this method, so its click listener has to be attached
        // here.
        chordsRecycler.setOnClickListener(this);
        chordsAdapter = new ChordsAdapter(this, chords, BacktrackitApp.noteLanguage);
        // The adapter's textSize is taken from the subclass's getChordItemWidth, with a fixed
        // scale of 1.5.
        chordsAdapter.textSize = getChordItemWidth();
        chordsAdapter.textScale = 1.5f;
        SpeedyLinearLayoutManager linearLayoutManager = new SpeedyLinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        chordsRecycler.setLayoutManager(linearLayoutManager);
        chordsRecycler.setItemAnimator(new DefaultItemAnimator());
        chordsRecycler.setAdapter(chordsAdapter);
        // Only left and right padding come from the subclass; top and bottom keep their current
        // values.
        int chordPadding = getRecyclerPadding();
        chordsRecycler.setPadding(chordPadding, chordsRecycler.getPaddingTop(), chordPadding
                , chordsRecycler.getPaddingBottom());
    }

    /**
     * Horizontal padding of the chord pager, applied to both sides by setupChordsView.
     */
    public abstract int getRecyclerPadding();

    /**
     * Passed to the chord adapter as its textSize.
     */
    public abstract int getChordItemWidth();

    /**
     * Used as the layout height of both the pager and its parent view.
     */
    public abstract int getRecyclerHeight();

    public abstract void onChordIndexChanged(int index);

    @Override
    public void onIsPlayingChanged(boolean playing) {
        if (playing) {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        } else {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }
    }
}
