/*
 * Runs split-track playback as a foreground service that is driven only by start intents. A START
 * action loads a SplitTrackResult into one of the two players shared through
 * SplitTrackPlayerManager. PAUSE, RESUME and STOP actions control playback, and STOP also ends the
 * service. A START merges the track's stem files into one source, prepares the chosen player and
 * asks for audio focus, and play() is called only when focus is granted. Focus changes, headphone
 * unplugging and the players' own isPlaying callbacks all lead to a pause or a notification
 * update, which keeps one media-style notification and the media session's playback state in step
 * with the static isPlaying flag. The media session is created on the first non-null start intent,
 * and the notification and playback-state code needs it to exist.
 */
package com.zallatix.backtrackit.splittrack;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.bravaro.MediaSourceBuilder;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;

import app.billing.ToastHelper;
import app.splittrack.SplitTrackMediaSessionCallback;
import app.splittrack.SplitTrackPlayerManager;

import org.greenrobot.eventbus.EventBus;

public class SplitTrackMusicService extends Service implements Player.Listener {
    public static final String TAG = "SplitTrackMusicService";
    /**
     * The same id is used for startForeground, notify and cancel, so each call replaces or removes
     * the single notification shown.
     */
    public static final int NOTIFICATION_ID = 1090;
    /**
     * The channel is created on demand by createNotificationChannel whenever the notification
     * manager does not have it yet.
     */
    public static final String CHANNEL_ID = "8899";
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public AudioManager audioManager;
    public MediaSessionCompat mediaSession;
    public MediaSessionManager mediaSessionManager;

    /**
     * This flag is static, so it can be read without a service instance. Every non-null start
     * intent sets it to true, and STOP and onDestroy set it to false. The focus listener ignores
     * loss events while it is false.
     */
    public static boolean isServiceActive;
    /**
     * This static flag is read by buildNotification to choose its toggle button and by
     * updatePlaybackState. It is written by requestAudioFocus, handleActionPause, STOP, onDestroy
     * and onIsPlayingChanged.
     */
    public static boolean isPlaying;

    /**
     * This is the track that is loaded now. updateNotification does nothing while it is null,
     * which is the case until the first START.
     */
    public SplitTrackResult currentResult;
    public MediaControllerCompat.TransportControls transportControls;

    /**
     * The receiver is registered in onCreate and unregistered in onDestroy.
     */
    public BecomingNoisyReceiver noisyReceiver = new BecomingNoisyReceiver();

    /**
     * Only the CAN_DUCK branch of the focus listener sets this flag and focusLostTime. The GAIN
     * branch reads them to decide whether to resume.
     */
    public boolean wasPlayingBeforeFocusLoss = false;
    public long focusLostTime;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, " onAudioFocusChange, focusChange=" + focusChange);
            FirebaseCrashlytics.getInstance().log("3" + TAG + " onAudioFocusChange, focusChange=" + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    if (isServiceActive) {
                        // Only a duck-type loss sets this flag, so after a plain or transient loss
                        // the GAIN branch never resumes.
                        if (wasPlayingBeforeFocusLoss) {
                            long focusGainedTime = System.currentTimeMillis();
                            // The resume window is 5*60*1000 = 300000 ms. If focus is lost at t
                            // and regained at t+240000 ms, playback resumes through
                            // requestAudioFocus. If it is regained at t+360000 ms, playback stays
                            // paused.
                            if (focusGainedTime - focusLostTime < 5 * 60 * 1000) {
                                // only start playback if it has been at most 5 minutes
                                requestAudioFocus();
                            }
                        }
                    }
                    break;
                // Both LOSS cases pause without recording whether audio was playing.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (!isServiceActive) {
                        return;
                    }
                    // Lost focus for an unbounded amount of time: pause playback
                    handleActionPause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (!isServiceActive) {
                        return;
                    }
                    // Lost focus for a short time: pause playback
                    handleActionPause();
                    break;
                // Instead of lowering the volume, this case also pauses, but it first records
                // whether audio was playing and when focus was lost.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (!isServiceActive) {
                        return;
                    }
                    // Remember whether playback should resume once focus comes back
                    wasPlayingBeforeFocusLoss = isPlaying;
                    focusLostTime = System.currentTimeMillis();
                    handleActionPause();
                    break;
            }

        }
    };

    // Placeholder notification used to put the service in the foreground right away
    public Notification buildDummyNotification(Context context) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "buildDummyNotification");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The channel is created only when it is missing, so repeated calls reuse the existing
        // one.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            createNotificationChannel();
        }

        notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // Create an intent to take back to app
        Intent openSplitTrackActivity = new Intent(context, MainActivity.class);
        // SINGLE_TOP together with CLEAR_TOP brings an existing MainActivity to the front instead
        // of stacking a new copy.
        openSplitTrackActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent openSplitTrackActivityPendingIntent = PendingIntent.getActivity(context, 0, openSplitTrackActivity, PendingIntent.FLAG_IMMUTABLE);

        // Intent that stops the service
        Intent stopServiceIntent = new Intent(this, SplitTrackMusicService.class);
        // When the notification is dismissed, this STOP action reaches onStartCommand, which stops
        // the player and the service.
        stopServiceIntent.setAction("com.zallatix.backtrackit.splittrack.event.STOP");
        PendingIntent stopServicePendingIntent = PendingIntent.getService(this, 0, stopServiceIntent, PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setSmallIcon(R.drawable.ic_notif);
        // Shown in full on the lock screen, like the media controls it carries.
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setOnlyAlertOnce(true);
        // The notification is not ongoing, so the user can swipe it away, which fires the delete
        // intent.
        notificationBuilder.setOngoing(false);
        notificationBuilder.setContentIntent(openSplitTrackActivityPendingIntent);
        notificationBuilder.setContentTitle("Backtrackit");
        notificationBuilder.setContentText("Music Controls");
        notificationBuilder.setDeleteIntent(stopServicePendingIntent);
        notificationBuilder.setShowWhen(false);

        return notificationBuilder.build();
    }

    /**
     * Builds the track notification. It has a content intent that reopens SplitTrackActivity with
     * the result, session metadata, a MediaStyle tied to the session token, and a single
     * play/pause action whose meaning comes from the static isPlaying at build time.
     */
    public Notification buildNotification(SplitTrackResult result, Context context) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " buildJBNotification");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            createNotificationChannel();
        }

        notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // Create an intent to take back to app
        Intent openSplitTrackActivity = new Intent(this, SplitTrackActivity.class);
        openSplitTrackActivity.putExtra("splitTrackResult", result);
        openSplitTrackActivity.putExtra("action", 1);
        openSplitTrackActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is reused for every track, so FLAG_UPDATE_CURRENT replaces the extras in
        // the existing PendingIntent with the newest result.
        PendingIntent openSplitTrackActivityPendingIntent = PendingIntent.getActivity(context, 0, openSplitTrackActivity, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Intent that stops the service
        Intent stopServiceIntent = new Intent(this, SplitTrackMusicService.class);
        stopServiceIntent.setAction("com.zallatix.backtrackit.splittrack.event.STOP");
        // The STOP, PAUSE and RESUME service intents share request code 0, but their actions
        // differ, so Android keeps them as separate PendingIntents.
        PendingIntent stopServicePendingIntent = PendingIntent.getService(this, 0, stopServiceIntent, PendingIntent.FLAG_IMMUTABLE);

        // Any exception while setting metadata is swallowed, so the notification is still built.
        try {
            MediaSessionCompat mediaSession = this.mediaSession;

            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, result.title);
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Backtrackit");
            MediaMetadataCompat metadata = metadataBuilder.build();

            mediaSession.setMetadata(metadata);
        } catch (Exception ignored) {}

        notificationBuilder.setSmallIcon(R.drawable.ic_notif);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(openSplitTrackActivityPendingIntent);
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.black));
        notificationBuilder.setDeleteIntent(stopServicePendingIntent);
        notificationBuilder.setOngoing(false);
        // SETTING THE MEDIA STYLE
        androidx.media.app.NotificationCompat.MediaStyle mMediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        mMediaStyle.setMediaSession(mediaSession.getSessionToken());
        // Only one action is added below, so index 0 is the play/pause toggle.
        mMediaStyle.setShowActionsInCompactView(0); // Index of the buttons to show in the media style
        mMediaStyle.setCancelButtonIntent(stopServicePendingIntent);
        notificationBuilder.setStyle(mMediaStyle);

        notificationBuilder.setContentTitle(result.title);
        notificationBuilder.setContentText("Backtrackit");

        Intent intent = new Intent(this, SplitTrackMusicService.class);
        // The button sends the opposite of the current state: PAUSE while playing and RESUME
        // otherwise. onStartCommand passes both to the session's transport controls.
        intent.setAction(isPlaying ? "com.zallatix.backtrackit.splittrack.event.PAUSE"
                : "com.zallatix.backtrackit.splittrack.event.RESUME");
        PendingIntent pi = PendingIntent.getService(this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE);
        int icon = isPlaying ? R.drawable.ic_pause_notif : R.drawable.ic_play_notif;
        String actionText = isPlaying ? "Pause" : "Play";
        notificationBuilder.addAction(new NotificationCompat.Action(icon, actionText, pi));
        return notificationBuilder.build();
    }

    public SplitTrackMusicService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " onBind");
        // Returning null means no client can bind, so the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "onCreate");
        super.onCreate();

        try {
            Log.d("vvv", "startforeground 0");
            // The service enters the foreground at once with the placeholder notification. If that
            // fails, the exception is recorded instead of crashing onCreate.
            startForeground(NOTIFICATION_ID, buildDummyNotification(this));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("3" + TAG + " onCreate startForeground Exception");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        SplitTrackPlayerManager playerManager = SplitTrackPlayerManager.getInstance(this);
        // Listening on both players means onIsPlayingChanged and onPlayerError fire for whichever
        // player is in use. onDestroy removes both listeners.
        playerManager.primaryPlayer.addListener(this);
        playerManager.secondaryPlayer.addListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Listen for changes in audio output
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    /**
     * Pauses playback when the system broadcasts that audio is about to become noisy, such as when
     * headphones are disconnected.
     */
    public class BecomingNoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FirebaseCrashlytics.getInstance().log("3" + TAG + " BecomingNoisyReceiver onReceive");
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                FirebaseCrashlytics.getInstance().log("3" + TAG + " BecomingNoisyReceiver Action becoming noisy");
                handleActionPause();
            }
        }
    }

    /**
     * The current player's play() runs and the notification goes foreground only when focus is
     * granted. If focus is refused, the only effect is a toast.
     */
    public final void requestAudioFocus() {
        // The request registers the listener above, so later focus changes for this request arrive
        // in audioFocusListener.
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            FirebaseCrashlytics.getInstance().log("3" + TAG + " requestAudioFocus granted");
            SplitTrackPlayerManager.getInstance(this).getCurrentPlayer().play();
            // The flag is set only after this notification update. The button state also follows
            // onIsPlayingChanged once the player reports the change.
            updateNotification(currentResult, true);
            isPlaying = true;
        } else {
            FirebaseCrashlytics.getInstance().log("3" + TAG + " requestAudioFocus not granted");
            Log.d(TAG, "audio focus not granted");
            ToastHelper.postMessage(this, "Audio Focus not granted", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles each start intent. It marks the service active, brings it back to the foreground
     * with the last built notification, creates the media session on first use, and then
     * dispatches on the action.
     */
    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // A null intent skips all of the work below.
        if (startIntent != null) {
            isServiceActive = true;
            // notificationBuilder holds whichever builder ran last, either the placeholder from
            // onCreate or the track notification, so the foreground notification is posted again
            // as it was.
            if (notificationBuilder != null) {
                FirebaseCrashlytics.getInstance().log("3" + TAG + " updating notification");
                Log.d("vvv", "startforeground 2");
                startForeground(NOTIFICATION_ID, notificationBuilder.build());
            }

            String action = startIntent.getAction();
            Log.d(TAG, "onStartCommand action=" + action);
            FirebaseCrashlytics.getInstance().log("3" + TAG + " onStartCommand action=" + action);

            FirebaseCrashlytics.getInstance().log("3" + TAG + " initMediaSession mManager");

            // mediaSessionManager doubles as the setup guard. The session, its transport controls,
            // flags and callback are set up only once, on the first non-null start.
            if (mediaSessionManager == null) {
                mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
                mediaSession = new MediaSessionCompat(getApplicationContext(), "com.zallatix.backtrackit.SplitTrackMusicService");
                transportControls = mediaSession.getController().getTransportControls();
                // Handle media buttons and transport controls
                mediaSession.setFlags(
                        MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                mediaSession.setCallback(new SplitTrackMediaSessionCallback(this), null);
                // The first playback state comes from isPlaying and is published before the
                // session becomes active.
                updatePlaybackState();
                mediaSession.setActive(true);
            }

            // Handle action explicitly sent by the app
            switch (action) {
                // PAUSE and RESUME go through the session's transport controls to
                // SplitTrackMediaSessionCallback instead of calling the handlers directly.
                case "com.zallatix.backtrackit.splittrack.event.PAUSE":
                    transportControls.pause();
                    break;
                case "com.zallatix.backtrackit.splittrack.event.START":
                    // The result arrives as a Parcelable extra, read back by SplitTrackResult's
                    // Parcel constructor.
                    SplitTrackResult splitTrackResult =
                            (SplitTrackResult) startIntent.getParcelableExtra("splitTrackResult");
                    handleActionPlay(splitTrackResult);
                    break;
                case "com.zallatix.backtrackit.splittrack.event.RESUME":
                    transportControls.play();
                    break;
                case "com.zallatix.backtrackit.splittrack.event.STOP":
                    // The flag is cleared first so that focus events arriving during shutdown are
                    // ignored. stopSelf then leads to onDestroy, which abandons focus and releases
                    // the session.
                    isServiceActive = false;
                    SplitTrackPlayerManager.getInstance(this).getCurrentPlayer().stop();
                    isPlaying = false;
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
        // Specifies what to do if service is killed
        return START_NOT_STICKY;
    }


    /**
     * Loads a track and starts it. The previously current player is stopped, the player is chosen
     * by stem count, every stem volume is reset to full, the stems are merged into one source, and
     * the player is prepared before requestAudioFocus calls play.
     */
    private void handleActionPlay(SplitTrackResult splitTrackResult) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " handleActionPlay mIsPlaying=" + isPlaying);
        currentResult = splitTrackResult;
        SplitTrackPlayerManager splitTrackPlayerManager = SplitTrackPlayerManager.getInstance(this);
        splitTrackPlayerManager.selectedResult = splitTrackResult;

        // This is read before useSecondaryPlayer changes, so stop() acts on the player of the
        // previous track, not the new one.
        Player currentPlayer = splitTrackPlayerManager.getCurrentPlayer();
        currentPlayer.stop();

        // "2stems" equals SplitTrackRequest.STEMS_2. Any other value, including null, goes to the
        // four-stem primary player.
        splitTrackPlayerManager.useSecondaryPlayer = "2stems".equals(splitTrackResult.stems);

        // Reset the volume
        splitTrackPlayerManager.setPrimaryVolume(1.0F);
        // The sinks may be null, and each matching volume field is reset only when its sink
        // exists.
        if (splitTrackPlayerManager.primaryAudioSink != null) {
            splitTrackPlayerManager.primaryAudioSink.setVolume(1.0F);
            splitTrackPlayerManager.secondVolume = 1.0F;
        }
        if (splitTrackPlayerManager.secondarySink != null) {
            splitTrackPlayerManager.secondarySink.setVolume(1.0F);
            splitTrackPlayerManager.thirdVolume = 1.0F;
        }
        splitTrackPlayerManager.setSecondaryVolume(1.0F);

        // Prepare the MediaSource.
        if (!splitTrackPlayerManager.useSecondaryPlayer) {
            MediaSource vocalsSource = MediaSourceBuilder.buildMediaSource(this, Uri.parse(splitTrackResult.vocals));
            MediaSource drumsSource = MediaSourceBuilder.buildMediaSource(this, Uri.parse(splitTrackResult.drums));
            MediaSource bassSource = MediaSourceBuilder.buildMediaSource(this, Uri.parse(splitTrackResult.bass));
            MediaSource otherSource = MediaSourceBuilder.buildMediaSource(this, Uri.parse(splitTrackResult.other));

            // MergingMediaSource plays its sources together in step, so the four stems are heard
            // as one track.
            MergingMediaSource subtitlesVocalsMediaSource =
                    new MergingMediaSource(vocalsSource, drumsSource, bassSource, otherSource);
            splitTrackPlayerManager.primaryPlayer.setMediaSource(subtitlesVocalsMediaSource);
            currentPlayer = splitTrackPlayerManager.primaryPlayer;
        } else {
            // Two-stem results use only vocals and accompaniment. In that form drums, other and
            // bass are null.
            MediaItem vocalsItem = MediaItem.fromUri(Uri.parse(splitTrackResult.vocals));
            MediaSource vocalsSource = splitTrackPlayerManager.mediaSourceFactory.createMediaSource(vocalsItem);
            MediaItem accItem = MediaItem.fromUri(Uri.parse(splitTrackResult.accompaniment));
            MediaSource accSource = splitTrackPlayerManager.mediaSourceFactory.createMediaSource(accItem);
            MergingMediaSource subtitlesVocalsMediaSource =
                    new MergingMediaSource(vocalsSource, accSource);
            splitTrackPlayerManager.secondaryPlayer.setMediaSource(subtitlesVocalsMediaSource);
            currentPlayer = splitTrackPlayerManager.secondaryPlayer;
        }

        // prepare only gets the player ready. Playback starts in requestAudioFocus, and only if
        // focus is granted.
        currentPlayer.prepare();
        requestAudioFocus();
    }

    /**
     * This pause is shared by the transport-control path, focus loss and the noisy receiver. It
     * keeps the notification but lets the service leave the foreground.
     */
    public void handleActionPause() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " handleActionPause");
        SplitTrackPlayerManager.getInstance(this).getCurrentPlayer().pause();
        isPlaying = false;
        updateNotification(currentResult, false);
    }

    /**
     * Publishes PLAYING or PAUSED to the session based on isPlaying. mediaSession must exist. This
     * holds for updateNotification callers because they only get here with a non-null result, and
     * a result is set only by START after the session has been created.
     */
    public final void updatePlaybackState() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " updatedPlaybackState");
        int state;
        if (isPlaying)  state = PlaybackStateCompat.STATE_PLAYING;
        else state = PlaybackStateCompat.STATE_PAUSED;
        // Playback state with unknown position that allows play and pause
        long updateTime = SystemClock.elapsedRealtime();
        // The state, unknown position, 0 buffered, speed 0.0, the play/pause actions, no error,
        // the update time, no custom actions, and active item -1.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0.0F, updateTime)
                .setBufferedPosition(0L)
                .setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY)
                .setActiveQueueItemId(-1L)
                .build();

        mediaSession.setPlaybackState(playbackState);
    }

    /**
     * Errors from either player are recorded and shown as a toast. isPlaying and the notification
     * are left unchanged.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        ToastHelper.postMessage(this, "Sorry, failed to play this.", Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " onUnbind");
        // Releases the session if it exists and removes the notification by its shared id.
        if (mediaSession != null) {
            mediaSession.release();
        }
        FirebaseCrashlytics.getInstance().log("3" + TAG + " removeNotification");
        NotificationManager notificationService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationService.cancel(NOTIFICATION_ID);
        return super.onUnbind(intent);
    }

    /**
     * Tears down in order. It clears the flags, abandons focus, removes the foreground
     * notification and posts PLAYER_DESTROYED on the default EventBus. It then releases the
     * session, unregisters the noisy receiver and removes both player listeners, which undoes the
     * setup done in onCreate.
     */
    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "onDestroy");
        isServiceActive = false;
        isPlaying = false;
        audioManager.abandonAudioFocus(audioFocusListener);
        stopForeground(true);
        SplitTrackPlayerEvent stopEvent = new SplitTrackPlayerEvent(SplitTrackPlayerEvent.PLAYER_DESTROYED);
        EventBus.getDefault().post(stopEvent);
        super.onDestroy();
        mediaSession.release();
        unregisterReceiver(noisyReceiver);
        SplitTrackPlayerManager splitTrackPlayerManager = SplitTrackPlayerManager.getInstance(this);
        splitTrackPlayerManager.primaryPlayer.removeListener(this);
        splitTrackPlayerManager.secondaryPlayer.removeListener(this);
    }

    public final void createNotificationChannel() {
        CharSequence name = "Split track Playback";
        String description = "Split track playback controls";
        // IMPORTANCE_LOW gives a silent channel. Both callers set notificationManager before
        // calling this method.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        channel.setDescription(description);
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The isPlaying parameter shadows the static field. The parameter chooses between foreground
     * and a plain notify, while buildNotification reads the static field for its button.
     */
    public void updateNotification(SplitTrackResult splitTrackResult, boolean isPlaying) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " updateNotification foreground=" + isPlaying);
        if(splitTrackResult == null) return;
        // While playing, the service stays in the foreground. When paused, stopForeground(false)
        // drops foreground status but keeps the notification, and notify then posts it again so it
        // can be dismissed.
        if(isPlaying) {
            Notification notification = buildNotification(splitTrackResult, this);
            Log.d("vvv", "startforeground 3");
            startForeground(NOTIFICATION_ID, notification);
        }else{
            Log.d("vvv", "stopForeground");
            stopForeground(false);
            NotificationManager notificationService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationService.notify(NOTIFICATION_ID,buildNotification(splitTrackResult, this));
        }
        updatePlaybackState();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        FirebaseCrashlytics.getInstance().log("3" + TAG + " onTaskRemoved");
        // Stop the service when the app's task is removed
        stopSelf();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // This fires for either player, so the static flag and the notification follow what the
        // player itself reports.
        this.isPlaying = isPlaying;
        updateNotification(currentResult, isPlaying);
    }
}
