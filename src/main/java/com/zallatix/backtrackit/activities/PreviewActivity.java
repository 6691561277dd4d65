/*
 * Base activity for track-list screens. It plays short streamed previews in a slide-in player bar,
 * using one MediaPlayer that lives from onCreate to onDestroy. It also routes download and play
 * clicks: locked tracks go to the purchase screen, downloaded tracks are played (optionally
 * through a guitar-or-piano chooser), and the rest are handed to DownloadService. The
 * mPreviewStopClicked flag is shared between stopPreview and the prepared listener, so a stop that
 * comes while a preview is still preparing is respected. The animShow and animHide animations flip
 * the bar's visibility, and subclasses choose their duration.
 */
package com.zallatix.backtrackit.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.data.IDownloadable;
import com.zallatix.backtrackit.data.IPreviewable;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.BackingTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class PreviewActivity extends BacktrackitActivity implements MainAdapter.OnItemClickListener {

    private static final String TAG = "PreviewActivity: ";
    /**
     * Slide-in bar holding the preview cover, title and stop button; its visibility (VISIBLE or
     * GONE) is what the show and hide paths test before animating.
     */
    protected View mPreviewPlayer;
    protected ImageView mPreviewPlayerImageView;
    protected TextView mPreviewPlayerTextView;
    protected ImageView mPreviewStopImageView;
    /**
     * Created once in onCreate and reused for every preview by resetting it; set to null in
     * onDestroy after release.
     */
    protected MediaPlayer mPreviewMediaPlayer;
    /**
     * Cleared when a preview starts and set by stopPreview; onPrepared starts playback only while
     * it is still false.
     */
    protected boolean mPreviewStopClicked = false;
    private AlertDialog mGuitarOrPianoDialog;
    private Animation animShow, animHide;
    private BackingTrack selectedTrack;
    private ArrayList<BackingTrack> selectedTracks;
    private boolean mRewarded = false;
    private final int REWARD_VIDEO_GAP = 1000 * 60 * 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are looked up here, so the layout that holds these ids must already be set
        // when this onCreate runs.
        mPreviewPlayer = findViewById(R.id.preview_player);
        mPreviewPlayerImageView = (ImageView) findViewById(R.id.iv_preview_player);
        mPreviewPlayerTextView = (TextView) findViewById(R.id.tv_current_preview_song_title);
        mPreviewStopImageView = (ImageView) findViewById(R.id.iv_preview_stop);
        mPreviewMediaPlayer = new MediaPlayer();
        mPreviewMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        initAnimation();
        mPreviewStopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPreview();
            }
        });

        PreferenceHelper.getInstance(this).setShouldShowBtrackPromo(false);
    }

    protected void stopPreview() {
        if (mPreviewMediaPlayer != null) {
            // Set the flag before stopping so a prepareAsync that finishes later does not start
            // playback. reset, unlike stop, is allowed while the preview is still preparing.
            mPreviewStopClicked = true;
            // reset returns the player to the idle state, so the next onPreviewClicked can set a
            // new data source on it.
            mPreviewMediaPlayer.reset();
            try {
                // The hide animation is played only when the bar is showing; its end listener is
                // what sets the bar to GONE.
                if (mPreviewPlayer.getVisibility() == View.VISIBLE) {
                    mPreviewPlayer.startAnimation(animHide);
                }
            } catch (Exception e) {

            }
        }
    }

    private void initAnimation() {
        animShow = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        // Both animations take their duration from the subclass, so every screen can pace the bar
        // differently.
        animShow.setDuration(getPreviewAnimDuration());
        animShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is set at the start of the slide-in so the bar is on screen while it
                // moves in.
                mPreviewPlayer.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {
            }

            @Override public void onAnimationRepeat(Animation animation) { }
        });
        animHide = AnimationUtils.loadAnimation(this, R.anim.slide_out);
        animHide.setDuration(getPreviewAnimDuration());
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }

            @Override public void onAnimationEnd(Animation animation) {
                // GONE is set only when the slide-out ends; until then the bar still reports
                // VISIBLE.
                mPreviewPlayer.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) { }
        });
    }

    protected abstract int getPreviewAnimDuration();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mPreviewMediaPlayer != null) {
                // reset comes before release, and the field is nulled afterwards so stopPreview's
                // null check skips a released player.
                mPreviewMediaPlayer.reset();
                mPreviewMediaPlayer.release();
                mPreviewMediaPlayer = null;
            }

        } catch (Exception ignore) {
        }
    }

    @Override
    public void onLinkClicked(String url) {
        super.onLinkClicked(url);
    }

    /////////////////////////////Preview adapter listeners/////////////////////////////

    @Override
    public void onPreviewClicked(IPreviewable previewable) {
        try {
            // Cleared before preparing so that an earlier stop does not block the new preview from
            // starting.
            mPreviewStopClicked = false;
            // reset makes the player idle whatever state it was in, which setDataSource requires;
            // the stream type is set again after the reset.
            mPreviewMediaPlayer.reset();
            mPreviewMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPreviewMediaPlayer.setDataSource(previewable.getPreviewUrl());
            mPreviewMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation is asynchronous, so the stop button may already have been
                    // pressed by the time this runs.
                    if (!mPreviewStopClicked) mp.start();
                }
            });
            mPreviewMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    try {
                        // A toast is shown only for MEDIA_ERROR_UNKNOWN; for other error codes the
                        // bar is just hidden.
                        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
                            Utils.makeToast(PreviewActivity.this, getString(R.string.error_message));
                        mPreviewPlayer.startAnimation(animHide);
                    } catch (Exception e) { }
                    // Returning false means MediaPlayer also calls the completion listener below,
                    // which hides the bar if it is still visible.
                    return false;
                }
            });
            mPreviewMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    try {
                        if (mPreviewPlayer.getVisibility() == View.VISIBLE) {
                            mPreviewPlayer.startAnimation(animHide);
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // prepareAsync returns at once; the title, image and bar below are updated while the
            // stream loads.
            mPreviewMediaPlayer.prepareAsync();

            mPreviewPlayerTextView.setText("Preview: " + previewable.getPreviewTitle());
            // The bundled placeholder drawable is shown as a thumbnail until the remote cover
            // image loads.
            Glide.with(this).load(previewable.getPreviewImageUrl()).thumbnail(Glide.with(this).load(R.drawable.ph_song_32dp)).into(mPreviewPlayerImageView);
            // The slide-in plays only from GONE, so clicking a second preview while the bar is up
            // swaps its content without animating again.
            if (mPreviewPlayer.getVisibility() == View.GONE) {
                mPreviewPlayer.startAnimation(animShow);
            }

            // The analytics event records only the preview title, under the key trackName.
            Map<String, String> map = new HashMap<>();
            map.put("trackName", previewable.getPreviewTitle());
            AmplitudeLogger.logEvent(PreviewActivity.this, "Preview Backing Track", map);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackingTrackDownloadClicked(BackingTrack backingTrack) {
        handleActionDownloadOrPlayButton(backingTrack);
    }


    /////////////////////////////////Download button methods/////////////////////////////////////


    protected void handleActionDownloadOrPlayButton(BackingTrack backingTrack) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "handleActionDownloadOrPlayButton trackID=" + backingTrack.trackID);
        // Tracks that cannot be accessed open the purchase screen, passing the label of the button
        // that was clicked.
        if (!backingTrack.canBeAccessed()) {
            goToPurchaseActivity("Header Download Button");
        } else {
            handleActionDownloadOrPlay(backingTrack);
        }
    }

    protected void handleActionDownloadOrPlay(BackingTrack backingTrack) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " handleActionDownloadOrPlay trackID=" + backingTrack.trackID);
        // A track already in the download directory is played as a one-item list; any other track
        // is downloaded.
        if (backingTrack.isBackingTrackDownloaded(Utils.getDownloadDirectory(this))) {
            ArrayList<BackingTrack> t = new ArrayList<>();
            t.add(backingTrack);
            playBackingTrack(backingTrack, t);
        } else {
            downloadBackingTrack(backingTrack);
        }
    }

    public void downloadBackingTrack(IDownloadable downloadable) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " downloadBackingTrack trackID=" + downloadable.getDownloadId());
        // The toasts compare against the ID the service is downloading now: the same ID means this
        // track is in progress, and any other non-empty ID means this one will wait in the queue.
        // The service is called in every case.
        if (DownloadService.sDownloadingFileID.equals(downloadable.getDownloadId())) {
            Utils.makeToast(this, "Track is downloading");
        } else if (DownloadService.sDownloadingFileID != null && !DownloadService.sDownloadingFileID.isEmpty()) {
            Utils.makeToast(this, "Added Track to Download Queue");
        }
        DownloadService.startActionDownloadFile(this, downloadable);
    }

    public void removeBackingTrack(BackingTrack backingTrack) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " removeBackingTrack trackID=" + backingTrack.trackID);

        try {
            // The file is looked up by the track's file name in the download directory; if it is
            // not there, nothing is deleted but the same toast is still shown.
            File file = new File(Utils.getDownloadDirectory(this), backingTrack.getFileName());
            if (file.exists()) {
                file.delete();
            }

            Utils.makeToast(this, "Track deleted");
        } catch (Exception e) {
            Utils.makeToast(this, getString(R.string.error_message));
        }
    }

    public void playBackingTrack(BackingTrack backingTrack, ArrayList<BackingTrack> list) {
        // The chooser appears only when the preference is on and the track has chords; otherwise
        // playback goes straight to the three-argument overload with null.
        if (!PreferenceHelper.getInstance(this).getShowPianoOrGuitar() || backingTrack.chords == null || backingTrack.chords.isEmpty()) {
            playBackingTrack(backingTrack, list, null);
        } else {
            showPianoOrGuitarDialog(backingTrack);
        }
    }

    private void showPianoOrGuitarDialog(final BackingTrack backingTrack) {
        // A dialog that is still showing is dismissed first, so at most one chooser is on screen.
        if (mGuitarOrPianoDialog != null && mGuitarOrPianoDialog.isShowing()) {
            mGuitarOrPianoDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.piano_or_guitar_dialog, null);
        builder.setView(view);
        view.findViewById(R.id.bt_guitar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuitarOrPianoDialog.dismiss();

                // Before either screen opens, the track's path is set to its downloaded file in
                // the download directory.
                backingTrack.setPath(backingTrack.getDownloadedFilePath(Utils.getDownloadDirectory(PreviewActivity.this)));
                GuitarScaleSyncedActivity.openActivity(PreviewActivity.this, backingTrack);
            }
        });
        view.findViewById(R.id.bt_piano).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuitarOrPianoDialog.dismiss();

                backingTrack.setPath(backingTrack.getDownloadedFilePath(Utils.getDownloadDirectory(PreviewActivity.this)));
                PianoScaleSyncedActivity.openActivity(PreviewActivity.this, backingTrack);
            }
        });
        mGuitarOrPianoDialog = builder.create();
        // The dialog cannot be cancelled, so it is closed only through the guitar or piano button.
        mGuitarOrPianoDialog.setCancelable(false);
        mGuitarOrPianoDialog.show();
    }

}
