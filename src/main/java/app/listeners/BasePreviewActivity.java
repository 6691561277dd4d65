/*
 * Base activity that plays short audio previews in a slide-in player panel and routes track
 * actions to purchase, download or playback. onMenuItemSelected resets the shared MediaPlayer,
 * loads the preview URL in the background and slides the panel in; stopPreview, player errors and
 * completion slide it out. The stopped flag is shared between stopPreview and the prepared
 * callback, so a preview stopped while it is still preparing never starts. A long click checks
 * access, then downloads the track or, if it is already downloaded, offers the instrument dialog
 * before playback.
 */
package app.listeners;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.BackingTrack;

import app.analytics.Analytics;
import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.cache.DownloadableItem;
import app.cache.PreviewItem;
import app.ui.TrackListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

abstract public class BasePreviewActivity extends BacktrackitBaseActivity implements TrackListAdapter.TrackListListener {
  public ImageView stopButton;
  public TextView previewTitleView;
  public ImageView previewImage;
  public MediaPlayer mediaPlayer;
  public View previewPlayerView;
  public Animation slideInAnimation;
  public Animation slideOutAnimation;
  /**
   * Set by stopPreview and cleared by onMenuItemSelected; the prepared callback reads it to decide
   * whether to start playback.
   */
  public boolean stopped = false;
  /**
   * Kept so showInstrumentChoice can dismiss a dialog that is still showing before it builds a new
   * one.
   */
  public AlertDialog instrumentDialog;

  /**
   * Used as the duration of both slide animations. It is read during this onCreate, so a subclass
   * must not depend on state it sets after calling super.onCreate.
   */
  public abstract int getAnimationDuration();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // These lookups run after super.onCreate, so they find the views only if a layout with these
    // ids is in place by then.
    this.previewPlayerView = findViewById(R.id.preview_player);
    this.previewImage = findViewById(R.id.iv_preview_player);
    this.previewTitleView = findViewById(R.id.tv_current_preview_song_title);
    this.stopButton = findViewById(R.id.iv_preview_stop);

    // One player is created here and reused for every preview; onDestroy releases it and sets the
    // field to null.
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    slideInAnimation = AnimationUtils.loadAnimation(BasePreviewActivity.this, R.anim.slide_in);
    slideInAnimation.setDuration(getAnimationDuration());
    slideInAnimation.setAnimationListener(new ShowAfterAnimationListener(this));

    slideOutAnimation = AnimationUtils.loadAnimation(BasePreviewActivity.this, R.anim.slide_out);
    slideOutAnimation.setDuration(getAnimationDuration());
    slideOutAnimation.setAnimationListener(new HideAfterAnimationListener(this));

    stopButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        stopPreview();
      }
    });

    PrefsStore.getInstance(this).prefs.edit().putBoolean("btrackpromo", false).apply();
  }

  public void stopPreview() {
    // A local copy, so the null check and the calls below use the same reference.
    MediaPlayer mediaPlayer = this.mediaPlayer;
    if (mediaPlayer != null) {
      stopped = true;
      // reset, unlike stop, is allowed while the preview is still preparing.
      mediaPlayer.reset();
      try {
        // Only a visible panel slides out; any exception from the animation is swallowed, so
        // stopping never throws.
        if (previewPlayerView.getVisibility() == View.VISIBLE) {
          previewPlayerView.startAnimation(slideOutAnimation);
        }
      } catch (Exception e) {
        // Ignored
      }
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onTextSelected(String text) {
    super.onTextSelected(text);
  }

  @Override
  public void onMenuItemSelected(PreviewItem previewList) {
    try {
      // Cleared before the new source loads, so the prepared callback for this preview starts
      // playback.
      stopped = false;
      // reset returns the player to idle after any earlier preview, and setDataSource needs that
      // state.
      mediaPlayer.reset();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setDataSource(previewList.getPreviewUrl());
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          // If stopPreview ran during preparation, stopped is true and the preview stays silent.
          if (!stopped) mp.start();
        }
      });
      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          try {
            // Only MEDIA_ERROR_UNKNOWN shows the error toast; the panel slides out for every
            // error.
            if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
              ToastHelper.postMessage(BasePreviewActivity.this, getString(R.string.error_message), Toast.LENGTH_SHORT);
            }

            previewPlayerView.startAnimation(slideOutAnimation);
          } catch (Exception e) {
            // Ignored
          }

          // Returning false leaves the error unhandled, so MediaPlayer then calls the completion
          // listener, which slides out again only if the panel is still visible.
          return false;
        }
      });
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
          try {
            if (previewPlayerView.getVisibility() == View.VISIBLE) {
              previewPlayerView.startAnimation(slideOutAnimation);
            }
          } catch (Exception e) {
            // Ignored
          }
        }
      });
      // Preparation runs in the background; the title, image and slide-in are set up at once
      // without waiting for it.
      mediaPlayer.prepareAsync();
      previewTitleView.setText("Preview: " + previewList.getPreviewTitle());
      Glide.with(this)
          .load(previewList.getPreviewImageUrl())
          .thumbnail(Glide.with(this).load(R.drawable.ph_song_32dp))
          .into(previewImage);
      // The panel slides in only from GONE. Picking another preview while it shows just swaps the
      // audio, title and image.
      if (previewPlayerView.getVisibility() == View.GONE) {
        previewPlayerView.startAnimation(slideInAnimation);
      }

      // The preview is logged with its title under trackName. Any exception above, for example
      // from setDataSource, is swallowed with no message.
      HashMap<String, String> trackParams = new HashMap<>();
      trackParams.put("trackName", previewList.getPreviewTitle());
      Analytics.logEvent(BasePreviewActivity.this, "Preview Backing Track", trackParams);
    } catch (Exception e) {
      // Ignored
    }
  }

  public void startDownload(DownloadableItem track) {
    FirebaseCrashlytics.getInstance().log("3PreviewActivity: " +
        " downloadBackingTrack trackID=" + track.getDownloadId());

    String message = "Track is downloading";

    // If this track is the running download, only a notice is shown. If another download is
    // running, a queued notice is shown. If nothing is running, no toast appears. The download is
    // requested in every case.
    if (DownloadService.currentDownloadId.equals(track.getDownloadId())) {
      ToastHelper.postMessage(BasePreviewActivity.this, message, Toast.LENGTH_SHORT);
    } else {
      String currentlyDownloadedTrackId = DownloadService.currentDownloadId;
      if (currentlyDownloadedTrackId != null && !currentlyDownloadedTrackId.isEmpty()) {

        message = "Added Track to Download Queue";
        ToastHelper.postMessage(BasePreviewActivity.this, message, Toast.LENGTH_SHORT);
      }
    }

    DownloadService.startDownload(
        BasePreviewActivity.this,
        track);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    try {
      if (mediaPlayer != null) {
        // reset then release frees the native player; the null field makes stopPreview skip it
        // afterwards.
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } catch (Exception e) {
      // Ignored
    }
  }

  public void handleDownloadOrPlay(BackingTrack track) {
    FirebaseCrashlytics.getInstance().log("3PreviewActivity: " +
        " handleActionDownloadOrPlay trackID=" + track.trackID);

    // The check uses the app's internal files directory.
    boolean downloaded = track.isBackingTrackDownloaded(getFilesDir());

    if (downloaded) {
      final ArrayList<BackingTrack> offlineTracks = new ArrayList<BackingTrack>();

      // A downloaded track is passed on as a one-element offline list.
      offlineTracks.add(track);
      showInstrumentChoice(track, offlineTracks);
    } else {
      startDownload(track);
    }
  }

  @Override
  public void onTrackLongClicked(BackingTrack track) {
    FirebaseCrashlytics.getInstance().log("3PreviewActivity: handleActionDownloadOrPlayButton trackID=" + track.trackID);

    // A track that cannot be accessed opens the purchase screen with this source label instead.
    if (!track.canBeAccessed()) {
      openPurchase("Header Download Button");
    } else {
      handleDownloadOrPlay(track);
    }
  }

  public void showInstrumentChoice(final BackingTrack backingTrack, ArrayList<BackingTrack> offlineTracks) {
    boolean showPianoOrGuitar = PrefsStore.getInstance(this).prefs.getBoolean("showpianoorguitar", true);

    // The instrument dialog appears only when the pref is on and the track has chords; otherwise
    // playback starts directly. The pref is on until a synced screen has been opened once
    // (AbstractPlayerActivity turns it off).
    if (showPianoOrGuitar && backingTrack.chords != null && !backingTrack.chords.isEmpty()) {
      // Any earlier dialog is dismissed, so only one shows at a time.
      if (instrumentDialog != null && instrumentDialog.isShowing()) instrumentDialog.dismiss();

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      View view = getLayoutInflater().inflate(
          R.layout.piano_or_guitar_dialog, null);
      builder.setView(view);

      View button = view.findViewById(R.id.bt_guitar);
      button.setOnClickListener(new BackingTrackSyncedOpenListener(this, backingTrack));

      button = view.findViewById(R.id.bt_piano);
      button.setOnClickListener(new PianoTrackOpenListener(this, backingTrack));

      instrumentDialog = builder.create();
      // A non-cancelable dialog is not closed by back or an outside tap; it stays until code
      // dismisses it.
      instrumentDialog.setCancelable(false);
      instrumentDialog.show();
    } else {
      // Without the dialog, playback starts directly with the offline list and null as the third
      // argument.
      playBackingTrack(backingTrack, offlineTracks, null);
    }
  }
}
