/*
 * Runs a started foreground service that uploads one audio file to the splitter server through
 * Retrofit and keeps a progress notification with a Cancel action while the job runs.
 * onStartCommand sends start intents to startSplitting and handles cancel intents itself. Once the
 * upload call is enqueued, its callback goes either to handleSuccess, which saves the result off
 * the main thread, swaps in a completion notification and posts an event, or to handleError. The
 * static splitting flag and the uploadCall field are the shared state: the flag blocks a second
 * job while one runs, and the held call lets cancel and onDestroy abort the upload.
 */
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

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.pelmeto.FileUploadResponse;

import app.analytics.Analytics;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplitTrackService extends Service {
    /**
     * Static, so it belongs to the class rather than one instance. It is true from the start of
     * startSplitting until success, error, cancel or onDestroy clears it.
     */
    public static boolean splitting;
    private static final String ACTION_START_SPLIT_TRACK = "com.zallatix.backtrackit.action.splittrack.SPLIT";
    private static final String ACTION_CANCEL_SPLIT_TRACK = "com.zallatix.backtrackit.action.splittrack.CANCEL";
    /**
     * One channel ID is used by both the progress and the completion notifications, and
     * createNotificationChannel registers it only when it is missing.
     */
    private static final String CHANNEL_ID = "2297";
    private static final String EXTRA_REQUEST = "request";

    /**
     * The upload in flight. It is replaced on each start, set to null by handleError, and
     * cancelled by the cancel action and by onDestroy.
     */
    public Call<FileUploadResponse> uploadCall;
    public NotificationManager notificationManager;
    /**
     * Built by startSplitting and rebuilt by handleSuccess. onStartCommand reuses whatever it last
     * held to call startForeground again on later commands.
     */
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        // Only a started service, so returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        FirebaseCrashlytics.getInstance().log("3SplitTrackService onCreate");
        super.onCreate();
        // Cached here because both startSplitting and handleSuccess query and post notifications
        // through it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log("3SplitTrackService onDestroy");
        super.onDestroy();
        // Clearing the flag lets a later instance start a new job.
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
            // When an earlier job already built a notification, it is shown again as the
            // foreground notification before the action is handled, even for a cancel request that
            // removes it right after.
            if (notificationBuilder != null) {
                FirebaseCrashlytics.getInstance().log("3SplitTrackService updating notification");
                Notification notification = notificationBuilder.build();
                startForeground(2210, notification);
            }
            // Actions other than the two constants match no case, and the service just returns.
            switch (action) {
                case ACTION_START_SPLIT_TRACK:
                    final SplitTrackRequest splitTrackRequest = intent.getParcelableExtra(EXTRA_REQUEST);
                    // The lock makes the check of splitting and its set at the top of
                    // startSplitting one step, so two start commands on this instance cannot both
                    // begin an upload.
                    synchronized (this) {
                        if (!splitting) {
                            startSplitting(splitTrackRequest);
                        } else {
                            Log.d("SplitTrackService", "already splitting a file");
                        }
                    }
                    break;
                case ACTION_CANCEL_SPLIT_TRACK:
                    // The flag is cleared before the call is cancelled. The cancelled call's
                    // onFailure returns early, so handleError does not run and no error toast
                    // appears; this branch posts its own TrackSelection event instead.
                    splitting = false;
                    if (uploadCall != null) {
                        uploadCall.cancel();
                    }
                    Analytics.logEvent(this, "Track Splitter Cancelled Splitting File");
                    removeNotification();
                    EventBus.getDefault().post(new TrackSelection(12));
                    break;
            }
        }
        // START_NOT_STICKY means the system does not restart the service with a null intent after
        // killing it, though the null check above covers that case anyway.
        return START_NOT_STICKY;
    }

    /**
     * Shared failure path for network failures and non-2xx responses. It drops the call reference,
     * clears the flag, leaves the foreground state, posts TrackSelection(13) and shows the message
     * as a short toast.
     */
    public final void handleError(String errorMessage) {
        FirebaseCrashlytics.getInstance().log("3SplitTrackService handleError");
        uploadCall = null;
        splitting = false;
        removeNotification();
        EventBus.getDefault().post(new TrackSelection(13));
        ToastHelper.postMessage(this, errorMessage, Toast.LENGTH_SHORT);
    }

    public final void startSplitting(final SplitTrackRequest splitTrackRequest) {
        // Set before any setup, so a start request arriving during setup is refused by the check
        // in onStartCommand.
        splitting = true;
        FirebaseCrashlytics.getInstance().log("3SplitTrackService handleActionStartSplitting");
        final String songTitle = splitTrackRequest.songTitle;
        // Any exception while building or showing the notification is swallowed, and the upload
        // below still proceeds.
        try {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                createNotificationChannel();
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Tapping the notification brings MainActivity forward, reusing an existing instance
            // because of CLEAR_TOP with SINGLE_TOP. FLAG_IMMUTABLE meets the mutability flag that
            // newer Android releases require.
            PendingIntent stackIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setContentTitle(songTitle);
            notificationBuilder.setContentText("Splitting Track...");
            notificationBuilder.setSmallIcon(R.drawable.ic_notif);
            notificationBuilder.setColor(DisplayUtils.accentColor);
            notificationBuilder.setContentIntent(stackIntent);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);

            Intent cancelIntent = new Intent(getApplicationContext(), SplitTrackService.class);
            cancelIntent.setAction(ACTION_CANCEL_SPLIT_TRACK);
            // The Cancel button sends ACTION_CANCEL_SPLIT_TRACK back to this service, which
            // onStartCommand then handles.
            PendingIntent cancelPendingIntent = PendingIntent.getService(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
            final NotificationCompat.Action stopAction = new NotificationCompat.Action(R.drawable.ic_close_notif, "Cancel", cancelPendingIntent);
            notificationBuilder.addAction(stopAction);
            // Max 0, progress 0 and indeterminate true give a spinning bar with no percentage.
            notificationBuilder.setProgress(0, 0, true);
            Notification notification = notificationBuilder.build();
            // ID 2210 is the foreground notification; stopForeground(true) in removeNotification
            // removes it.
            startForeground(2210, notification);
        } catch (Exception ignored) {
        }

        // The file is read when OkHttp writes the request body, so a missing file shows up through
        // onFailure rather than here.
        File file = new File(splitTrackRequest.filePath);

        // The file part is always labelled audio/mpeg, whatever the file's real format.
        final MediaType mediaType = MediaType.parse("audio/mpeg");
        final RequestBody requestFile = RequestBody.create(mediaType, file);
        // Sent as the multipart field "file" and keeps the file's own name.
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        final SplitterApiClient.UploadApi uploadApi = SplitterApiClient.getInstance(this).api.create(SplitterApiClient.UploadApi.class);
        // The stems string, for example "4stems", goes as a text/plain part; handleSuccess
        // compares the same string to pick which response fields to copy.
        final RequestBody stemsPart = RequestBody.create(MediaType.parse("text/plain"), splitTrackRequest.stems);

        // An earlier call still running is cancelled before the reference is replaced, and its
        // callback then returns early on isCanceled.
        if (uploadCall != null && !uploadCall.isCanceled()) uploadCall.cancel();
        uploadCall = uploadApi.upload(body, splitTrackRequest.preview, stemsPart);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers these
        // callbacks on the main thread.
        uploadCall.enqueue(new Callback<FileUploadResponse>() {
            @Override
            public void onFailure(Call<FileUploadResponse> call, Throwable t) {
                // Cancels come from the cancel action, onDestroy or replacement by a newer call;
                // returning here avoids an error toast and error event for them.
                if (call.isCanceled()) {
                    return;
                }
                FirebaseCrashlytics.getInstance().recordException(t);
                splitting = false;
                t.printStackTrace();
                String errorMessage;
                // A timeout, a refused or unreachable connection and any other failure each log
                // their own analytics event and get their own user message.
                if (t instanceof SocketTimeoutException) {
                    Analytics.logEvent(SplitTrackService.this, "Track Splitter Failure SocketTimeoutException");
                    errorMessage = "Sorry, couldn't connect to server.\nPlease try again later.";
                } else if (t instanceof ConnectException) {
                    Analytics.logEvent(SplitTrackService.this, "Track Splitter Failure ConnectException");
                    errorMessage = "Sorry, couldn't connect to server. Please check your internet connection.";
                } else {
                    Analytics.logEvent(SplitTrackService.this, "Track Splitter Failure Other");
                    errorMessage = "Sorry, splitting process couldn't be completed";
                }
                handleError(errorMessage);
            }

            @Override
            public void onResponse(Call<FileUploadResponse> call, Response<FileUploadResponse> response) {
                // isSuccessful covers HTTP codes 200 to 299; any other code goes to handleError
                // with a generic server message.
                if (response.isSuccessful()) {
                    handleSuccess(splitTrackRequest, response.body());
                } else {
                    handleError("Sorry, there has been a server issue. Please try again.");
                    Analytics.logEvent(SplitTrackService.this, "Track Splitter Unsuccessful Response");
                }
            }
        });

        // Logged after enqueue and wrapped, so an analytics failure cannot affect the upload
        // already under way.
        try {
            final HashMap<String, String> properties = new HashMap<>();
            properties.put("stems", splitTrackRequest.stems);
            properties.put("preview", String.valueOf(splitTrackRequest.preview));
            Analytics.logEvent(this, "Track Splitter Started Splitting File", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the request's title, stems and image plus the returned stem fields into a
     * SplitTrackResult, schedules its save, logs analytics, replaces the progress notification
     * with a completion one and posts the result on the EventBus.
     */
    private void handleSuccess(SplitTrackRequest request, FileUploadResponse response) {
        splitting = false;
        final SplitTrackResult result = new SplitTrackResult();
        result.title = request.songTitle;
        result.stems = request.stems;
        result.image = request.image;
        // "4stems" fills vocals, drums, bass and other. Any other value, null included since
        // equals is called on the literal, fills vocals and accompaniment.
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
        Single.fromCallable(new SaveSplitTrackResultTask(BacktrackitApp.database, result))
                .subscribeOn(Schedulers.io())
                .subscribe(new DecrementSavedTracksConsumer(this), CrashReportingConsumer.instance);

        try {
            final HashMap<String, String> savedEventProperties = new HashMap<>();
            savedEventProperties.put("stems", request.stems);
            savedEventProperties.put("preview", String.valueOf(request.preview));
            Analytics.logEvent(this, "Track Splitter Finished Splitting File", savedEventProperties);
        } catch (Exception ignored) {
        }

        // The foreground notification 2210 is removed first. The completion notice then goes out
        // under 2211, so it stays after the service leaves the foreground.
        removeNotification();
        final String songTitle = request.songTitle;
        try {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                createNotificationChannel();
            }
            // Tapping the completion notice opens the list of saved split tracks instead of
            // MainActivity.
            final Intent intent = new Intent(this, SplitTracksListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            final PendingIntent stackIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setContentTitle(songTitle);
            notificationBuilder.setContentText("Process Completed");
            notificationBuilder.setSmallIcon(R.drawable.ic_notif);
            notificationBuilder.setColor(DisplayUtils.accentColor);
            notificationBuilder.setContentIntent(stackIntent);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);

            // Posted with notify rather than startForeground, so this notice is not tied to the
            // service's foreground state.
            notificationManager.notify(2211, notificationBuilder.build());
        } catch (Exception ignored) {
        }

        // The save runs on an io thread, so it may not have finished when subscribers receive this
        // event.
        EventBus.getDefault().post(new TrackSelection(11, result));
    }

    /**
     * Called only when getNotificationChannel returns null. IMPORTANCE_LOW shows the notice
     * without sound, and the badge is turned off.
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
     * Called on destroy, cancel, error and success. stopForeground(true) also removes the
     * notification, and any exception is only logged so the callers' cleanup goes on.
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
