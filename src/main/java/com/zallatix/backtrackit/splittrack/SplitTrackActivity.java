/*
 * Drives the track splitter screen: choosing a song, waiting while it is split, then playing the
 * separated stems with a volume slider and a download button per stem. onCreate binds views,
 * registers on the EventBus, attaches itself to both players of the shared SplitTrackPlayerManager
 * and picks a mode from the "action" extra: show the manager's current result, start playing the
 * result passed in, or call checkSplitState. Player callbacks drive the buffering spinner, the
 * duration and a Handler loop that refreshes the position every 500 ms. EventBus messages start
 * playback, re-check the state or close the screen, and onDestroy undoes the registrations.
 */
package com.zallatix.backtrackit.splittrack;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.analytics.Analytics;
import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.ads.InterstitialAdLoader;
import app.pelmeto.DownloadTrack;
import app.splittrack.BassDownloadClickListener;
import app.splittrack.DemoButtonClickListener;
import app.splittrack.DownloadDrumsClickListener;
import app.splittrack.DownloadOtherClickListener;
import app.splittrack.DownloadVocalsClickListener;
import app.splittrack.InfoMenuClickListener;
import app.splittrack.NoOpClickListener;
import app.splittrack.PlayPauseClickListener;
import app.splittrack.SelectSongClickListener;
import app.splittrack.SplitFileResultRunnable;
import app.splittrack.SplitTrackClearClickListener;
import app.splittrack.SplitTrackPlayerManager;
import app.splittrack.StemModeChangeListener;
import app.splittrack.TrackSelection;
import app.parser.table.DisplayUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitTrackActivity extends AppCompatActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, InterstitialAdLoader.InterstitialAdLoadListener {

    /**
     * Values of the "action" extra read in onCreate; SHOW_SPLIT_RESULT and START_PLAYBACK each
     * take their own path, and any other value, DEFAULT_ACTION included, goes through
     * checkSplitState(true).
     */
    public static final int DEFAULT_ACTION = 0;
    private static final int SHOW_SPLIT_RESULT = 1;
    private static final int START_PLAYBACK = 2;

    /**
     * Delay in milliseconds between position refreshes, used both for the first post and for each
     * repost.
     */
    private static final int POSITION_UPDATE_INTERVAL = 500;

    /**
     * Created with no looper argument, so it posts to the thread that builds the activity;
     * removeCallbacksAndMessages(null) clears every pending post, and that is how the position
     * loop is stopped.
     */
    public Handler handler = new Handler();

    /**
     * Shared manager obtained from getInstance; onDestroy sets this field to null after removing
     * the listeners.
     */
    public SplitTrackPlayerManager playerController;

    public View songPickerContainer;
    public View songInfoContainer;
    public ImageView songCoverImageView;
    public View loadingAdView;

    public Drawable playDrawable;
    public Drawable pauseDrawable;

    public View processingStateView;

    public AppCompatSeekBar vocalsSeekBar;
    public AppCompatSeekBar drumsSeekBar;
    public AppCompatSeekBar bassSeekBar;
    public AppCompatSeekBar otherSeekBar;
    public AppCompatSeekBar playerSeekBar;

    public ImageView playImageView;
    public TextView songTitleTextView;
    public TextView durationTextView;
    public TextView progressTextView;
    public ProgressBar bufferingProgressBar;
    public TextView tooltipTextView;
    public RadioButton fourTracksRadio;
    public View drumsSeekBarContainer;
    public View bassSeekBarContainer;
    public View downloadVocalsButton;
    public View downloadBassButton;
    public View downloadDrumsButton;
    public View downloadOtherButton;

    public TextView changeSongTextView;
    public ImageView tooltipImageView;
    /**
     * The result shown on screen; null means none is held, and the EventBus handlers use that to
     * decide whether to start playback, re-check or finish.
     */
    public SplitTrackResult splitResult;

    /**
     * Reposts itself after each run, so once started it keeps running until the handler's
     * callbacks are removed. Example: a position of 125,400 ms gives 2 minutes and 125 % 60 = 5
     * seconds, shown as "02:05".
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long playbackPosition = playerController.getCurrentPlayer().getCurrentPosition();
            // The seek bar's max is set to the duration in milliseconds in the ready state, so its
            // progress is in milliseconds too.
            playerSeekBar.setProgress((int) playbackPosition);

            long minutes = playbackPosition / 60000;
            long seconds = playbackPosition / 1000 % 60;
            progressTextView.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));

            handler.postDelayed(this, POSITION_UPDATE_INTERVAL);
        }
    };

    @Override
    public void onPlaybackStateChanged(int state) {
        // 3 is the ready state, 2 the buffering state
        if (state == 3) {
            bufferingProgressBar.setVisibility(View.GONE);

            // Play is enabled again, and the seek bar range and the duration text come from the
            // current player, since the duration is known in this state.
            playImageView.setEnabled(true);
            long playDuration = playerController.getCurrentPlayer().getDuration();
            playerSeekBar.setMax((int) playDuration);

            long minutes = playDuration / 60000;
            long seconds = playDuration / 1000 % 60;
            durationTextView.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));

            // Starts the position loop; buffering and every other state remove all handler
            // callbacks, so the loop runs only while the player is ready.
            handler.postDelayed(progressUpdater, POSITION_UPDATE_INTERVAL);
        } else if (state == 2) {
            bufferingProgressBar.setVisibility(View.VISIBLE);
            playImageView.setEnabled(false);
            handler.removeCallbacksAndMessages(null);
        } else {
            bufferingProgressBar.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_track);

        int navigationBarColor = ContextCompat.getColor(this, R.color.split_track_dark_background);
        DisplayUtils.setStatusBarColor(this, navigationBarColor);

        // Paired with unregister in onDestroy; both @Subscribe handlers run on the main thread.
        EventBus.getDefault().register(this);

        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        playerController = SplitTrackPlayerManager.getInstance(this);
        // Both players report to this activity, so playback state and playing changes from either
        // one update the same views.
        playerController.primaryPlayer.addListener(this);
        playerController.secondaryPlayer.addListener(this);

        Intent intent = getIntent();
        int action = intent.getIntExtra("action", SplitTrackActivity.DEFAULT_ACTION);

        playDrawable = ContextCompat.getDrawable( this, R.drawable.ic_play_circle );
        pauseDrawable = ContextCompat.getDrawable( this, R.drawable.ic_pause_circle );

        songPickerContainer = findViewById(R.id.songPickerContainer);
        songInfoContainer = findViewById(R.id.songInfoContainer);

        processingStateView = findViewById(R.id.processingStateView);
        // Setting a click listener makes the overlay clickable, so taps on it are consumed and do
        // not reach the views underneath while processing is shown.
        processingStateView.setOnClickListener( NoOpClickListener.instance );

        fourTracksRadio = (RadioButton) findViewById(R.id.fourTracksRadioButton);

        changeSongTextView = (TextView) findViewById(R.id.changeSongTextView);
        changeSongTextView.setOnClickListener(new SplitTrackClearClickListener(this));

        drumsSeekBarContainer = findViewById(R.id.drumsSeekBarContainer);
        bassSeekBarContainer = findViewById(R.id.bassSeekBarContainer);
        vocalsSeekBar = (AppCompatSeekBar) findViewById(R.id.seekBarVocals);
        drumsSeekBar = (AppCompatSeekBar) findViewById(R.id.seekBarDrums);
        bassSeekBar = (AppCompatSeekBar) findViewById(R.id.seekBarBass);
        otherSeekBar = (AppCompatSeekBar) findViewById(R.id.seekBarOther);
        songTitleTextView = (TextView) findViewById(R.id.songTitleTextView);
        bufferingProgressBar = (ProgressBar) findViewById(R.id.bufferingProgressBar);
        progressTextView = (TextView) findViewById(R.id.progressTextView);
        durationTextView = (TextView) findViewById(R.id.durationTextView);
        tooltipTextView = (TextView) findViewById(R.id.tooltipTextView);
        tooltipImageView = (ImageView) findViewById(R.id.tooltipImageView);
        Uri uri = Uri.parse("android.resource://com.zallatix.backtrackit/drawable/split_tracks_tooltip");
        Glide
                .with(this)
                .load(uri)
                .apply(new RequestOptions().centerCrop())
                .into(tooltipImageView);
        tooltipTextView.setText(Html.fromHtml("Results will be found in <b>Split Tracks</b> under the <b>Library</b> tab."));
        // The four stem sliders and the player seek bar share this activity's listener;
        // onProgressChanged tells them apart by reference.
        vocalsSeekBar.setOnSeekBarChangeListener(this);
        drumsSeekBar.setOnSeekBarChangeListener(this);
        bassSeekBar.setOnSeekBarChangeListener(this);
        otherSeekBar.setOnSeekBarChangeListener(this);

        playImageView = (ImageView) findViewById(R.id.playImageView);
        playImageView.setOnClickListener(new PlayPauseClickListener(this));

        playerSeekBar = (AppCompatSeekBar) findViewById(R.id.playerSeekBar);
        playerSeekBar.setOnSeekBarChangeListener(this);

        songCoverImageView = (ImageView) findViewById(R.id.songCoverImageView);

        downloadVocalsButton = findViewById(R.id.downloadVocals);
        downloadBassButton = findViewById(R.id.downloadBass);
        downloadDrumsButton = findViewById(R.id.downloadDrums);
        downloadOtherButton = findViewById(R.id.downloadOther);

        downloadVocalsButton.setOnClickListener(new DownloadVocalsClickListener(this));
        downloadBassButton.setOnClickListener(new BassDownloadClickListener(this));
        downloadDrumsButton.setOnClickListener(new DownloadDrumsClickListener(this));
        downloadOtherButton.setOnClickListener(new DownloadOtherClickListener(this));

        View demoButton = findViewById(R.id.demoTexView);
        demoButton.setOnClickListener(new DemoButtonClickListener(this));

        loadingAdView = findViewById(R.id.loadingAdView);

        // SHOW_SPLIT_RESULT takes its result from the player manager; the other paths read
        // "splitTrackResult" from the intent, which gives null when the extra is absent, and
        // START_PLAYBACK needs it to be set.
        if (action == SHOW_SPLIT_RESULT) {
            showSplitResult();
        } else {
            splitResult = (SplitTrackResult) intent.getParcelableExtra("splitTrackResult");
            if (action == START_PLAYBACK) {
                startPlayback();
            } else {
                checkSplitState(true);
            }
        }
        Analytics.logEvent(this,"Track Splitter is opened");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Removing itself from both players stops the shared manager from calling back into a
        // destroyed activity, and pending handler posts are cleared before the handler is dropped.
        playerController.primaryPlayer.removeListener(this);
        playerController.secondaryPlayer.removeListener(this);
        playerController = null;

        handler.removeCallbacksAndMessages(null);
        handler = null;
        progressUpdater = null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Treats the slider value as a percentage: 75 becomes 0.75. Calls to setProgress from code
        // also land here, because the fromUser flag is not checked, so updateSeekBars applies the
        // volumes as well as showing them.
        float volume = (float)i / 100f;

        // Vocals and other go through the manager's setters; drums and bass set an audio sink
        // directly and record the value in secondVolume or thirdVolume, and when that sink is null
        // the change is neither applied nor recorded. The player seek bar matches no branch, so
        // moving it changes no volume.
        if (seekBar == vocalsSeekBar) {
            playerController.setPrimaryVolume(volume);
        } else if (seekBar == drumsSeekBar) {
            SplitTrackPlayerManager playerManager = playerController;
            AudioSink audioSink = playerManager.primaryAudioSink;
            if (audioSink != null) {
                audioSink.setVolume(volume);
                playerManager.secondVolume = volume;
            }
        } else if (seekBar == bassSeekBar) {
            SplitTrackPlayerManager playerManager = playerController;
            AudioSink audioSink = playerManager.secondarySink;
            if (audioSink != null) {
                audioSink.setVolume(volume);
                playerManager.thirdVolume = volume;
            }
        } else if (seekBar == otherSeekBar) {
            playerController.setSecondaryVolume(volume);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking waits until the finger is lifted, so dragging only moves the thumb; the progress
        // is already in milliseconds.
        if (seekBar == playerSeekBar) {
            playerController.getCurrentPlayer().seekTo((long)seekBar.getProgress());
        }
    }

    public final void startDownload(String url, String track) {
        // Needs splitResult to be set, since its title goes into the download.
        DownloadTrack downloadTrack = new DownloadTrack(url, track, splitResult.title);

        String msg;
        // A null or empty current download id means nothing is downloading, so the toast says the
        // download started; otherwise it says the track was queued. Either way the download is
        // handed to DownloadService.
        if (DownloadService.currentDownloadId == null || DownloadService.currentDownloadId.isEmpty()) {
            msg = downloadTrack.downloadTitle + " download has started";
        } else {
            msg = downloadTrack.downloadTitle + " added to the Download Queue";
        }
        ToastHelper.postMessage(SplitTrackActivity.this, msg, Toast.LENGTH_SHORT);
        DownloadService.startDownload(this, downloadTrack);
    }

    public final void checkSplitState(boolean showAd) {
        SplitTrackPlayerManager playerManager = SplitTrackPlayerManager.getInstance(this);
        // The order of checks matters: a playing player shows the result even while a split is
        // running, and the processing overlay appears only when nothing is playing.
        if (playerManager.isPlaying()) {
            // The player is playing a song, show the result
            showSplitResult();
        } else if (SplitTrackService.splitting) {
            // A song file is being processed, wait for the result
            processingStateView.setVisibility(View.VISIBLE);
        } else {
            // Nothing is playing or being processed, return to the song picker
            showSongPicker();
            // An ad is considered only when showAd is true, which onCreate passes and the EventBus
            // re-check does not, and only for users who are not paid and whose track splitter
            // count is below 1: a count of 0 loads the ad, 1 or more skips it.
            if (showAd) {
                if (!BacktrackitApp.get().isPaidUser()) {
                    // The user is not subscribed, check how many times were used
                    PrefsStore prefsStore = PrefsStore.getInstance(this);
                    int used = prefsStore.getTrackSplitterCount();
                    if (used < 1) {
                        // The user is still able to use the feature for free
                        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
                        // This activity is passed as the load listener, so the loader drives
                        // showLoadingAd, hideLoadingAd and onAdLoadFailed below.
                        InterstitialAdLoader.getInstance(this).loadAd(SplitTrackActivity.this, this, adUnitId, "Vocals Splitter", false);
                    }
                }
            }
        }
    }

    public final void showSplitResult() {
        // Replaces the held result with the manager's selected one, so this path needs the manager
        // to hold a selection.
        splitResult = playerController.selectedResult;
        songTitleTextView.setText(splitResult.title);
        songInfoContainer.setVisibility(View.VISIBLE);
        songPickerContainer.setVisibility(View.GONE);
        processingStateView.setVisibility(View.GONE);
        // A "2stems" result hides the drums and bass sliders; forceFull false restores the sliders
        // from the volumes the manager already holds.
        boolean is2Stems = "2stems".equals(splitResult.stems);
        updateSeekBars(is2Stems, false);
        loadCoverImage();

        if (playerController.isPlaying()) {
            playImageView.setImageDrawable(pauseDrawable);
        } else {
            playImageView.setImageDrawable(playDrawable);
        }
        // Replays the player's current state through onPlaybackStateChanged, so the buffering,
        // duration and progress views match a player that was already running.
        int state = playerController.getCurrentPlayer().getPlaybackState();
        onPlaybackStateChanged(state);
    }

    public final void startPlayback() {
        // Start playing the new result in the music service
        songTitleTextView.setText(splitResult.title);
        songInfoContainer.setVisibility(View.VISIBLE);
        SplitTrackResult splitResult = this.splitResult;

        boolean isServiceActive = SplitTrackMusicService.isPlaying;
        FirebaseCrashlytics.getInstance().log("3SplitTrackMusicService startActionPlaySong");
        Intent result = new Intent(this, SplitTrackMusicService.class)
                .setAction("com.zallatix.backtrackit.splittrack.event.START");
        result.putExtra("splitTrackResult", splitResult);
        ContextCompat.startForegroundService(this,
                result);
        songPickerContainer.setVisibility(View.GONE);
        processingStateView.setVisibility(View.GONE);
        boolean is2Stems = "2stems".equals(this.splitResult.stems);
        updateSeekBars(is2Stems, true);
        loadCoverImage();
    }

    public final void showSongPicker() {
        songPickerContainer.setVisibility(View.VISIBLE);
        songInfoContainer.setVisibility(View.GONE);
        processingStateView.setVisibility(View.GONE);
        // The listeners are attached on every call, replacing those set by earlier calls.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.stemsRadioGroup);
        radioGroup.setOnCheckedChangeListener(new StemModeChangeListener(this));

        View selectSongView = findViewById(R.id.selectSongTexView);
        selectSongView.setOnClickListener(new SelectSongClickListener(this));

        // STOP is sent only when the service reports itself active, so going back to the picker
        // stops any playback left from an earlier result.
        if (SplitTrackMusicService.isServiceActive) {
            // Stop the playback of the music service
            FirebaseCrashlytics.getInstance().log("3SplitTrackMusicService startActionStop");
            Intent result = new Intent(this, SplitTrackMusicService.class)
                    .setAction("com.zallatix.backtrackit.splittrack.event.STOP");
            ContextCompat.startForegroundService(this, result);
        }
    }

    public final void updateSeekBars(boolean is2Stems, boolean forceFull) {
        int visibilityCode = View.GONE;
        // GONE for a two-stem result, VISIBLE otherwise.
        if (!is2Stems) {
            visibilityCode = View.VISIBLE;
        }
        bassSeekBarContainer.setVisibility(visibilityCode);
        drumsSeekBarContainer.setVisibility(visibilityCode);

        // forceFull sets every slider to 100, which is full volume after the division in
        // onProgressChanged.
        if (forceFull) {
            vocalsSeekBar.setProgress(100);
            drumsSeekBar.setProgress(100);
            bassSeekBar.setProgress(100);
            otherSeekBar.setProgress(100);
        } else {
            SplitTrackPlayerManager playerController = this.playerController;
            // Vocals and other read different volumes depending on useSecondaryPlayer; each float
            // is scaled by 100 and truncated, so 0.5 gives 50 and 0.999 gives 99.
            float vocalsVolumeProgress = playerController.useSecondaryPlayer ? playerController.secondaryRendererVolume : playerController.primaryVolume;
            vocalsSeekBar.setProgress((int)(vocalsVolumeProgress * 100f));
            drumsSeekBar.setProgress((int) (playerController.secondVolume * 100f));
            bassSeekBar.setProgress((int) (playerController.thirdVolume * 100f));

            float otherVolumeProgress = playerController.useSecondaryPlayer ? playerController.secondaryOutputVolume : playerController.primaryOutputVolume;
            otherSeekBar.setProgress((int)(otherVolumeProgress * 100f));
        }
    }

    public final void loadCoverImage() {
        // With no image nothing is loaded and the view keeps what it showed before; otherwise the
        // placeholder drawable is shown as a thumbnail until the circle-cropped cover arrives.
        if (splitResult.image != null) {
            Uri uri = Uri.parse(splitResult.image);
            Glide
                    .with(this)
                    .load(uri)
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(
                            Glide
                                    .with(SplitTrackActivity.this)
                                    .load(R.drawable.ph_song_78dp)
                    )
                    .into(songCoverImageView);

        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Result of the song selection
        if (requestCode == 5968) {
            // runOnUiThread runs the action at once when called on the main thread, as
            // onActivityResult is, so the result is handled before this method returns.
            SplitFileResultRunnable action = new SplitFileResultRunnable(this, resultCode, data);
            runOnUiThread(action);
        }
    }

    /**
     * Launches with DEFAULT_ACTION, so the new screen decides its state through
     * checkSplitState(true).
     */
    public static void start(Context context) {
        Intent i = new Intent(context, SplitTrackActivity.class);
        i.putExtra("action", DEFAULT_ACTION);
        context.startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_track_splitter, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_info);
        InfoMenuClickListener listener = new InfoMenuClickListener(this);
        menuItem.setOnMenuItemClickListener(listener);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrackSelection event) {
        // 11 means the split result is ready; 12 and 13 re-check the split state
        if (event.index == 11) {
            // Adopts the event's result only when none is held, so a result already on screen is
            // not replaced.
            if (splitResult == null) {
                splitResult = event.result;
                startPlayback();
            }
        } else if (event.index == 12 || event.index == 13) {
            if (splitResult == null) {
                // Passes false, so a re-check never loads an ad.
                checkSplitState(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SplitTrackPlayerEvent event) {
        // The music service was stopped: this closes the activity only while a result is held.
        if (splitResult != null) {
            finish();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        // Keeps the play button icon in step with whichever player reports the change.
        if (playing) {
            playImageView.setImageDrawable(pauseDrawable);
        } else {
            playImageView.setImageDrawable(playDrawable);
        }
    }

    @Override
    public void onAdLoadFailed() {
        // Removes the loading overlay so a failed ad leaves the screen usable.
        hideLoadingAd();
    }

    @Override
    public void showLoadingAd() {
        loadingAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingAd() {
        loadingAdView.setVisibility(View.GONE);
    }
}
