/*
 * Decides whether an item needs downloading. If a file with the item's name already sits in the
 * service's files directory with the expected nonzero length, call returns 2 at once. Otherwise it
 * deletes any file of that name, runs service.downloadFile, and returns 1 on success or -1 on
 * failure.
 */
package app.download;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import app.cache.DownloadableItem;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class DownloadedFileCheckTask implements Callable {
    public final DownloadService service;
    public final DownloadableItem item;

    public DownloadedFileCheckTask(DownloadService service, DownloadableItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final Object call() throws IOException {
        DownloadService service = this.service;
        DownloadableItem item = this.item;

        final int FILE_EXISTS = 2;
        final int NEW_FILE = 1;
        final int FAIL = -1;
        int downloadResult;

        // Leaves a breadcrumb in the Crashlytics log before the check.
        FirebaseCrashlytics.getInstance().log("3" + "DownloadService isFileAlreadyDownloaded");

        final File file = new File(service.filesDir, item.getFileName());

        if (file.exists()) {
            Log.d("DownloadService", "file.leng=" + file.length() + " downloadable.leng=" + item.getFileLength());
        }

        // A file of 5000 bytes against an expected 5000 counts as complete, while an expected 6000
        // sends it to re-download. An expected length of 0 never counts as complete.
        if (file.exists() && item.getFileLength() == file.length() && item.getFileLength() != 0) {
            Log.d("DownloadService", "file.leng=" + file.length() + " downloadable.leng=" + item.getFileLength());
            downloadResult = FILE_EXISTS;
        } else {
            // 0 here only means "not complete" and is never returned.
            downloadResult = 0;
        }

        if (downloadResult == FILE_EXISTS) {
            return FILE_EXISTS;
        } else {
            final File staleFile = new File(service.getFilesDir(), item.getFileName());

            // The mismatched file is removed first so it is not left in place of the new download.
            if (staleFile.exists()) {
                staleFile.delete();
            }

            if (service.downloadFile(item)) {
                return NEW_FILE;
            } else {
                return FAIL;
            }
        }
    }
}
