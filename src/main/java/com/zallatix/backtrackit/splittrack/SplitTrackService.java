package com.zallatix.backtrackit.splittrack;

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

import b.i.c.h_2;
import b.i.c.k_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.pelmeto.FileUploadResponse;

import e.g.b.d.a_2;
import app.billing.ToastHelper;
import app.db.SaveSplitTrackResultTask;
import app.parser.table.DisplayUtils;
import app.pelmeto.SplitterApiClient;
import app.splittrack.CrashReportingConsumer;
import app.splittrack.DecrementSavedTracksConsumer;
import app.splittrack.TrackSelection;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import l.f0;
import l.g0;
import l.x;
import l.y;

import n.a.a.c_2;

import o.a0;
import o.d_2;
import o.f_2;

/**
 * Foreground service that uploads one track at a time for splitting and reports the outcome
 * through TrackSelection events and notifications.
 */
public class SplitTrackService extends Service {
    /**
     * Static, so it outlives any single instance. It is set by startSplitting and cleared on
     * failure, success, cancel and destroy; while set, new start requests are only logged.
     */
    public static boolean splitting;
    private static final String ACTION_START_SPLIT_TRACK = "com.zallatix.backtrackit.action.splittrack.SPLIT";
    private static final String ACTION_CANCEL_SPLIT_TRACK = "com.zallatix.backtrackit.action.splittrack.CANCEL";
    private static final String CHANNEL_ID = "2297";
    private static final String EXTRA_REQUEST = "request";

    public d_2<FileUploadResponse> uploadCall;
    public NotificationManager notificationManager;
    public k_2 notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        FirebaseCrashlytics.getInstance().log("3SplitTrackService onCreate");
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log("3SplitTrackService onDestroy");
        super.onDestroy();
        // Clears the flag and cancels any in-flight upload so a destroyed service does not block
        // the next start.
        splitting = false;
        removeNotification();
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            Log.d("SplitTrackService", "onStartCommand action=" + action);
            // A builder exists only after an earlier start, so this re-posts that notification as
            // foreground under the same id 2210. On the first command startSplitting posts it
            // instead.
            if (notificationBuilder != null) {
                FirebaseCrashlytics.getInstance().log("3SplitTrackService updating notification");
                Notification notification = notificationBuilder.b();
                startForeground(2210, notification);
            }
            switch (action) {
                case ACTION_START_SPLIT_TRACK:
                    final SplitTrackRequest splitTrackRequest = intent.getParcelableExtra(EXTRA_REQUEST);
                    // The check and the flag set inside startSplitting happen under one lock, so
                    // two starts arriving together cannot both begin an upload.
                    synchronized (this) {
                        if (!splitting) {
                            startSplitting(splitTrackRequest);
                        } else {
                            Log.d("SplitTrackService", "already splitting a file");
                        }
                    }
                    break;
                case ACTION_CANCEL_SPLIT_TRACK:
                    // Cancel needs no running job: it clears the flag, drops the notification and
                    // posts TrackSelection(12) either way.
                    splitting = false;
                    if (uploadCall != null) {
                        uploadCall.cancel();
                    }
                    a_2.m0(this, "Track Splitter Cancelled Splitting File");
                    removeNotification();
                    c_2.c().g(new TrackSelection(12));
                    break;
            }
        }
        // The system does not recreate this service after killing it, so an interrupted upload is
        // never resumed.
        return START_NOT_STICKY;
    }

    /**
     * Common end of a failed job. It clears the call and flag, removes the progress notification,
     * posts TrackSelection(13) and shows the message.
     */
    public final void handleError(String errorMessage) {
        FirebaseCrashlytics.getInstance().log("3SplitTrackService handleError");
        uploadCall = null;
        splitting = false;
        removeNotification();
        c_2.c().g(new TrackSelection(13));
        ToastHelper.showToast(this, errorMessage, Toast.LENGTH_SHORT);
    }

    /**
     * The caller holds the lock and has seen splitting false. The flag is set first so a
     * concurrent start sees it.
     */
    public final void startSplitting(final SplitTrackRequest splitTrackRequest) {
        splitting = true;
        FirebaseCrashlytics.getInstance().log("3SplitTrackService handleActionStartSplitting");
        final String songTitle = splitTrackRequest.songTitle;
        // Notification failures are swallowed, so the upload still starts even if the foreground
        // notification could not be posted.
        try {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                createNotificationChannel();
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Tapping the progress notification reopens MainActivity, reusing an existing instance
            // because of CLEAR_TOP and SINGLE_TOP.
            PendingIntent stackIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder = new k_2(this, CHANNEL_ID);
            notificationBuilder.e(songTitle);
            notificationBuilder.d("Splitting Track...");
            notificationBuilder.w.icon = R.drawable.ic_notif;
            notificationBuilder.s = DisplayUtils.accentColor;
            notificationBuilder.g = stackIntent;
            notificationBuilder.j = Notification.PRIORITY_LOW;

            Intent cancelIntent = new Intent(getApplicationContext(), SplitTrackService.class);
            cancelIntent.setAction(ACTION_CANCEL_SPLIT_TRACK);
            // Delivers ACTION_CANCEL_SPLIT_TRACK back to this service's onStartCommand.
            PendingIntent cancelPendingIntent = PendingIntent.getService(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
            final h_2 stopAction = new h_2(R.drawable.ic_close_notif, "Cancel", cancelPendingIntent);
            notificationBuilder.a(stopAction);
            notificationBuilder.h(0, 0, true);
            Notification notification = notificationBuilder.b();
            // Progress uses id 2210; the completion notification uses 2211 so it is not removed
            // with the foreground one.
            startForeground(2210, notification);
        } catch (Exception ignored) {
        }

        File file = new File(splitTrackRequest.filePath);

        // Every file is sent as audio/mpeg under the part name "file", whatever its extension.
        final x mediaType = x.b("audio/mpeg");
        final f0 requestFile = new f0(mediaType, file);
        final y.b_2 body = y.b_2.b("file", file.getName(), requestFile);

        final SplitterApiClient.UploadApi uploadApi = SplitterApiClient.getInstance(this).retrofit.b(SplitterApiClient.UploadApi.class);
        final g0 stemsPart = g0.c(x.b("text/plain"), splitTrackRequest.stems);

        if (uploadCall != null && !uploadCall.v()) uploadCall.cancel();
        uploadCall = uploadApi.upload(body, splitTrackRequest.preview, stemsPart);
        uploadCall.r(new f_2<FileUploadResponse>() {
            @Override
            public void a(d_2<FileUploadResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                splitting = false;
                t.printStackTrace();
                String errorMessage;
                // Timeouts and refused connections get distinct messages; any other throwable gets
                // the generic one.
                if (t instanceof SocketTimeoutException) {
                    a_2.m0(SplitTrackService.this, "Track Splitter Failure SocketTimeoutException");
                    errorMessage = "Sorry, couldn't connect to server.\nPlease try again later.";
                } else if (t instanceof ConnectException) {
                    a_2.m0(SplitTrackService.this, "Track Splitter Failure ConnectException");
                    errorMessage = "Sorry, couldn't connect to server. Please check your internet connection.";
                } else {
                    a_2.m0(SplitTrackService.this, "Track Splitter Failure Other");
                    errorMessage = "Sorry, splitting process couldn't be completed";
                }
                handleError(errorMessage);
            }

            @Override
            public void b(d_2<FileUploadResponse> call, a0<FileUploadResponse> response) {
                // A non-success HTTP response is treated as a server issue rather than a
                // connection failure.
                if (response.a()) {
                    handleSuccess(splitTrackRequest, response.b);
                } else {
                    handleError("Sorry, there has been a server issue. Please try again.");
                    a_2.m0(SplitTrackService.this, "Track Splitter Unsuccessful Response");
                }
            }
        });

        // Analytics errors are ignored so they cannot affect an upload that has already been
        // started.
        try {
            final HashMap<String, String> properties = new HashMap<>();
            properties.put("stems", splitTrackRequest.stems);
            properties.put("preview", String.valueOf(splitTrackRequest.preview));
            a_2.n0(this, "Track Splitter Started Splitting File", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds and stores the result, then swaps the progress notification for a completion
     * notification.
     */
    private void handleSuccess(SplitTrackRequest request, FileUploadResponse response) {
        splitting = false;
        final SplitTrackResult result = new SplitTrackResult();
        result.title = request.songTitle;
        result.stems = request.stems;
        result.image = request.image;
        // "4stems" copies four tracks. Any other stems value copies only vocals and accompaniment.
        if ("4stems".equals(request.stems)) {
            result.vocals = response.vocals;
            result.drums = response.drums;
            result.bass = response.bass;
            result.other = response.other;
        } else {
            result.vocals = response.vocals;
            result.accompaniment = response.accompaniment;
        }
        // Store the result in the database off the main thread
        new f.a.r.e.d.a_2<>(new SaveSplitTrackResultTask(BacktrackitApp.database, result))
                .h(f.a.s.a_2.a)
                .f(new f.a.r.d.f_2<>(new DecrementSavedTracksConsumer(this), CrashReportingConsumer.INSTANCE));

        try {
            final HashMap<String, String> savedEventProperties = new HashMap<>();
            savedEventProperties.put("stems", request.stems);
            savedEventProperties.put("preview", String.valueOf(request.preview));
            a_2.n0(this, "Track Splitter Finished Splitting File", savedEventProperties);
        } catch (Exception ignored) {
        }

        // Drops the foreground progress notification before posting the completion one, which
        // stays after the service stops.
        removeNotification();
        final String songTitle = request.songTitle;
        try {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                createNotificationChannel();
            }
            final Intent intent = new Intent(this, SplitTracksListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            final PendingIntent stackIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder = new k_2(this, CHANNEL_ID);
            notificationBuilder.e(songTitle);
            notificationBuilder.d("Process Completed");
            notificationBuilder.w.icon = R.drawable.ic_notif;
            notificationBuilder.s = DisplayUtils.accentColor;
            notificationBuilder.g = stackIntent;
            notificationBuilder.j = Notification.PRIORITY_LOW;

            notificationManager.notify(2211, notificationBuilder.b());
        } catch (Exception ignored) {
        }

        // Posted after the save is scheduled, not after it finishes, because the save runs off the
        // main thread.
        c_2.c().g(new TrackSelection(11, result));
    }

    /**
     * Channel settings such as importance are fixed once the channel exists, so later edits here
     * do not reach users who already have it.
     */
    public final void createNotificationChannel() {
        final int importance = NotificationManager.IMPORTANCE_LOW;
        final NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Split Track Progress", importance);
        channel.setDescription("Show split track progress and cancel current job");
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * stopForeground(true) also removes the notification. Exceptions are only logged so every
     * cleanup path can continue.
     */
    public final void removeNotification() {
        FirebaseCrashlytics.getInstance().log("3SplitTrackService removeNotification");
        try {
            stopForeground(true);
        } catch (Exception e) {
            Log.d("SplitTrackService", "exception removing notification for split, e=" + e);
        }
    }

}
