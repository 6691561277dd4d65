/*
 * Receives the end of a song save run by a Transformer into outputFile. It talks to the song
 * screen only through the static SongInfoHub.listener and SongInfoHub.mainHandler. Both outcomes
 * first clear the handler's pending callbacks, which stops the ProgressPoller loop. On success it
 * stores a database record derived from the source song, exports the file on Android 11 and newer,
 * and then restores the screen's save controls.
 */
package app.songinfo;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.transformer.TransformationException;
import com.google.android.exoplayer2.transformer.Transformer;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.MediaStoreHelper;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.audio.TempoMode;
import app.keyshift.KeyConfig;
import app.keyshift.KeyShiftPopup;

import java.io.File;
import java.io.IOException;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SongSaveListener implements Transformer.Listener {

    /**
     * Captured at construction; title and outputFile describe the new record, song supplies the
     * copied metadata, and tempo and pitch decide its BPM and key.
     */
    public final String title;
    public final File outputFile;
    public final SongFile song;
    public final TempoMode tempo;
    public final KeyConfig pitch;
    public final Context context;

    public SongSaveListener(String title,
                            File outputFile,
                            SongFile song,
                            TempoMode tempo,
                            KeyConfig pitch,
                            Context context) {
        this.title = title;
        this.outputFile = outputFile;
        this.song = song;
        this.tempo = tempo;
        this.pitch = pitch;
        this.context = context;
    }

    @Override
    public void onTransformationError(MediaItem mediaItem,
                  TransformationException exception) {
        // Throws at once if either argument is null, before anything is recorded.
        Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
        Intrinsics.checkNotNullParameter(exception, "exception");

        FirebaseCrashlytics.getInstance().recordException(exception);
        // With no screen registered only the recording and cleanup happen.
        SongInfoHub.SongInfoView songFragment = SongInfoHub.listener;
        if ( songFragment != null ) {
            ((SongInfoActivity)songFragment).showSaveError();
        }
        // Passing null drops every pending callback and message on the shared main handler, not
        // only the poller's.
        SongInfoHub.mainHandler.removeCallbacksAndMessages(null);
        exception.printStackTrace();
    }

    @Override
    public void onTransformationCompleted(MediaItem mediaItem) {
        Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");

        // Stop the ProgressPoller callbacks
        SongInfoHub.mainHandler.removeCallbacksAndMessages(null);

        // Store the new file in the database
        SongInfoHub instance = SongInfoHub.instance;
        String newTitle = title;
        String newPath = outputFile.getAbsolutePath();
        SongFile baseFile = song;
        TempoMode tempoMode = tempo;
        KeyConfig keyCfg = pitch;

        try {
            // Instance new song file
            SongFile newFile = new SongFile(newTitle, baseFile.getArtistName(),
                    baseFile.getAlbumName(), newPath, baseFile.getAlbumArtId(), "0");

            // Fill new song's BPM property
            if ( tempoMode.mode == TempoMode.Mode.BPM ) {
                // The cast truncates toward zero: 99 × 1.1 = 108.9 gives 108, and 120 × 1.25 gives
                // 150.
                newFile.bpm = (int) (baseFile.bpm * tempoMode.factor);
            } else if ((baseFile.bpm > 50) && (tempoMode.factor == 1.F)) {
                newFile.bpm = baseFile.bpm;
            }

            // Fill new song's Key property
            if ( keyCfg.mode == KeyConfig.PitchMode.KEY ) {
                // An index outside the array returned for the source key throws, which lands in
                // the catch below, so no record is created.
                newFile.key = KeyShiftPopup.getAllKeys(baseFile.key)[keyCfg.keyIndex];
            } else if ((baseFile.key != null && !baseFile.key.isEmpty()) && keyCfg.keyIndex == 5) {
                newFile.key = baseFile.key;
            }
            newFile.beatgridStartMs = baseFile.beatgridStartMs;
            BacktrackitApp.database.getSongFileDao().create(newFile);

        } catch (Exception e) {
            // A failure here is only recorded; export and the success UI still run, so the screen
            // can report success without a database row.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Stays true below Android 11, where no export happens and the file remains at outputFile.
        boolean exported = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                MediaStoreHelper.exportSavedSong(context, outputFile, outputFile.getName());
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                exported = false;
            }
        }
        // Update UI if necessary
        SongInfoHub.SongInfoView songFragment = SongInfoHub.listener;
        if ( songFragment != null ) {
            // The path is empty only when the export failed, and that choice selects a snackbar or
            // a toast.
            String savedPath = exported ? outputFile.getAbsolutePath() : "";
            SongInfoActivity activity = (SongInfoActivity)songFragment;
            if ( !savedPath.isEmpty()) {
                activity.setResult(465);
                String snackbarMsg;
                // On Android 11 and newer the message points to the Music folder rather than the
                // absolute path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    snackbarMsg = "File saved successfully. You can find it in your phone's Music folder.";
                } else {
                    snackbarMsg = "Saved in " + savedPath;
                }

                // Snackbar.make finds the CoordinatorLayout or content FrameLayout above the root
                // view; it lasts 5000 ms.
                Snackbar snackbar = Snackbar.make(activity.rootView, snackbarMsg, 5000);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(ContextCompat.getColor(activity,
                        com.zallatix.backtrackit.R.color.floating_action_button));

                // Show the snackbar
                snackbar.show();
            } else {
                ToastHelper.postMessage(activity, "Error Saving File", Toast.LENGTH_SHORT);
            }
            // The rate count is incremented whether or not the save succeeded; the views shown by
            // ProgressPoller are then hidden again and the save button returns.
            activity.incrementRateCount();
            activity.saveButton.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.saveProgressText.setVisibility(View.INVISIBLE);
        }
    }
}
