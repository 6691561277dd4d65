/*
 * Downloads a track into the service's files directory under its downloadId, then exports that
 * file under the track's fileName. Android 11 (API 30) and newer use exportSavedSong; older
 * versions use the external storage export. call returns 1 after download and export, or -1
 * without exporting when downloadFile fails.
 */
package app.download;

import android.os.Build;

import app.pelmeto.DownloadTrack;

import com.zallatix.backtrackit.downloadservice.DownloadService;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import com.zallatix.backtrackit.MediaStoreHelper;

public final class FileDownloadTask implements Callable {
    public final DownloadService service;
    public final DownloadTrack item;

    public FileDownloadTask(DownloadService service, DownloadTrack item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final Object call() throws IOException {
        DownloadService service = this.service;
        DownloadTrack item = this.item;

        final int NEW_FILE = 1;
        final int FAIL = -1;
        int downloadResult;

        File file = new File(service.filesDir, item.downloadId);

        // Any earlier file with this id is deleted, so every call downloads afresh, unlike
        // DownloadedFileCheckTask, which reuses a complete file.
        if (file.exists()) {
            file.delete();
        }

        if (service.downloadFile(item)) {
            downloadResult = NEW_FILE;
        } else {
            return FAIL;
        }

        // Copy the downloaded file into the phone's music storage
        File file2 = new File(service.filesDir, item.downloadId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MediaStoreHelper.exportSavedSong(service, file2, item.fileName);
        } else {
            MediaStoreHelper.exportBackingTrackToExternalStorage(service, file2, item.fileName);
        }

        // Always 1 here, since failure already returned -1.
        return downloadResult;
    }
}
