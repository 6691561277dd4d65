/*
 * Callable that makes sure a drum track's zip is extracted into its folder under the files
 * directory, then tells the track where its files are. An existing folder is reused when it
 * already holds exactly one file per player. Otherwise the folder is re-created and the zip, named
 * by the track's download id, is unzipped into it. Returns FALSE when extraction leaves the wrong
 * file count.
 */
package app.drummer.tempo;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

import app.cache.AppUtils;
import app.intent.IntentLaunchException;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class DrumPackUnzipTask implements Callable {
    public final DrummerActivity activity;

    @Override
    public final Object call() throws IntentLaunchException, IOException {
        DrummerActivity drummerActivity = this.activity;
        Objects.requireNonNull(drummerActivity);
        File filesDir = drummerActivity.getFilesDir();
        File file = new File(filesDir, drummerActivity.track.getDownloadId());
        File file2 = new File(filesDir, drummerActivity.track.getExtractedFolderName());
        File[] listFiles = file2.listFiles();
        // unzip again unless the folder already holds one file per player
        if (listFiles == null || listFiles.length != drummerActivity.track.getNumOfPlayers()) {
            if (file2.exists())
                file2.delete();
            file2.mkdir();
            AppUtils.unzip(file, file2);
            File[] listFiles2 = file2.listFiles();
            if (listFiles2 == null || listFiles2.length != drummerActivity.track.getNumOfPlayers())
                return Boolean.FALSE;
            drummerActivity.track.setFilesPaths(listFiles2);
        } else {
            drummerActivity.track.setFilesPaths(listFiles);
        }
        return Boolean.TRUE;
    }

    public DrumPackUnzipTask(DrummerActivity drummerActivity) {
        this.activity = drummerActivity;
    }
}
