/*
 * Saves the current song to a file in the public music folder with the current key, tempo and
 * vocal-removal settings applied. A click checks the typed name, copies the playback settings,
 * picks the file extension and creates a unique output file. It then starts a Media3 Transformer
 * that SongSaveListener follows and that a ProgressPoller polls through the shared main handler.
 * Any failure reports showSaveError, and the save dialog closes in both cases.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.transformer.ProgressHolder;
import com.google.android.exoplayer2.transformer.TransformationRequest;
import com.google.android.exoplayer2.transformer.Transformer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import app.audio.PlayerEffects;
import app.audio.TempoMode;
import app.billing.ToastHelper;
import app.keyshift.KeyConfig;
import app.songinfo.ProgressPoller;
import app.songinfo.SongInfoHub;
import app.songinfo.SongSaveListener;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.Objects;

public final class SaveTrackClickListener implements View.OnClickListener {
  public final SongInfoActivity songInfoActivity;
  public final EditText nameField;

  public SaveTrackClickListener(SongInfoActivity songInfoActivity, EditText nameField) {
    this.songInfoActivity = songInfoActivity;
    this.nameField = nameField;
  }

  @Override
  public final void onClick(View view) {
    String filename = nameField.getText().toString();
    // The length check comes first, so a 51-character name gets "too long" even though it is
    // non-empty.
    if (filename.length() > 50) {
      nameField.setError("File name too long");
    } else if (!filename.isEmpty()) {
      // These are static fields of MusicService, so they reflect whatever playback settings are
      // active at the moment of the click.
      KeyConfig currentKey = MusicService.playbackPitch;
      TempoMode currentTempo = MusicService.playbackSpeed;
      SongFile songFile = songInfoActivity.currentSong;

      // copies of the current playback settings
      KeyConfig keyConfig = new KeyConfig(currentKey.factor, currentKey.keyIndex, currentKey.mode);
      // New objects, so later playback changes do not alter what SongSaveListener receives.
      TempoMode tempoConfig = new TempoMode(currentTempo.factor, currentTempo.index, currentTempo.mode);
      // Whether vocal removal is applied follows the current PlayerEffects state.
      boolean noVocals = PlayerEffects.active;

      // keep the source file's extension, falling back to .wav
      String path = songFile.getPath();
      // The extension comes from the last dot in the whole path. For "/music/song.mp3" it is
      // ".mp3", and a path with no dot gets ".wav".
      int lastDot = path.lastIndexOf(".", path.length() - 1);
      String extension = ".wav";
      String pathExtension;
      if (lastDot != -1) {
        pathExtension = path.substring(lastDot);
      } else {
        pathExtension = ".wav";
      }
      if (!StringsKt.isBlank(pathExtension)) {
        extension = pathExtension;
      }

      FirebaseCrashlytics.getInstance().log("3SaveProcessed saveTrack");
      File outputFile;
      try {
        File outputDir = ToastHelper.getPublicMusicDir(songInfoActivity);
        outputDir.mkdir();
        // For name "mix" and ".mp3" the file is "mix_backtrackit.mp3". If that exists, the current
        // time in milliseconds is added before "_backtrackit" to avoid overwriting.
        outputFile = new File(outputDir, filename + "_backtrackit" + extension);
        if (outputFile.exists()) {
          outputFile = new File(outputDir, filename + "_" + System.currentTimeMillis() + "_backtrackit" + extension);
        }
        outputFile.createNewFile();
      } catch (Exception e) {
        Log.d("SaveProcessed", "exception creating file=" + e);
        // Any failure making the directory or file leaves outputFile null, so showSaveError is
        // reported instead of starting the transform.
        outputFile = null;
      }

      // showSaveError is reached through SongInfoHub.listener, which must be a SongInfoActivity
      // for the cast to succeed. It is skipped when the listener is null.
      if (outputFile == null) {
        SongInfoHub.SongInfoView listener = SongInfoHub.listener;
        if (listener != null) {
          ((SongInfoActivity) listener).showSaveError();
        }
      } else {
        Context applicationContext = songInfoActivity.getApplicationContext();
        // The request is built from the copied settings, so it matches what SongSaveListener is
        // given.
        TransformationRequest request = new TransformationRequest.Builder()
            .setFlattenForSlowMotion(true) // flatten for slow motion
            .setTempo(tempoConfig.factor)
            .setKey(keyConfig.factor)
            .setNoVocals(noVocals)
            .build();

        SongSaveListener transformerListener =
            new SongSaveListener(filename, outputFile, songFile, tempoConfig, keyConfig, songInfoActivity);

        Objects.requireNonNull(applicationContext);
        // Audio only: the video track is removed, the output container is MP4.
        Transformer transformer = new Transformer.Builder(applicationContext)
            .setTransformationRequest(request)
            .setRemoveVideo(true)
            .addListener(transformerListener)
            .build();

        ProgressHolder progressHolder = new ProgressHolder();
        Handler mainHandler = SongInfoHub.mainHandler;
        // All pending work on the shared main handler is cleared before the new ProgressPoller is
        // posted, so a poller from an earlier save stops being rescheduled.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new ProgressPoller(transformer, progressHolder));

        // Errors from starting the transform are recorded and reported through showSaveError, the
        // same as a file-creation failure.
        try {
          // The source is the current song's file on disk, read through a file URI.
          MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(songFile.getPath())));
          transformer.startTransformation(mediaItem, outputFile.getAbsolutePath());
        } catch (Exception e) {
          FirebaseCrashlytics.getInstance().recordException(e);
          e.printStackTrace();
          SongInfoHub.SongInfoView listener = SongInfoHub.listener;
          if (listener != null) {
            ((SongInfoActivity) listener).showSaveError();
          }
        }
      }

      // The dialog closes whether the transform started or an error was reported.
      songInfoActivity.getSaveDialog().dismiss();
    } else {
      nameField.setError("Invalid input name");
    }
  }
}
