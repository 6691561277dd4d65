/*
 * Downloads queued items while running as a foreground service with a progress notification.
 * startDownload sends an ACTION_DOWNLOAD intent, and onStartCommand adds the item to downloadQueue
 * unless it is already queued or already being downloaded. processQueue then takes the next item
 * and runs FileDownloadTask (for a DownloadTrack) or DownloadedFileCheckTask on the io scheduler,
 * with its observer on the main thread. downloadFile streams bytes into the app files directory,
 * updating the notification in 5 percent steps and polling cancelRequested, which ACTION_CANCEL
 * sets. handleDownloadError and handleDownloadComplete reset the static progress state, post a
 * DownloadStatus on EventBus, drop the notification and call processQueue for the next item.
 */
package com.zallatix.backtrackit.downloadservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;

import app.analytics.Analytics;
import app.parser.table.DisplayUtils;
import app.billing.ToastHelper;
import app.pelmeto.DownloadTrack;
import app.cache.DownloadableItem;
import app.download.DownloadStatus;
import app.download.DownloadCompletionObserver;
import app.download.SaveResultObserver;
import app.download.FileDownloadTask;
import app.download.DownloadedFileCheckTask;
import app.download.DownloadException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class DownloadService extends Service {

    /**
     * Intent actions that onStartCommand switches on; ACTION_DOWNLOAD carries the item in the
     * "file" extra.
     */
    private static final String ACTION_DOWNLOAD = "com.zallatix.backtrackit.action.DOWNLOAD";
    /**
     * Carries an optional "fileId" extra; without one, the current download is cancelled.
     */
    private static final String ACTION_CANCEL = "com.zallatix.backtrackit.action.CANCEL";
    /**
     * Percentage of the current download, from 0 to 100; it is static, so it is shared by every
     * instance and reset to 0 whenever a download ends.
     */
    public static int downloadProgress;

    public Queue<DownloadableItem> downloadQueue;
    public Disposable downloadSubscription;

    public DecimalFormat sizeFormat;
    /**
     * Set by ACTION_CANCEL and checked after each read in downloadFile; only the cancel path
     * resets it to false.
     */
    public boolean cancelRequested = false;

    public NotificationManager mNotificationManager;
    public NotificationCompat.Builder mBuilder;
    /**
     * Id of the low-importance notification channel that updateNotification creates on first use.
     */
    public String mNotificationChannelId = "7797";
    /**
     * Download id of the item being written, or "" when none; onStartCommand compares it to reject
     * duplicates and to match cancel requests.
     */
    public static String currentDownloadId = "";
    public File filesDir;

    @Override
    public void onCreate() {
        FirebaseCrashlytics.getInstance().log("3DownloadService onCreate");
        super.onCreate();
        downloadQueue = new LinkedList<>();
        mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly three significant digits, so 0.5 MB is shown as "0.500" and 12.345 MB as "12.3".
        sizeFormat = new DecimalFormat("@@@");
        filesDir = getFilesDir();
    }

    /**
     * Starts this service to download the given file. If a download is
     * already running, the file is queued.
     */
    public static void startDownload(Context context, DownloadableItem file) {
        FirebaseCrashlytics.getInstance().log("3DownloadService startActionDownloadFile");
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra("file", file);
        // startForegroundService requires the service to call startForeground soon after it
        // starts; updateNotification and onStartCommand both do this.
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log("3DownloadService onDestroy");
        super.onDestroy();
        // Leaves the foreground state so the progress notification is removed when the service is
        // destroyed.
        removeNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            Log.d("DownloadService", "onStartCommand action=" + action);
            // Re-posts the last notification in the foreground for every command, so commands that
            // start no new download, such as duplicates or cancels, still call startForeground.
            if (mBuilder != null) {
                FirebaseCrashlytics.getInstance().log("3DownloadService updating notification" );
                startForeground(1110, mBuilder.build());
            }
            switch (action) {
                case ACTION_DOWNLOAD:
                    final DownloadableItem file = intent.getParcelableExtra("file");
                    // The check and the add happen under one lock, so the same item cannot be
                    // queued twice by overlapping calls.
                    synchronized (this) {
                        // contains relies on DownloadableItem.equals; an item whose id matches
                        // currentDownloadId is also rejected because it is being written now.
                        if (!downloadQueue.contains(file) && (currentDownloadId != null && !currentDownloadId.equals(file.getDownloadId()))) {
                            downloadQueue.add(file);
                            processQueue();
                        }
                        else
                            Log.d("DownloadService", "already contained in the queue");
                    }
                    break;
                case ACTION_CANCEL:
                    // The notification's Cancel action sets no fileId extra, so it arrives here as
                    // null and always cancels.
                    String fileId = intent.getStringExtra("fileId");
                    if (fileId == null || fileId.equals(currentDownloadId)) // don't check to see if it actually contains it, just cancel the current download anyway
                        cancelRequested = true;
                    break;

            }
        }
        // If the system kills the service, it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    public final void processQueue() {
        // Does nothing when the queue is empty or when downloadSubscription is set and not
        // disposed.
        if ((downloadSubscription == null || downloadSubscription.isDisposed()) && downloadQueue.peek() != null) {
            final DownloadableItem file = downloadQueue.poll();
            // Split tracks go to FileDownloadTask with a SaveResultObserver; any other item goes
            // to DownloadedFileCheckTask with a DownloadCompletionObserver.
            if (file instanceof  DownloadTrack) {
                final DownloadTrack dt = (DownloadTrack)file;
                FirebaseCrashlytics.getInstance().log("3DownloadService startSplitTrackDownloadProcess" );
                // Progress 0 makes the bar indeterminate until real byte counts arrive.
                updateNotification(dt.fileName, 0, "");
                FileDownloadTask fdt = new FileDownloadTask(this, dt);
                // The callable runs on an io thread and its result is delivered to the observer on
                // the main thread.
                Single.fromCallable(fdt).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveResultObserver(this, dt));
                // Analytics errors are swallowed so they cannot stop a download from starting.
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fileName", dt.fileName);
                    Analytics.logEvent(this, "Started Downloading Split Track", params);
                } catch (Exception ignore) {}
            } else {
                FirebaseCrashlytics.getInstance().log("3DownloadService startDownloadProcess" );
                updateNotification(file.getDownloadTitle(), 0, "");
                DownloadedFileCheckTask dfct = new DownloadedFileCheckTask(this, file);
                Single.fromCallable(dfct).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadCompletionObserver(this, file));
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fileName", file.getDownloadTitle());
                    Analytics.logEvent(this, "Started Downloading File", params);
                } catch (Exception ignore) {}
            }
        }
    }

    /**
     * Rebuilds the whole notification on each call and keeps the builder in mBuilder, so
     * onStartCommand can re-post the latest state.
     */
    public final void updateNotification(String desc, int progress, String downloadSizeText) {
        try {
            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(mNotificationChannelId);
            // The channel is created only the first time it cannot be found.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(mNotificationChannelId, "Download Progress", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("Show download progress and cancel current download");
                notificationChannel.setShowBadge(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent intent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            mBuilder = new NotificationCompat.Builder(this, mNotificationChannelId);
            mBuilder.setContentTitle(desc);
            mBuilder.setContentText(downloadSizeText);
            mBuilder.setSmallIcon(R.drawable.ic_notif);
            mBuilder.setColor(DisplayUtils.accentColor);
            mBuilder.setContentIntent(intent);
            mBuilder.setPriority(NotificationCompat.PRIORITY_LOW);

            // The Cancel button sends ACTION_CANCEL back to this service through onStartCommand.
            Intent i = new Intent(getApplicationContext(), DownloadService.class);
            i.setAction(ACTION_CANCEL);
            PendingIntent icon = PendingIntent.getService(getApplicationContext(), 0, i,
                    PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Action na = new NotificationCompat.Action(R.drawable.ic_close_notif, "Cancel", icon);
            mBuilder.addAction(na);
            // The maximum is 100; progress 0 shows an indeterminate bar.
            mBuilder.setProgress(100, progress, progress == 0);
            // Reusing the same id replaces the shown notification instead of adding another one.
            startForeground(1110, mBuilder.build());
        } catch (Exception ignore) {
            Log.d("DownloadService", "exception creating notification for download, e=" + ignore);
        }
    }

    public final void removeNotification() {
        FirebaseCrashlytics.getInstance().log("3DownloadService removeNotification" );
        try {
            // true removes the notification; the service itself keeps running.
            stopForeground(true);
        } catch (Exception ignore) {
            Log.d("DownloadService", "exception removing notification for download, e=" + ignore);
        }
    }

    /**
     * Incoming data handler. Opens output stream connection to save the file. Receives file
     * incrementally, and updates the notification with the progress.
     *
     * @return true when the file was downloaded, false when the download was cancelled
     */
    public final boolean downloadFile(DownloadableItem downloadItem) throws IOException {
        int count;
        OutputStream output = null;
        InputStream input = null;
        try {
            // setDefault is process-wide, so this Authenticator answers credential requests for
            // every URL connection in the app; it returns null, meaning no credentials, while
            // downloadAuth is disabled.
            Authenticator.setDefault(new Authenticator() {
                @Override
                public PasswordAuthentication getPasswordAuthentication() {
                    if (BacktrackitApp.downloadAuth.isEnabled())
                        return new PasswordAuthentication("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER".toCharArray());
                    else
                        return null;
                }
            });
            // Set before reading so duplicate requests and cancels with this id are recognised
            // while bytes are streamed.
            currentDownloadId = downloadItem.getDownloadId();
            EventBus.getDefault().post(new DownloadStatus(10, downloadItem.getDownloadId()));
            URL url = new URL(downloadItem.getDownloadUrl());
            URLConnection connection;
            // This connection only supplies the content length; the bytes are read through
            // url.openStream below, which opens its own connection.
            connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int lenghtOfFile = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream());
            // The file is named by the download id inside filesDir, and FileOutputStream truncates
            // any existing file of that name.
            output = new FileOutputStream(new File(filesDir, downloadItem.getDownloadId()));

            byte data[] = new byte[1024];

            long total = 0;

            int nextProgress = 0;
            downloadProgress = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = input.read(data)) != -1) {
                total += count;
                // Checked after each read and before the write, so the cancelled chunk is never
                // written.
                if (cancelRequested) {
                    throw new DownloadException();
                }
                // For a 2,000,000-byte file, 100,000 bytes read gives 100,000 * 100 / 2,000,000 =
                // 5.
                downloadProgress = (int) (total * 100 / lenghtOfFile);
                // The notification is updated only when the percentage equals the next multiple of
                // 5, which limits updates to about 21 per download.
                if (downloadProgress == nextProgress) {
                    double size = (total / 1024.0) / 1024.0;
                    // At 0 percent a fixed "0.0 MB" is shown; otherwise, with 100,000 bytes read,
                    // 0.0954 MiB is shown as "0.0954 MB".
                    String downloadSizeText = downloadProgress == 0 ? "0.0 MB" : sizeFormat.format(size) + " MB";
                    updateNotification(downloadItem.getDownloadTitle(), downloadProgress, downloadSizeText);
                    nextProgress += 5;
                }
                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();


            // The finally block still runs after this return and closes both streams.
            return true;

        } catch (DownloadException ignore) {
            EventBus.getDefault().post(new DownloadStatus(12, downloadItem.getDownloadId()));
            // Cleared here so the next download is not cancelled at once.
            cancelRequested = false;
            return false;
        } finally {
            // Runs on success, cancel and error alike, so the static state never stays set to a
            // finished download.
            currentDownloadId = "";
            downloadProgress = 0;
            // Errors while closing are ignored so they cannot replace the method's result or
            // exception.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Static and given the service instance explicitly; it shows a toast with the item's title and
     * then moves on to the next queued item.
     */
    public static void handleDownloadError(DownloadService obj, DownloadableItem file) {
        FirebaseCrashlytics.getInstance().log("3DownloadService handleError");
        currentDownloadId = "";
        downloadProgress = 0;
        obj.removeNotification();
        // Posts status code 13 for this item's id.
        EventBus.getDefault().post(new DownloadStatus(13, file.getDownloadId()));
        ToastHelper.postMessage(obj, obj.getString(R.string.download_error_message, file.getDownloadTitle()), Toast.LENGTH_SHORT);
        obj.processQueue();
    }

    /**
     * downloadResult only appears in the Crashlytics log line.
     */
    public static void handleDownloadComplete(DownloadService obj, DownloadableItem file, int downloadResult) {
        FirebaseCrashlytics.getInstance().log("3DownloadService handleDownloadComplete for file= " + file + ", downloadresult= " + downloadResult);
        currentDownloadId = "";
        downloadProgress = 0;
        // Posts status code 11 before the notification is removed and the next item is started.
        EventBus.getDefault().post(new DownloadStatus(11, file.getDownloadId()));
        obj.removeNotification();
        obj.processQueue();
        HashMap<String, String> params = new HashMap<>();
        params.put("fileName", file.getDownloadTitle());
        Analytics.logEvent(obj, "Downloaded File", params);
    }
}
