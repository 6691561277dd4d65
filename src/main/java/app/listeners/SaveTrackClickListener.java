package app.listeners;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import app.audio.PlayerEffects;
import app.audio.TempoMode;
import app.billing.ToastHelper;
import app.keyshift.KeyConfig;
import app.songinfo.ProgressPoller;
import app.songinfo.SaveTransformerListener;
import app.songinfo.SongInfoHub;

import java.io.File;
import java.util.Objects;

/**
 * Renders the song file into a new output file, applying the current tempo, key and vocal setting
 * to the request.
 */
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
    // Names over 50 characters and empty names are rejected on the field, and the save dialog
    // stays open in both cases.
    if (filename.length() > 50) {
      nameField.setError("File name too long");
    } else if (!filename.isEmpty()) {
      KeyConfig currentKey = MusicService.playbackPitch;
      TempoMode currentTempo = MusicService.playbackSpeed;
      SongFile songFile = songInfoActivity.songFile;

      // copies of the current playback settings
      KeyConfig keyConfig = new KeyConfig(currentKey.key, currentKey.progress, currentKey.type);
      // New objects, so later playback changes do not alter what SaveTransformerListener receives.
      TempoMode tempoConfig = new TempoMode(currentTempo.tempo, currentTempo.progress, currentTempo.type);
      boolean noVocals = PlayerEffects.active;

      // keep the source file's extension, falling back to .wav
      String path = songFile.getPath();
      // Searching from the last index is the same as a plain lastIndexOf. Example:
      // "/music/song.mp3" gives ".mp3", and a path with no dot gives ".wav".
      int lastDot = path.lastIndexOf(".", path.length() - 1);
      String extension = ".wav";
      String pathExtension;
      if (lastDot != -1) {
        pathExtension = path.substring(lastDot);
      } else {
        pathExtension = ".wav";
      }
      if (!i.l.e_2.a(pathExtension)) {
        extension = pathExtension;
      }

      FirebaseCrashlytics.getInstance().log("3SaveProcessed saveTrack");
      File outputFile;
      try {
        File outputDir = ToastHelper.getOutputDir(songInfoActivity);
        outputDir.mkdir();
        // Normally "<name>_backtrackit<ext>". If that file exists, a millisecond timestamp goes
        // in, as in "take_<millis>_backtrackit.mp3".
        outputFile = new File(outputDir, filename + "_backtrackit" + extension);
        if (outputFile.exists()) {
          outputFile = new File(outputDir, filename + "_" + System.currentTimeMillis() + "_backtrackit" + extension);
        }
        outputFile.createNewFile();
      } catch (Exception e) {
        Log.d("SaveProcessed", "exception creating file=" + e);
        // Any failure making the directory or file leaves outputFile null, so onSaveError is
        // reported instead of starting the transform.
        outputFile = null;
      }

      if (outputFile == null) {
        // The registered listener is cast to SongInfoActivity, so any other type throws
        // ClassCastException.
        SongInfoHub.SongSaveListener listener = SongInfoHub.listener;
        if (listener != null) {
          ((SongInfoActivity) listener).onSaveError();
        }
      } else {
        Context applicationContext = songInfoActivity.getApplicationContext();
        e.g.b.b.p3.m_2.b_2 muxerFactory = new e.g.b.b.p3.m_2.b_2();
        Looper looper = e.g.b.b.s3.e0.p();
        e.g.b.b.s3.f_2 clock = e.g.b.b.s3.f_2.a;
        e.g.b.b.s3.p listeners = new e.g.b.b.s3.p<>(looper, clock, e.g.b.b.p3.c_2.a);
        e.g.b.b.p3.h_2.b_2 encoderFactory = e.g.b.b.p3.h_2.b_2.b;
        e.g.b.b.p3.d_2 decoderFactory = e.g.b.b.p3.d_2.b;

        e.g.b.b.p3.w.b_2 requestBuilder = new e.g.b.b.p3.w.b_2();
        requestBuilder.b = true; // flatten for slow motion
        requestBuilder.g = tempoConfig.tempo;
        requestBuilder.h = keyConfig.key;
        requestBuilder.i = noVocals;
        e.g.b.b.p3.w request = requestBuilder.a();

        SaveTransformerListener transformerListener =
            new SaveTransformerListener(filename, outputFile, songFile, tempoConfig, keyConfig, songInfoActivity);
        if (!listeners.g) {
          listeners.d.add(new e.g.b.b.s3.p.c_2<>(transformerListener));
        }

        Objects.requireNonNull(applicationContext);
        e.g.b.b.j3.e_2 extractorsFactory = new e.g.b.b.j3.e_2();
        if (request.b) {
          // extractor flags needed for slow-motion flattening
          synchronized (extractorsFactory) {
            extractorsFactory.a = 4;
          }
        }
        e.g.b.b.m3.z mediaSourceFactory = new e.g.b.b.m3.z(applicationContext, extractorsFactory);

        boolean containerSupported = false;
        try {
          e.g.b.b.p3.m_2.a("video/mp4");
          containerSupported = true;
        } catch (IllegalArgumentException e) {
        }
        e.f.a.a.a_2.k(containerSupported, "Unsupported container MIME type: video/mp4");

        String audioMimeType = request.d;
        if (audioMimeType != null) {
          e.f.a.a.a_2.k(muxerFactory.a(e.g.b.b.s3.t.f(audioMimeType), "video/mp4").contains(audioMimeType),
              "Unsupported sample MIME type " + audioMimeType + " for container MIME type video/mp4");
        }
        String videoMimeType = request.e_4;
        if (videoMimeType != null) {
          e.f.a.a.a_2.k(muxerFactory.a(e.g.b.b.s3.t.f(videoMimeType), "video/mp4").contains(videoMimeType),
              "Unsupported sample MIME type " + videoMimeType + " for container MIME type video/mp4");
        }

        e.g.b.b.p3.x transformer = new e.g.b.b.p3.x(applicationContext, mediaSourceFactory, muxerFactory, false, true,
            "video/mp4", request, listeners, looper, clock, encoderFactory, e.g.b.b.p3.h_2.a_2.a, decoderFactory,
            1.0F, 1.0F, false, null);

        e.g.b.b.p3.q progressHolder = new e.g.b.b.p3.q();
        Handler mainHandler = SongInfoHub.mainHandler;
        // A null token clears every pending callback on the shared handler, so a poller from an
        // earlier save stops before this one is posted.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new ProgressPoller(transformer, progressHolder));

        // Errors from starting the transform are recorded and reported through onSaveError, the
        // same as a file-creation failure.
        try {
          e.g.b.b.c2 mediaItem = e.g.b.b.c2.b(Uri.fromFile(new File(songFile.getPath())));
          transformer.b(mediaItem, outputFile.getAbsolutePath());
        } catch (Exception e) {
          FirebaseCrashlytics.getInstance().recordException(e);
          e.printStackTrace();
          SongInfoHub.SongSaveListener listener = SongInfoHub.listener;
          if (listener != null) {
            ((SongInfoActivity) listener).onSaveError();
          }
        }
      }

      // Reached for every accepted name, so the dialog closes even when the save failed.
      songInfoActivity.saveDialog.dismiss();
    } else {
      nameField.setError("Invalid input name");
    }
  }
}
