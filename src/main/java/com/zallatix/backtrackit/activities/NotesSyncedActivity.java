/*
 * Shows a horizontally paged strip of chords that follows playback of a backing track, with play,
 * seek and loop controls that hide themselves after a delay. On creation it ties the activity to
 * the track passed in the intent. If that track is not already the queue's current song, it starts
 * it through MusicService; if it is, it transposes the chords by the service's key offset. A
 * handler re-posts a runnable every 20 ms that calls the native UpdateStatus3, maps the playback
 * position to a chord index, and refreshes time labels, seek bar and play icon only when their
 * values change. Polling and EventBus registration run between onStart and onStop, and the whole
 * chord layout is rebuilt when the current song changes.
 */
package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ZallatixPlayer;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.adapters.ChordsAdapter;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.seekbar.CrystalRangeSeekbar;
import com.zallatix.backtrackit.seekbar.CrystalSeekbar;
import com.zallatix.backtrackit.seekbar.OnSeekbarFinalValueListener;
import com.zallatix.backtrackit.service.MusicService;
import com.zallatix.backtrackit.service.PlayerEvent;
import com.zallatix.backtrackit.service.QueueManager;
import com.zallatix.backtrackit.ui.ResourceUtils;
import com.zallatix.backtrackit.ui.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the chord strip height, text size and padding, and the text update for a
 * selected chord.
 */
public abstract class NotesSyncedActivity extends AppCompatActivity implements View.OnClickListener
{
    private static String TAG = "NotesSyncedActivity";
    protected ViewGroup mParent;
    protected RecyclerViewPager mChordsRecycleView;
    protected List<Chord> mChords;
    protected View mRecyclerViewParent;
    protected View mRecyclerViewDisable;
    protected CrystalSeekbar mSeekBar;
    protected CrystalRangeSeekbar mRangeSeekBar;
    protected ImageView mPlayButton;
    protected ImageView mLoopButton;
    protected TextView mCurrentTimeTextView;
    protected TextView mDurationTextView;
    protected View mControlsLayout;
    protected String mKey;
    protected Handler mControlsHandler;
    protected ChordsAdapter mChordsAdapter;
    /**
     * Parallel to mChords: entry i is the start time of chord i, rebuilt by setChordsRelatedLayout
     * and searched each tick to find the current chord.
     */
    protected double[] mChordsTimestamp;
    protected int mCurrentIndex = 0;
    /**
     * Starts at -1 so the first polling tick scrolls to whatever chord index it computes.
     */
    protected int mLastIndex = -1;
    protected BackingTrack mBackingTrack;
    /**
     * Seconds added to the playback position before the chord lookup, so the highlight moves to a
     * chord slightly before its timestamp is reached; onResume sets 1.5 when a FretZealotManager
     * device is connected.
     */
    private double offsetDelay = 1.1;
    /**
     * Apart from the -1 reset of durationSeconds, the Java code here never assigns
     * bufferEndPercent, durationSeconds, positionSeconds, positionPercent or playing; the polling
     * loop reads them right after UpdateStatus3. lastPositionSeconds starts at -1 so the first
     * tick with a known duration writes the position label.
     */
    private float bufferEndPercent = 0.f;
    private long durationSeconds = 0, lastDurationSeconds = 0, positionSeconds = 0, lastPositionSeconds = -1;
    private boolean lastPlaying = false, playing = false;
    private float positionPercent = 0;
    /**
     * -1 so the first tick pushes the current position into the seek bar.
     */
    protected int lastSeekProgress = -1, lastSecondaryProgress = -1;
    protected boolean mIsSpinnerOpened = false;
    /**
     * True until the end of the first onStart, which lets that start proceed even when
     * MusicService.isServiceAlive is false.
     */
    private boolean mFirstLaunch = true;

    /**
     * Milliseconds the controls stay up after the last interaction before
     * mControlsVisibilityRunnable hides them.
     */
    protected final static int PLAYER_VISIBILITY_DELAY = 8000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState );
        ResourceUtils.setAlwaysOnDisplay(this);
        ResourceUtils.enableTranslucentStatus(this);
        mBackingTrack = getIntent().getParcelableExtra("backingtrack");
        // setBackingTrack fills mChords and mKey, which setChordsRelatedLayout below relies on;
        // its result tells whether the track was already the service's current song.
        boolean mBackingTrackAlreadyPlaying = setBackingTrack();
        // These lookups and mParent.setOnClickListener below need the content view and mParent in
        // place already, as this method sets neither.
        mSeekBar = (CrystalSeekbar) findViewById(R.id.seekBar);

        mRangeSeekBar = (CrystalRangeSeekbar)findViewById(R.id.rangeSeekbar);
        // The loop range is not directly draggable here; setSeekBar decides whether it is shown.
        mRangeSeekBar.setEnabled(false);

        mPlayButton = (ImageView) findViewById(R.id.iv_play);
        mDurationTextView = (TextView) findViewById(R.id.tv_duration);
        mCurrentTimeTextView = (TextView) findViewById(R.id.tv_current_time);
        mLoopButton = findViewById(R.id.bt_loop);
        // The loop button starts hidden; handleActionLoop runs when onClick receives bt_loop.
        mLoopButton.setVisibility(View.GONE);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mControlsHandler = new Handler();
        mControlsLayout = findViewById(R.id.controls_layout);
        mRecyclerViewParent = findViewById(R.id.recycler_view_parent);
        mRecyclerViewDisable = findViewById(R.id.recycler_view_disable);
        mRecyclerViewDisable.setOnClickListener(this);
        mControlsLayout.setOnClickListener(this);
        mParent.setOnClickListener(this);
        // The initial icon comes from the service's static flag; afterwards the polling loop
        // switches it whenever playing changes.
        if(MusicService.mIsPlaying){
            mPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        }else {
            mPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }

        // Starts the auto-hide countdown for the controls.
        delayHiddingPlayer();

        setChordsRelatedLayout();

        setSeekBar(mBackingTrackAlreadyPlaying);

        PreferenceHelper.getInstance(this).setShowPianoOrGuitar(false);

    }

    /**
     * Rebuilds the timestamp index and the chord strip from the current mChords; onSongChanged
     * calls it again after setBackingTrack, and each call creates a new adapter.
     */
    private void setChordsRelatedLayout() {

        mChordsTimestamp = new double[mChords.size()];
        for(int i = 0; i < mChords.size(); ++i){
            // setChordNotes runs on each chord in mChords, which in the untransposed case is the
            // track's own chord list, not a copy.
            mChords.get(i).setChordNotes();
            mChordsTimestamp[i] = mChords.get(i).timestamp;
        }

        mChordsRecycleView = (RecyclerViewPager) findViewById(R.id.chords_recyclerview);
        mChordsRecycleView.getLayoutParams().height = getChordsRecyclerViewHeight();
        mRecyclerViewParent.getLayoutParams().height = getChordsRecyclerViewHeight();
        // The overlay first takes the strip's minimum height; after layout, the posted runnable
        // replaces it with the measured height.
        mRecyclerViewDisable.getLayoutParams().height = mChordsRecycleView.getMinimumHeight();
        mChordsRecycleView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewDisable.getLayoutParams().height = mChordsRecycleView.getMeasuredHeight();
            }
        });
        mRecyclerViewDisable.setOnClickListener(this);
        mChordsRecycleView.setOnClickListener(this);
        mChordsAdapter = new ChordsAdapter(this, mChords,  BacktrackitApp.sNotesNamingConvention);
        mChordsAdapter.setTextSize(getChordTextSize(), 2.f);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(this, SpeedyLinearLayoutManager.HORIZONTAL, false);
        mChordsRecycleView.setLayoutManager(layoutManager);
        mChordsRecycleView.setItemAnimator(new DefaultItemAnimator());
        mChordsRecycleView.setAdapter(mChordsAdapter);

        // Equal left and right padding from the subclass, keeping the strip's existing top and
        // bottom padding.
        int padding = getRecyclerViewPadding();
        mChordsRecycleView.setPadding(padding, mChordsRecycleView.getPaddingTop(), padding, mChordsRecycleView.getPaddingBottom());
    }


    /**
     * Treats progress as a 1-based chord position: progress 3 selects mChords index 2, and
     * progress 0 or 1 both land on index 0, which seeks to the start. With that chord at 30 s of a
     * 120 s track, Seek receives 0.25. Polling is paused for the seek and resumes 50 ms later.
     */
    protected void seek(int progress) {
        int newPosition = progress - 1;
        if(newPosition < 0){
            newPosition = 0;
        }
        double timestamp = mChords.get(newPosition).timestamp;
        if(newPosition == 0 || timestamp < 0.f)
            timestamp = 0.f;
        mHandler.removeCallbacks(mRunnable);
        ZallatixPlayer.Seek(timestamp / durationSeconds);
        mHandler.postDelayed(mRunnable, 50);

    }

    public abstract void updateNotesTextViews(int selectedPosition);

    public abstract int getChordsRecyclerViewHeight();

    public abstract int getChordTextSize();

    public abstract int getRecyclerViewPadding();

    /**
     * Loads the loop range from the service's stored percentages and shows it only when the track
     * was already playing in loop mode. It then creates a new handler and polling runnable, so
     * callers must remove the old runnable first, as onSongChanged does.
     */
    protected void setSeekBar(boolean mBackingTrackAlreadyPlaying) {
        mSeekBar.setMaxValue(100);
        mRangeSeekBar.setMinStartValue((float)MusicService.startLoopPercentage);
        mRangeSeekBar.setMaxStartValue((float)MusicService.endLoopPercentage);
        mRangeSeekBar.setNormalizedMinValue(MusicService.startLoopPercentage);
        mRangeSeekBar.setNormalizedMaxValue(MusicService.endLoopPercentage);
        mRangeSeekBar.setVisibility(mBackingTrackAlreadyPlaying && MusicService.isLooping ? View.VISIBLE : View.INVISIBLE);

        mRunnable = new Runnable() {
            @Override
            public void run() {

                UpdateStatus3();

                try {
                    // index of the chord at the current playback position
                    int chordId = Utils.searchInsert(mChordsTimestamp, (int)(positionPercent * durationSeconds) + offsetDelay);
                    // Example: positionPercent 0.25 of a 200 s track gives (int)50.0 = 50, plus
                    // 1.1 makes 51.1 s the lookup time. Scrolling happens only when the index
                    // changes, so the strip is not reset on every tick.
                    if(mLastIndex != chordId){
                        scrollToLineAtIndex(chordId);
                    }
                    mLastIndex = chordId;
                    mRangeSeekBar.setMaxValue((int)durationSeconds);

                    // Durations at or above 0xffffffff become -1, which keeps the duration and
                    // position labels unchanged until a positive duration arrives.
                    if (durationSeconds >= 0xffffffffL) durationSeconds = -1;

                    if (lastDurationSeconds != durationSeconds) {
                        lastDurationSeconds = durationSeconds;

                        if (durationSeconds > 0) {
                            // Formats as mm:ss, e.g. 125 seconds shows as 02:05.
                            mDurationTextView.setText(String.format(Locale.US, "%02d:%02d", durationSeconds / 60, durationSeconds % 60));
                            mSeekBar.setVisibility(View.VISIBLE);
                        }
                    };

                    if (durationSeconds > 0) {
                        if (lastPositionSeconds != positionSeconds) {
                            lastPositionSeconds = positionSeconds;
                            mCurrentTimeTextView.setText(String.format(Locale.US, "%02d:%02d", positionSeconds / 60, positionSeconds % 60));
                        }
                    }

                    // Both values are whole percentages 0–100; a change in either triggers the
                    // update, though only the position is applied to the seek bar.
                    int newSecondaryProgress = (int)(bufferEndPercent * 100.f);
                    int newSeekProgress = (int)(positionPercent * 100.f);
                    if (lastSecondaryProgress != newSecondaryProgress || lastSeekProgress != newSeekProgress) {
                        lastSecondaryProgress = newSecondaryProgress;
                        lastSeekProgress = newSeekProgress;
                        mSeekBar.setMinStartValue(newSeekProgress).apply();
                    };

                    if (lastPlaying != playing) {
                        lastPlaying = playing;
                        if (lastPlaying) {
                            mPlayButton.setImageDrawable(ContextCompat.getDrawable(NotesSyncedActivity.this, R.drawable.ic_pause));
                        } else {
                            mPlayButton.setImageDrawable(ContextCompat.getDrawable(NotesSyncedActivity.this, R.drawable.ic_play));
                        }
                    };

                } catch (Exception e) {}

                // Re-posting every 20 ms keeps polling alive until a removeCallbacks call on
                // mHandler stops it.
                mHandler.postDelayed(this, 20);
            }
        };
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 20);
        mSeekBar.setOnSeekbarFinalValueListener(new OnSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number value) {
                NotesSyncedActivity.this.delayHiddingPlayer();
                // The seek bar runs 0–100, so releasing at 40 seeks to 0.4 of the track; the
                // release also restarts the auto-hide countdown.
                ZallatixPlayer.Seek(value.doubleValue() / 100.0);
            }
        });
    }

    private Handler mHandler;
    private Runnable mRunnable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // mHandler is set only by setSeekBar; the catch covers the case where it is still
            // null.
            mHandler.removeCallbacks(mRunnable);
        }
        catch (Exception ex) {}
    }

    public native void UpdateStatus3();


    /**
     * Cancels any pending hide before scheduling a new one, so at most one hide is pending.
     */
    protected void delayHiddingPlayer() {
        try {
            mControlsHandler.removeCallbacks(mControlsVisibilityRunnable);
            mControlsHandler.postDelayed(mControlsVisibilityRunnable, PLAYER_VISIBILITY_DELAY);
        } catch (Exception ex) {
            //ignoring
        }
    }

    /**
     * Toggles loop mode in MusicService using the range bar's selected values, and shows the range
     * bar only while looping.
     */
    protected void handleActionLoop() {
        if(MusicService.isLooping) {
            MusicService.startActionExitLoop(this);
            mRangeSeekBar.setVisibility(View.INVISIBLE);
        }else {
            Log.d(TAG, "enter loop");
            MusicService.startActionLoop(this, mRangeSeekBar.getSelectedMinValue().longValue(), mRangeSeekBar.getSelectedMaxValue().longValue());
            mRangeSeekBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                delayHiddingPlayer();
                handleActionPlay();
                break;
            case R.id.bt_loop:
                delayHiddingPlayer();
                handleActionLoop();
                break;
            case R.id.root_view:
                handleClickOutsideControls();
                break;
            case R.id.chords_recyclerview:
                handleClickOutsideControls();
                break;
            case R.id.recycler_view_disable:
                handleClickOutsideControls();
                break;
            default:
                break;
        }
    }

    /**
     * Visible controls slide away at once; hidden ones slide in and get a new hide scheduled. The
     * pending hide is cancelled first so an earlier timer cannot hide controls that were just
     * shown.
     */
    private void handleClickOutsideControls() {
        mControlsHandler.removeCallbacks(mControlsVisibilityRunnable);
        if (mControlsLayout.getVisibility() == View.VISIBLE) {
            slideDownControlsLayout();
        } else {
            slideUpControlsLayout();
            mControlsHandler.postDelayed(mControlsVisibilityRunnable, PLAYER_VISIBILITY_DELAY);
        }
    }

    protected void handleActionPlay() {
        MusicService.startActionTogglePlayPause(this);
    }

    protected void slideUpControlsLayout() {
        mControlsLayout.setVisibility(View.VISIBLE);
        mControlsLayout.animate().translationY(0).alpha(1.0f);
    }


    /**
     * Highlights the chord in the adapter, lets the subclass update its chord texts and scrolls
     * the strip there; notifyDataSetChanged redraws every item so the previous highlight clears.
     */
    protected void scrollToLineAtIndex(int index) {
        mChordsRecycleView.requestFocus();
        mChordsAdapter.setSelected(index);
        updateNotesTextViews(index);
        mCurrentIndex = index;
        mChordsRecycleView.scrollToPosition(mCurrentIndex);
        mChordsAdapter.notifyDataSetChanged();
    }

    protected void slideDownControlsLayout() {
        // Slides the controls down by their own height and sets them GONE only when the animation
        // ends, so a tap during the slide still sees them as VISIBLE.
        mControlsLayout.animate().translationY(mControlsLayout.getHeight()).withEndAction(new Runnable() {
            @Override
            public void run() {
                mControlsLayout.setVisibility(View.GONE);
            }
        }).alpha(1.0f);
    }

    /**
     * Auto-hide action: while a spinner is open it reschedules itself instead of hiding, so the
     * controls stay up until a full delay passes with the spinner closed.
     */
    protected Runnable mControlsVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            if(mIsSpinnerOpened){
                mControlsHandler.postDelayed(mControlsVisibilityRunnable, PLAYER_VISIBILITY_DELAY);
            }else {
                slideDownControlsLayout();
            }
        }
    };

    /**
     * Returns true when the intent's track is already the service's current song, and false after
     * queuing and starting it.
     */
    protected boolean setBackingTrack(){
        //case we need to shift the tonality of the backingTrack
        int offset = 0;
        boolean alreadyPlaying = false;
        if(MusicService.CURRENT_SONG_INDEX != -1) {
            if(MusicService.CURRENT_SONG_INDEX < QueueManager.getInstance(this).getSongs().size()){
                SongFile songFile = QueueManager.getInstance(this).getSongs().get(MusicService.CURRENT_SONG_INDEX);
                if (songFile instanceof BackingTrack && ((BackingTrack) (songFile)).equals(mBackingTrack)) {
                    // keyIndex 5 gives offset 0 and no transposition; keyIndex 7 shifts the key
                    // and every chord by 2, and keyIndex 3 by -2.
                    offset = MusicService.keyIndex - 5;
                    alreadyPlaying = true;
                }
            }

        }
        if (offset != 0) {
            mKey = ChordUtils.shiftKey(mBackingTrack.key, offset);
            mChords = new ArrayList<>();
            for (Chord chord : mBackingTrack.chords) {
                // Transposed chords are new objects, so shifting them leaves the track's own
                // chords untouched.
                Chord shifted_chord = new Chord(chord.root, chord.scale, chord.timestamp);
                shifted_chord.shiftPitch(offset);
                mChords.add(shifted_chord);
            }
        }
        else {
            // Here mChords is the same list object as the track's chords.
            mChords = (mBackingTrack.chords);
            mKey = mBackingTrack.key;
        }

        // start playing the track when it is not the current one
        if (!alreadyPlaying) {
            // Replaces the whole queue with this single track and plays it from index 0.
            ArrayList<SongFile> songs = new ArrayList<>();
            songs.add(mBackingTrack);
            QueueManager.getInstance(this).setSongs(songs);
            MusicService.CURRENT_SONG_INDEX = 0;
            MusicService.startActionPlaySong(this, 0);
        }
        return alreadyPlaying;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // The check keeps a repeated onStart from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // After the first start, the activity closes itself when the service is no longer alive.
        if(mFirstLaunch || MusicService.isServiceAlive){
            BackingTrack backingTrack = null;
            try {
                // A failed lookup, such as a bad index or a non-BackingTrack entry, leaves
                // backingTrack null.
                backingTrack = ((BackingTrack) QueueManager.getInstance(this).getSongs().get(MusicService.CURRENT_SONG_INDEX));
            }catch (Exception ex){
                //ignoring
            }
            // A different current song rebuilds the screen for it; otherwise polling, stopped in
            // onStop, restarts after 50 ms.
            if(mBackingTrack != null && !mBackingTrack.equals(backingTrack)){
                onSongChanged(MusicService.CURRENT_SONG_INDEX);
            }else {
                try {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 50);
                } catch (Exception e) {
                    //ignoring
                }
            }
        } else {
            this.finish();
        }
        mFirstLaunch = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Mirrors onStart: no events are received and no polling runs while stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            mHandler.removeCallbacks(mRunnable);
        } catch (Exception e){
            //ignoring
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // offsetDelay becomes 1.5 when a FretZealotManager device is connected at resume.
        if(FretZealotManager.getInstance(this).isConnected()){
            FretZealotManager.getInstance(this).onResume();
            offsetDelay = 1.5;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(FretZealotManager.getInstance(this).isConnected()){
            FretZealotManager.getInstance(this).onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEvent event) {
        Log.d(TAG, "onMessageEvent =" + event);
        // The queue entry for event.index is fetched and cast before the event code is checked.
        BackingTrack backingTrack = ((BackingTrack) QueueManager.getInstance(this).getSongs().get(event.index));
        // Code 88 rebuilds the screen when the indexed track differs from the shown one; code 89
        // closes the activity.
        if(event.event == 88) {
            if(mBackingTrack != null && !mBackingTrack.equals(backingTrack)){
                onSongChanged(event.index);
                return;
            }
        }else if(event.event == 89){
            this.finish();
        }
    }

    protected void onSongChanged(int index) {
        // Stops the old polling runnable before setSeekBar replaces mHandler, because after that
        // it could no longer be removed.
        if(mHandler != null && mRunnable != null){
            mHandler.removeCallbacks(mRunnable);
        }
        // An out-of-range index or a non-BackingTrack entry leaves the screen unchanged, with
        // polling stopped.
        if(index >= 0 && index < QueueManager.getInstance(this).getSongs().size() &&
                QueueManager.getInstance(this).getSongs().get(index) instanceof BackingTrack) {
            mBackingTrack = (BackingTrack) (QueueManager.getInstance(this).getSongs()).get(index);
            boolean backingAlreadyPlaying = setBackingTrack();
            setChordsRelatedLayout();
            setSeekBar(backingAlreadyPlaying);
            mHandler.postDelayed(mRunnable, 20);
        }
    }
}
