/*
 * Callable that points the page's current backing track at its downloaded file in app storage,
 * exports that file for the user and returns a text saying where it went. Export failures reach
 * the caller as IOException.
 */
package app.listeners;

import android.os.Build;

import com.zallatix.backtrackit.activities.BackingTrackPageActivity;
import com.zallatix.backtrackit.objects.BackingTrack;

import app.billing.ToastHelper;
import com.zallatix.backtrackit.MediaStoreHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class DownloadTrackTask implements Callable<String> {
    public final BackingTrackPageActivity activity;

    public DownloadTrackTask(BackingTrackPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String call() throws IOException {
        BackingTrackPageActivity act = activity;
        BackingTrack track = act.backingTrack;
        track.setPath(track.getDownloadedFilePath(act.getFilesDir()));
        String message;
        // Below Android 11 the file goes to external storage and the message is the app's files
        // directory path. From Android 11 on, the file is exported through exportSavedSong and the
        // message names the Music folder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            MediaStoreHelper.exportBackingTrackToExternalStorage(act, new File(track.getPath()), track.getSavedFileName());
            message = act.getFilesDir().getAbsolutePath();
        } else {
            MediaStoreHelper.exportSavedSong(act, new File(track.getPath()), track.getSavedFileName());
            message = "your device's Music folder";
        }
        return message;
    }
}
