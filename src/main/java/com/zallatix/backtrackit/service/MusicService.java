/*
 * Runs background playback as a foreground service around the shared PlayerEffects player. Static
 * startAction helpers set some static fields and send an intent, and onStartCommand dispatches it
 * to the player, to the media session transport controls, or to the loop and pause handlers.
 * Playback and loop state live in static fields that other components read. Changes go out as
 * EventBus PlayerMessages and as a media-style notification that updateUI2 and
 * updateUIExceptPlayer rebuild. onCreate must post a placeholder foreground notification first;
 * the media session is created on the first command, and each command re-posts the last built
 * notification.
 */
package com.zallatix.backtrackit.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.session.MediaSessionManager;
import android.os.AsyncTask;
import android.os.Handler;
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

import app.billing.ToastHelper;
import app.audio.PlayerEffects;
import app.audio.TempoMode;
import app.events.MediaSessionCallback;
import app.events.PlayTrackTask;
import app.events.PlayerMessage;
import app.events.PlaylistManager;
import app.events.PlaylistMessage;
import app.keyshift.KeyConfig;
import app.parser.table.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.objects.SongFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered in onCreate as a listener on the PlayerEffects player, so the player's state changes
 * reach onPlaybackStateChanged, which advances the queue when a track ends and refreshes the UI
 * when the player becomes ready.
 */
public class MusicService extends Service implements Player.Listener {

    private static final String TAG = "MusicService: ";

    /**
     * Set true by every command that carries an intent, and false by ACTION_STOP and onDestroy;
     * while it is false the focus listener ignores every focus change and never resumes playback.
     */
    public static boolean serviceStarted = false;

    /**
     * Counts groups of four beats. The default 4 matches loopEndMs's default 16, because
     * handleActionLoop keeps loopEndMs at four times this value when loopUsesBeats is false, and
     * keeps this value at floor(loopEndMs / 4) otherwise.
     */
    public static int loopEndBeat = 4;
    public MediaSessionManager mediaSessionManager;
    public MediaSessionCompat mediaSession;
    public MediaControllerCompat.TransportControls mediaController;
    /**
     * Registered in onCreate and unregistered in onDestroy; when the output becomes noisy it
     * pauses through handleActionPause.
     */
    public IntentFilter becomingNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public BecomingNoisyReceiver becomingNoisyReceiver = new BecomingNoisyReceiver();
    /**
     * True from handleActionLoop until handleActionExitLoop or resetVariables clears it.
     */
    public static boolean loopActive;
    public static int loopStartBeat;
    /**
     * resetVariables restores these defaults; updatePlaybackState reports this value's factor as
     * the session's playback speed.
     */
    public static TempoMode playbackSpeed = new TempoMode(1.0F, 10, TempoMode.Mode.MULTIPLIER);
    public static KeyConfig playbackPitch = new KeyConfig(1.0F, 5, KeyConfig.PitchMode.MULTIPLIER);
    /**
     * Holds a count of single beats, not milliseconds. handleActionLoop stores the raw start here
     * in beat mode and start * 4 otherwise, so the default end of 16 equals four groups of four
     * beats.
     */
    public static int loopStartMs;
    public static int loopEndMs = 16;
    /**
     * Selects the unit of the start and end values that handleActionLoop receives: true means
     * single beats, false means groups of four beats.
     */
    public static boolean loopUsesBeats;

    /**
     * Index into PlaylistManager's song list. startActionPlaySong and startActionPlayLoop set it
     * before sending their intent, and handleActionNext moves it. onDestroy sets it to -1, which
     * makes the index guards in handleActionLoop, updateUI2 and updateUIExceptPlayer return early.
     */
    public static int currentSongIndex;

    /**
     * Last bitmap produced by AlbumArtTask; buildNotification uses it as the large icon whenever
     * it is non-null.
     */
    public Bitmap albumArt;

    /** When a skip to previous last went back a song (MediaSessionCallback). */
    public long lastPreviousTime;
    /**
     * Only a duck loss sets this, to whether playback was running at that moment. A later focus
     * gain resumes only while it is true, and clears it first.
     */
    public boolean pausedByFocusLoss = false;
    public long lastFocusLossTime; // En milisegundos
    /**
     * 5 * 60 * 1000 = 300,000 ms, five minutes; a focus gain arriving later than that after the
     * duck loss leaves playback paused.
     */
    private static final long FOCUS_THRESHOLD = 5 * 60 * 1000;
    public long lastUpdateTime = 0;
    // ACTIONS
    private static final String ACTION_LOOP = "com.zallatix.backtrackit.event.LOOP";
    /**
     * Each action string is handled by one case in onStartCommand. All the notification's
     * PendingIntents use request code 0, so these distinct actions are what keep them from
     * replacing one another.
     */
    private static final String ACTION_LOOP_MS = "com.zallatix.backtrackit.event.LOOPMS";
    private static final String ACTION_PAUSE = "com.zallatix.backtrackit.event.PAUSE";
    private static final String ACTION_START = "com.zallatix.backtrackit.event.START";
    private static final String ACTION_STOP = "com.zallatix.backtrackit.event.STOP";
    private static final String ACTION_NEXT = "com.zallatix.backtrackit.event.NEXT";
    private static final String ACTION_LAUNCH_APP = "com.zallatix.backtrackit.event.LAUNCHAPP";
    private static final String ACTION_PLAY_SONG = "com.zallatix.backtrackit.event.PLAY";
    private static final String ACTION_PLAY_LOOP= "com.zallatix.backtrackit.event.PLAYLOOP";
    private static final String ACTION_EXIT_LOOP = "com.zallatix.backtrackit.event.EXITLOOP";
    private static final String ACTION_PLAY_PAUSE = "com.zallatix.backtrackit.event.PLAYPAUSE";
    private static final String ACTION_TOGGLE_PLAY = "com.zallatix.backtrackit.event.TOGGLEPLAY";
    private static final String ACTION_PREV = "com.zallatix.backtrackit.event.PREV";

    /**
     * Set true only when requestAudioFocus is granted, and false by pause, stop and onDestroy. It
     * picks the notification's play or pause button and the state the session reports.
     */
    public static boolean isPlaying;
    /** Cleared by PlayTrackTask whenever a new track is loaded. */
    public static boolean trackCompleted;
    /**
     * Created on the thread that creates the service, so posted PlayTrackTasks run there. Every
     * removeCallbacksAndMessages(null) on it drops a pending song start, which is how
     * playSongDelayed debounces and how pause cancels a queued start.
     */
    public Handler handler = new Handler();
    /** Runs the delayed loop start of ACTION_PLAY_LOOP; cleared in onDestroy. */
    private final Handler loopHandler = new Handler();
    /**
     * Assigned in onCreate; requestAudioFocus and onDestroy both use it, so neither may run before
     * onCreate.
     */
    public AudioManager audioManager;
    /**
     * The same listener object both requests and abandons focus, which lets the system match the
     * abandon call in onDestroy to the earlier requests.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Log.d(TAG, " onAudioFocusChange, focusChange=" + focusChange);
                    FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "onAudioFocusChange, focusChange=" + focusChange);
                    // The three loss cases break out to the shared pause below; gain and any other
                    // value return without pausing.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            if (serviceStarted && pausedByFocusLoss) {
                                // A duck's pause is resumed once; a later loss of another kind stays paused.
                                pausedByFocusLoss = false;
                                // Check if focus lost time is in threshold and resume if so
                                long currentTime = System.currentTimeMillis();
                                // Example: a duck loss at time t and a gain at t + 240,000 ms give
                                // a difference under 300,000, so focus is requested again and
                                // playback restarts. A gain after 360,000 ms only clears the flag.
                                if (currentTime - lastFocusLossTime < FOCUS_THRESHOLD) {
                                    requestAudioFocus();
                                    startPlayback();
                                }
                            }
                            return;
                        // Records whether playback was running so that a later gain can resume it;
                        // the pause itself still happens below the switch.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            if (!serviceStarted) return;
                            pausedByFocusLoss = isPlaying;
                            lastFocusLossTime = System.currentTimeMillis();
                            break;
                        // A transient or permanent loss pauses without setting pausedByFocusLoss,
                        // so a later gain does not resume playback.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (!serviceStarted) return;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            if (!serviceStarted) return;
                            break;
                        default:
                            return;
                    }
                    // Pause on any loss of focus
                    handleActionPause();
                }
            };


    /**
     * Initializes the player before listening to it. It then calls startForeground with a
     * placeholder notification right away, because a service launched through
     * startForegroundService must enter the foreground promptly. A failure there is recorded to
     * Crashlytics and creation continues.
     */
    @Override
    public void onCreate() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "onCreate");
        // The second initialize covers a player that is still null after the first call;
        // addListener below needs a non-null player.
        PlayerEffects.getInstance(this).initialize();
        PlayerEffects pE = PlayerEffects.getInstance(this);
        if(pE.player==null){
            pE.initialize();
        }
        pE.player.addListener(this);

        super.onCreate();
        try {
            Log.d("vvv", "startforeground 0");
            startForeground(NOTIFICATION_ID, buildDummyNotification(this));
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "onCreate startForeground Exception");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Registration lets onMessageEvent receive PlayerMessages.
        EventBus.getDefault().register(this);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Register BECOME_NOISY BroadcastReceiver
        registerReceiver(becomingNoisyReceiver, becomingNoisyFilter);

    }

    /**
     * Marks the service stopped and not playing, and gives up focus and the foreground state. It
     * posts PlayerMessage 89 only after unregistering, so the message is not delivered back to
     * this service.
     */
    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "onDestroy");
        serviceStarted = false;
        isPlaying = false;
        audioManager.abandonAudioFocus(audioFocusListener);
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new PlayerMessage(89));

        // Clearing both handlers keeps a queued PlayTrackTask or the delayed loop start from
        // running against the released player.
        handler.removeCallbacksAndMessages(null);
        loopHandler.removeCallbacksAndMessages(null);
        try {
            if (currentArtTask !=null)
                currentArtTask.cancel(true);
        }catch (Exception e){
            // no action needed
        }
        super.onDestroy();


        // Detaches this listener, then removes PlayerEffects' own listener, stops and releases the
        // player and nulls it. The next onCreate therefore sees a null player and initializes a
        // new one.
        Player pL = PlayerEffects.getInstance(this).player;
        if(pL != null)
            pL.removeListener(this);
        PlayerEffects pE = PlayerEffects.getInstance(this);
        if(pE.player != null){
            pE.player.removeListener(pE);
            pE.player.stop();
            pE.player.release();
            pE.player =null;
        }
        // With -1, later UI and loop calls stop at their index guards until a new song index is
        // set.
        currentSongIndex = -1;
        mediaSession.release();

        // Unregister BECOME_NOISY BroadcastReceiver
        unregisterReceiver(becomingNoisyReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may deliver a null intent on restart; such calls do nothing and ask not to be
        // recreated.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        serviceStarted = true;
        // Each startForegroundService call needs a matching startForeground, so every command
        // re-posts the last built notification. The builder exists once onCreate has run
        // buildDummyNotification.
        if(notificationBuilder!=null) {
            FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "updating notification");
            Log.d("vvv", "startforeground 2");
            startForeground(NOTIFICATION_ID, notificationBuilder.build());
        }

        String action = intent.getAction();
        Log.d(TAG, "onStartCommand action=" + action);
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "onStartCommande action=" + action);

        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "initMediaSession mManager");
            // A null mediaSessionManager marks the first command. The session, its transport
            // controls, flags and callback are set up once, and the initial playback state is
            // published before the session turns active.
            MediaSessionManager mManager = mediaSessionManager;
            if (mManager == null) {
                mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
                // Create a new MediaSession.
                mediaSession = new MediaSessionCompat(getApplicationContext(), "com.zallatix.backtrackit.MusicService: ");
                //Get MediaSessions transport controls
                mediaController = mediaSession.getController().getTransportControls();
                //set MediaSession -> ready to receive media commands
                mediaSession.setFlags(
                        MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

                // Attach Callback to receive MediaSession updates
                mediaSession.setCallback(new MediaSessionCallback(this), null);
                updatePlaybackState();
                mediaSession.setActive(true);
    }
            // Previous, pause, next and play go through the session's transport controls, so
            // MediaSessionCallback handles them the same way as requests from other media
            // controllers. The other actions call this service's handlers directly.
            switch (action){
                case ACTION_PREV:
                    mediaController.skipToPrevious();
                    break;
                case ACTION_START:
                    // Posts the start update without requesting audio focus first.
                    startPlayback();
                    break;
                case ACTION_PAUSE:
                    mediaController.pause();
                    break;
                // Pauses without going through the session, then stops the service, after which
                // onDestroy releases the player and the session. The notification's delete intent
                // sends this action, so swiping the notification away lands here.
                case ACTION_STOP: {
                    serviceStarted = false;
                    PlayerEffects pE = PlayerEffects.getInstance(this);
                    if(pE.player != null && pE.player.isPlaying()){
                        pE.player.pause();
                    }
                    isPlaying = false;

                    stopSelf();
                    break;
                }

                case ACTION_NEXT:
                    mediaController.skipToNext();
                    break;
                case ACTION_PLAY_SONG:
                    // Plays the index that startActionPlaySong stored in currentSongIndex, not the
                    // intent's index extra, once the 350 ms delay has passed. It posts a
                    // foreground notification at once.
                    playSongDelayed(currentSongIndex, false);
                    updateUIExceptPlayer(true);
                    break;
                case ACTION_PLAY_LOOP: {
                    // The index comes from the static field that startActionPlayLoop set just
                    // before sending the intent.
                    int index = currentSongIndex;
                    // Clears pending song starts so only this restart runs. The loop runnable
                    // below uses loopHandler, so later calls to
                    // handler.removeCallbacksAndMessages, as in pause, do not cancel it; onDestroy
                    // clears loopHandler too.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new PlayTrackTask(this, index, false), 0);

                    // Missing extras fall back to start 0, end 50 and units of four beats.
                    int startBeat = intent.getIntExtra("start", 0);
                    int endBeat = intent.getIntExtra("end", 50);
                    boolean isLoopBeat = intent.getBooleanExtra("isloopbeat", false);
                    MusicService.loopUsesBeats = isLoopBeat;
                    // Using loopHandler to post the delayed action; the song start above resets
                    // loopUsesBeats, so the loop takes the intent's unit again.
                    loopHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MusicService.loopUsesBeats = isLoopBeat;
                            handleActionLoop(startBeat, endBeat);
                        }
                    }, 500); // Delay of 500 milliseconds

                    updateUIExceptPlayer(true);
                    break;
                }
                // Resets the loop state, puts the whole unclipped source back and plays it, then
                // refreshes the UI and notification without the start flag.
                case ACTION_EXIT_LOOP:
                    handleActionExitLoop(true);
                    updatePlayback(false);
                    break;
                case ACTION_PLAY_PAUSE:
                    FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "togglePlayPause mIsPlaying=" + isPlaying);
                    // Chooses from the static flag. Pausing goes direct; playing first requests
                    // focus, whose grant starts the player and sets isPlaying, and then posts the
                    // start update.
                    if(isPlaying)
                        handleActionPause();
                    else {
                        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "handleActionTogglePlay");
                        requestAudioFocus();
                        startPlayback();
                    }
                    break;
                case ACTION_TOGGLE_PLAY:
                    // Sent by the notification's play button; MediaSessionCallback decides what
                    // play does.
                    mediaController.play();
                    break;
                case ACTION_LOOP: {
                    // Start and end are read in whichever unit loopUsesBeats currently selects,
                    // because this action does not set it.
                    int startBeat = intent.getIntExtra("start", 0);
                    int endBeat = intent.getIntExtra("end", 50);
                    handleActionLoop(startBeat, endBeat);
                    updatePlayback(false);
                    break;
                }
                case ACTION_LOOP_MS: {
                    // The millisecond positions are converted to beat counts with the current
                    // song's bpm, and handleActionLoop then reads them in its current unit.
                    long startMs = intent.getLongExtra("start", 0);
                    long endMs = intent.getLongExtra("end", 50);
                    FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "handleActionLoopSeconds");
                    SongFile cSong = PlaylistManager.getInstance(this).songs.get(currentSongIndex);

                    int startBeat = ToastHelper.calculateBeatCount(cSong.bpm, startMs);
                    int endBeat = ToastHelper.calculateBeatCount(cSong.bpm, endMs);
                    handleActionLoop(startBeat, endBeat);
                    updatePlayback(false);
                    break;
                }
                case ACTION_LAUNCH_APP:
                    // NEW_TASK is needed because a service has no task of its own. CLEAR_TOP with
                    // SINGLE_TOP brings an existing MainActivity forward instead of stacking
                    // another one.
                    Intent openIntent = new Intent(this, MainActivity.class);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openIntent);
                    break;
            }

        return START_NOT_STICKY;
    }

    /**
     * Puts tempo, pitch, the effects flag and the loop bounds back to the field defaults.
     * startActionPlaySong and handleActionNext call it, so the new track starts without the
     * previous loop or effects.
     */
    public static void resetVariables(){
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "resetVariables");
        playbackSpeed = new TempoMode(1.0F, 10, TempoMode.Mode.MULTIPLIER);
        playbackPitch = new KeyConfig(1.0F, 5, KeyConfig.PitchMode.MULTIPLIER);
        PlayerEffects.active=false;
        loopActive=false;
        loopStartBeat = 0;

        loopEndBeat = 4;
        loopStartMs = 0;

        loopEndMs = 16;
        loopUsesBeats=false;
    }



    /**
     * Resets the state and stores the index statically before sending, because onStartCommand
     * reads currentSongIndex rather than the extra.
     */
    public static void startActionPlaySong(Context context, int index) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "startActionPlaySong");
        resetVariables();
        Intent intent = new Intent(context, MusicService.class)
                .setAction(ACTION_PLAY_SONG);
        intent.putExtra("index", index);
        currentSongIndex =index;
        // startForegroundService is used for every action so that any command can start the
        // service; the startForeground call in onStartCommand meets its requirement.
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Stores the index statically; onStartCommand reads start, end and isloopbeat from the extras.
     */
    public static void startActionPlayLoop(Context context, int start, int end, boolean isLoopBeat, int index) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "startActionPlayLoop");
        Intent intent = new Intent(context, MusicService.class)
                .setAction(ACTION_PLAY_LOOP);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("isloopbeat", isLoopBeat);
        currentSongIndex =index;
        ContextCompat.startForegroundService(context, intent);
    }

    public static void startActionTogglePlayPause(Context context) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "startActionTogglePlayPause");
        Intent intent = new Intent(context, MusicService.class)
                .setAction(ACTION_PLAY_PAUSE);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void startActionPause(Context context) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "startActionPause");
        Intent intent = new Intent(context, MusicService.class)
                .setAction(ACTION_PAUSE);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void startActionNext(Context context) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "startActionNext");
        Intent intent = new Intent(context, MusicService.class)
                .setAction(ACTION_NEXT);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void startActionPrev(Context context) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "startActionPrev");
        Intent intent = new Intent(context, MusicService.class)
                .setAction(ACTION_PREV);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Leaves loopUsesBeats as it is, so start and end are read in the unit the last loop set, or
     * in the default four-beat groups.
     */
    public static void startActionLoop(Context context, int start, int end) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "startActionLoop");
        Intent intent = new Intent(context, MusicService.class)
                .setAction(ACTION_LOOP);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        ContextCompat.startForegroundService(context, intent);
    }


    /**
     * Stores the bounds in both unit fields and converts them to milliseconds from the song's bpm
     * and beatgrid offset. It then replaces the player's source with a clipped copy set to repeat.
     * With an invalid index it leaves the loop state instead.
     */
    public final void handleActionLoop(int start, int end) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "handleActionLoop");
        if(currentSongIndex<0 || PlaylistManager.getInstance(this).songs.isEmpty() || !(currentSongIndex < PlaylistManager.getInstance(this).songs.size())){
            // Avoid
            FirebaseCrashlytics.getInstance().log("3" + TAG + "handleActionLoop avoiding crash");
            // Passing kill as false resets the loop fields without reloading the source.
            handleActionExitLoop(false);
            return;
        }
        MusicService.loopActive = true;
        // Seek near the loop end only when the end point changed
        boolean updatePlayer = false;
        // The seek decision compares the new end with the stored end before that value is
        // overwritten, so it must stay above the assignments. An end equal to the previous end, or
        // to the default (16 beats or 4 groups), does not seek.
        if(loopUsesBeats) {
            if(!(end == loopEndMs || end == 16))
                updatePlayer= true;
            MusicService.loopStartMs = start;
            MusicService.loopEndMs = end;

            // Example in beat mode: start 6 and end 14 give loopStartBeat 1 and loopEndBeat 3,
            // since floor(6 / 4) = 1 and floor(14 / 4) = 3.
            MusicService.loopStartBeat = (int)Math.floor((double)start/4);
            MusicService.loopEndBeat = (int)Math.floor((double)end/4);
        }else {
            if(!(end == loopEndBeat || end == 4))
                updatePlayer= true;
            MusicService.loopStartBeat = start;
            MusicService.loopEndBeat = end;

            // Example in group mode: start 2 and end 4 are stored as 8 and 16 beats.
            MusicService.loopStartMs = start*4;
            MusicService.loopEndMs = end*4;
        }


        SongFile cSong = PlaylistManager.getInstance(this).songs.get(currentSongIndex);
        double beatSeconds;
        // Tempos of 50 bpm or less use 0.5 s per beat, the same as 120 bpm. Above that a beat
        // lasts 60 / bpm seconds, so 100 bpm gives 0.6 s.
        if(cSong.bpm > Math.floor(50)) {
            beatSeconds = 60 / ((double)cSong.bpm);
        }else{
            beatSeconds = 0.5;
        }
        double startSeconds = start * (beatSeconds);
        double endSeconds = end * (beatSeconds);

        // In group mode each unit is four beats. Example at 120 bpm with start 2 and end 4: 2 *
        // 0.5 * 4 = 4 s and 4 * 0.5 * 4 = 8 s.
        if(!loopUsesBeats){
            startSeconds *= 4;
            endSeconds *=4;
        }

        // The beatgrid start shifts both ends, and a negative offset counts as 0. With the example
        // above and a 250 ms offset, the clip runs from 4250 ms to 8250 ms.
        double offsetMs = cSong.getBeatgridStartMs();
        if (offsetMs < 0) offsetMs = 0;
        long endMs = (long)((endSeconds * 1000) + offsetMs); // Convert to milliseconds
        long startMs = (long)((startSeconds * 1000) + offsetMs);
        startMs = Math.max(startMs, 0);
        PlayerEffects pE = PlayerEffects.getInstance(this);
        // Without a base source the loop fields are stored but the player is left unchanged.
        MediaSource mediaSource = pE.mediaSourceFactory;
        if (mediaSource != null) {
            // offset holds the clip's start within the full track; handleActionExitLoop sets it
            // back to 0.
            pE.offset = startMs;

            // ClippingMediaSource takes microseconds, hence the factor 1000 on the millisecond
            // values; the example clip spans 4,250,000 to 8,250,000 µs.
            ClippingMediaSource cMediaSource = new ClippingMediaSource(mediaSource,
                    startMs * 1000,
                    endMs * 1000, true, false, false);

            pE.player.setMediaSource(cMediaSource);
            pE.player.prepare();
            // REPEAT_MODE_ONE replays the clip when it reaches its end instead of ending, so
            // onPlaybackStateChanged does not advance the queue while a loop runs.
            pE.player.setRepeatMode(Player.REPEAT_MODE_ONE);
            pE.player.play();
            if(updatePlayer) {
                // Seek to 2 seconds before the end of the loop
                long seekTime = Math.max(0, ((endMs - startMs))-2000);
                // Positions in the clipped source start at 0, so this lands 2 s before the loop
                // end. For the 4000 ms example clip it seeks to 2000 ms; clips shorter than 2 s
                // seek to 0.
                pE.player.seekTo(seekTime);
            }
        }
    }

    /**
     * Restores the loop fields to their defaults and turns repeat off. With kill true the full
     * base source replaces the clip and plays; with kill false the current source stays loaded.
     */
    public final void handleActionExitLoop(boolean kill) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "handleActionExitLoop");
        MusicService.loopStartBeat = 0;
        MusicService.loopEndBeat = 4;
        MusicService.loopStartMs = 0;
        MusicService.loopEndMs = 16;
        MusicService.loopUsesBeats = false;
        MusicService.loopActive = false;
        PlayerEffects pE = PlayerEffects.getInstance(this);
        pE.offset = 0;
        pE.player.setRepeatMode(Player.REPEAT_MODE_OFF);
        MediaSource mediaSource = pE.mediaSourceFactory;
        if (mediaSource != null && kill) {
            pE.player.setMediaSource(mediaSource);
            pE.player.prepare();
            pE.player.play();
        }
        // Posted in both cases, so listeners learn that the loop ended even when the source was
        // kept.
        EventBus.getDefault().post(new PlayerMessage(92));
    }


    /**
     * Clears the handler first, which drops a song start still waiting out its delay that would
     * otherwise resume playback after the pause; loopHandler is left alone. The notification is
     * then rebuilt without foreground.
     */
    public final void handleActionPause() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "handleActionPause");
        handler.removeCallbacksAndMessages(null);
        PlayerEffects pE = PlayerEffects.getInstance(this);
        if(pE.player != null && pE.player.isPlaying()) {
            pE.player.pause();
        }
        MusicService.isPlaying = false;
        updateUI2(true, false);
    }

    /**
     * When a track ends, autoPlay comes from resumeOnNext. Example with five songs: from index 4,
     * 5 >= 5, so the track rewinds to 0 and pauses when autoPlay is true. From index 2 the index
     * becomes 3, and that song is queued after the usual delay.
     */
    public final void handleActionNext(boolean autoPlay) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "handleActionNext");
        boolean endOfQueue = currentSongIndex + 1 >= PlaylistManager.getInstance(this).songs.size();
        if (endOfQueue) {
            ToastHelper.postMessage(this, "End of the queue", Toast.LENGTH_SHORT);
            PlayerEffects.getInstance(this).player.seekTo(0);

            if (autoPlay) {
                handleActionPause();
            }
        } else {
            // The index is incremented before resetVariables and the scheduling, so the UI guards
            // already see the new index.
            currentSongIndex++;
            resetVariables();
            playSongDelayed(currentSongIndex, autoPlay);
        }

    }

    /**
     * Debounces song starts: each call drops any start still pending, so three next presses within
     * 350 ms play only the last index. ACTION_PLAY_LOOP posts its own start with no delay.
     */
    public final void playSongDelayed(int index, boolean autoPlay) {
        // Only the last request within the delay gets played
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new PlayTrackTask(this, index, autoPlay), 350); // Delay of 350 milliseconds
    }



    /**
     * Uses the stream-based request with a permanent gain. On grant the player starts and
     * isPlaying turns true; on denial only a toast is shown and isPlaying keeps its value.
     */
    public final void requestAudioFocus() {
        // 1. Request audio focus for playback
        int result = audioManager.requestAudioFocus(audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // start playback
            FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "requestAudioFocus granted");
            PlayerEffects pE = PlayerEffects.getInstance(this);
            Player pL = pE.player;
            if(pL!=null)
                pL.play();
            MusicService.isPlaying = true;
        }else{
            FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "requestAudioFocus not granted");
            Log.d(TAG, "audio focus not granted");
            ToastHelper.postMessage(this, "Audio Focus not granted", Toast.LENGTH_SHORT);
        }

    }


    /**
     * Only ENDED and READY are handled; other state changes are ignored.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state){
            case Player.STATE_ENDED:
                // resumeOnNext decides whether the next song starts playing; the refresh that
                // follows passes no start flag.
                if(resumeOnNext==true) {
                    handleActionNext(true);
                } else
                    handleActionNext(false);
                updatePlayback(false);
                break;
            // READY rebuilds the notification in the foreground, with the new track's details and
            // duration.
            case Player.STATE_READY:
                updateUI2(false, true);
                break;
        }
    }


    /**
     * Every notification built here shares this channel and id, so each build replaces the
     * notification on screen.
     */
    public String channelId = "8898";
    private static final int NOTIFICATION_ID = 1080;
    public NotificationManager notificationManager;

    /**
     * Builds the placeholder shown before a song is known, and stores its builder in
     * notificationBuilder so onStartCommand can re-post it. Tapping the placeholder opens
     * MainActivity; dismissing it sends ACTION_STOP.
     */
    public Notification buildDummyNotification(Context activity) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + "buildDummyNotification");

        // The manager is fetched once and kept. The channel is created only if missing, because a
        // channel must exist before a notification can be posted to it.
        notificationManager = notificationManager == null ? (NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE) : notificationManager;

        if (notificationManager.getNotificationChannel(channelId) == null) {
            createNotificationChannel();
        }

        notificationBuilder = new NotificationCompat.Builder(activity, channelId);

        Intent notificationIntent = new Intent(activity, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );

        // FLAG_IMMUTABLE prevents the wrapped intent from being filled in when sent. Request code
        // 0 is shared, so the distinct targets and actions are what keep these PendingIntents
        // apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                activity,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
        );



        Intent stopIntent = new Intent(this, MusicService.class);
        stopIntent.setAction(ACTION_STOP);
        PendingIntent pendingStopIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);


        notificationBuilder.setSmallIcon(R.drawable.ic_notif);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setOnlyAlertOnce(true);
        // Not ongoing, so once the service leaves the foreground the user can swipe the
        // notification away, which fires the delete intent.
        notificationBuilder.setOngoing(false);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setContentTitle("Backtrackit");
        notificationBuilder.setContentText("Music Controls");

        notificationBuilder.setDeleteIntent(pendingStopIntent);
        notificationBuilder.setShowWhen(false);
        Notification dummyNotif = notificationBuilder.build();
        return dummyNotif;
    }

    /**
     * Low importance means notifications on this channel post without sound.
     */
    public final void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(channelId, "Media Playback", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Media playback controls");
        channel.setShowBadge(false); // Optional: prevent notification badge
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Each notification build replaces this builder; onStartCommand re-posts whatever it last
     * held.
     */
    public NotificationCompat.Builder notificationBuilder;

    /**
     * Publishes title, artist and duration to the session, then builds a media-style notification
     * whose previous, play or pause, and next actions send intents to this service. With getBitmap
     * true it also starts a fresh album art task, whose result triggers one more rebuild.
     */
    public Notification buildNotification(SongFile song, Context context, boolean getBitmap) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "buildJBNotification getBitmap="+getBitmap);

        notificationManager = notificationManager == null ? (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE) : notificationManager;

        if (notificationManager.getNotificationChannel(channelId) == null) {
            createNotificationChannel();
        }

        notificationBuilder = new NotificationCompat.Builder(context, channelId);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
        );



        Intent stopIntent = new Intent(this, MusicService.class);
        stopIntent.setAction(ACTION_STOP);
        PendingIntent pendingStopIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);


        try {
            // A failure while reading the duration or setting the metadata is ignored, and the
            // notification is still built.
            long duration = PlayerEffects.getInstance(this).getDuration();
            mediaSession.setMetadata(
                    new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtistName())
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                            .build());
        }catch(Exception e){

        }

        notificationBuilder.setSmallIcon(R.drawable.ic_notif);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.black));
        notificationBuilder.setDeleteIntent(pendingStopIntent);
        notificationBuilder.setOngoing(false);
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();

        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        // Indices 0, 1 and 2 refer to the actions in the order they are added below: previous,
        // play or pause, next.
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        mediaStyle.setCancelButtonIntent(pendingStopIntent); // For older APIs
        notificationBuilder.setStyle(mediaStyle);
        notificationBuilder.setContentTitle(song.getTitle());
        notificationBuilder.setContentText(song.getArtistName());
        notificationBuilder.setSubText(song.getAlbumName());

        try {
            // Uses whatever bitmap the last finished AlbumArtTask stored, which stays null until
            // one completes.
            if(albumArt != null) {
                notificationBuilder.setLargeIcon(albumArt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button follows the current flag: while playing it sends ACTION_PAUSE, otherwise
        // ACTION_TOGGLE_PLAY, so the notification has to be rebuilt whenever isPlaying changes.
        String action = isPlaying ? ACTION_PAUSE : ACTION_TOGGLE_PLAY;
        Intent playpauseNotif = new Intent(this, MusicService.class);
        playpauseNotif.setAction(action);
        PendingIntent pendingPlayPause = PendingIntent.getService(this, 0, playpauseNotif, PendingIntent.FLAG_IMMUTABLE);
        Intent nextNotif = new Intent(this, MusicService.class);
        nextNotif.setAction(ACTION_NEXT);
        PendingIntent nextPause = PendingIntent.getService(this, 0, nextNotif, PendingIntent.FLAG_IMMUTABLE);
        Intent prevNotif = new Intent(this, MusicService.class);
        prevNotif.setAction(ACTION_PREV);
        PendingIntent prevPause = PendingIntent.getService(this, 0, prevNotif, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_prev_notif, "Previous", prevPause));
        notificationBuilder.addAction(new NotificationCompat.Action(isPlaying ? R.drawable.ic_pause_notif : R.drawable.ic_play_notif, isPlaying ? "Pause" : "Play", pendingPlayPause));
        notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_next_notif, "Next", nextPause));

        Notification notif = notificationBuilder.build();
        // Cancels a still-running art task before starting another, and a cancelled task skips
        // onPostExecute. Because the task rebuilds with getBitmap false, the chain ends after one
        // rebuild.
        if (getBitmap) {
            if (currentArtTask != null)
                currentArtTask.cancel(true);

            currentArtTask = new AlbumArtTask(song);
            currentArtTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return notif;
    }

    /**
     * The most recently started art task. A new request, a background update and onDestroy each
     * cancel it.
     */
    public AlbumArtTask currentArtTask;
    /**
     * Loads the song's album art off the main thread, then, back on the main thread, stores the
     * bitmap and re-posts the notification.
     */
    public class AlbumArtTask extends AsyncTask {

        public SongFile song;

        public AlbumArtTask(SongFile song){
            this.song = song;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Bitmap bitmap;
            try {
                // Glide's submit returns a future, and get blocks this worker thread until the
                // thumbnail-sized bitmap is loaded.
                FutureTarget<Bitmap> futureBitmap = Glide.with(MusicService.this)
                        .asBitmap()
                        .load(song.getAlbumArtId())
                        .override(DisplayUtils.thumbnailSize, DisplayUtils.thumbnailSize)
                        .submit();
                bitmap = futureBitmap.get();

            } catch (Exception e) {
                // Any load failure falls back to the placeholder drawable.
                bitmap = BitmapFactory.decodeResource(MusicService.this.getResources(), R.drawable.ph_song);
            }

            return bitmap;
        }

        @Override
        public void onPostExecute(Object o) {
            Bitmap bitmap = (Bitmap) o;
            if (bitmap != null) {
                try {
                    MusicService.this.albumArt = bitmap;
                    // Re-posts in the foreground only while playing; when paused, the art is just
                    // stored for the next build.
                    if (MusicService.isPlaying) {
                        Log.d("vvv", "startforeground 1");
                        Notification notif = buildNotification(song, MusicService.this, /*getBitmap*/ false);
                        startForeground(NOTIFICATION_ID, notif);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "exception getting album art, e=" + e);
                }
            }
        }
    }

    /**
     * Posts the current index to listeners, refreshes the notification and publishes the playback
     * state. With foreground true it builds with a fresh art load and keeps the service in the
     * foreground. With false it cancels any art load, drops the foreground state while keeping the
     * notification, and updates the notification in place.
     */
    public final void updateUIExceptPlayer(boolean foreground){
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "updateUIExceptPlayer foreground="+foreground);

        // A negative or out-of-range index, including -1 after onDestroy, or an empty list, exits
        // before anything is posted.
        if (currentSongIndex < 0 || PlaylistManager.getInstance(this).songs.isEmpty() || !(currentSongIndex < PlaylistManager.getInstance(this).songs.size())) {
            return;
        }

        PlayerMessage updateMsgEvent = new PlayerMessage(88, currentSongIndex);
        EventBus.getDefault().post(updateMsgEvent);

        SongFile currentSong = PlaylistManager.getInstance(this).songs.get(currentSongIndex);
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "updateNotification foreground="+foreground);
        if (foreground) {
            Notification notif = buildNotification(currentSong, this, /*getBitmap*/ true);
            Log.d("vvv", "startforeground 3");
            startForeground(NOTIFICATION_ID, notif);
        } else {
            if(currentArtTask != null) {
                currentArtTask.cancel(true);
            }
            Log.d("vvv", "stopForeground");
            // stopForeground(false) leaves the notification on screen while the service stops
            // running in the foreground.
            stopForeground(false);
            Context context = this;
            Notification notif = buildNotification(currentSong, context, /*getBitmap*/ false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notif);
        }
        updatePlaybackState();
    }
    /**
     * Reports playing or paused from isPlaying, the position clamped to at least 0, the speed
     * factor, and the current elapsed-realtime clock, from which controllers extrapolate the
     * position while playing. The action mask lists the commands the session accepts.
     */
    public final void updatePlaybackState(){
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "updatedPlaybackState");
        int mPlaybackState = isPlaying? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        long currentPosition = PlayerEffects.getInstance(this).getPosition();
        long position = currentPosition > 0?currentPosition:0;
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(mPlaybackState, position, playbackSpeed.factor, SystemClock.elapsedRealtime())
                .build();

        mediaSession.setPlaybackState(state);
    }

    /**
     * Does not start the player itself; it posts the UI update with the start flag set and
     * refreshes the notification in the foreground. The focus listener and ACTION_PLAY_PAUSE call
     * requestAudioFocus before it.
     */
    public final void startPlayback() {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "updateUI()");
        updatePlayback(true);
    }

    /**
     * Read when a track ends, to decide whether handleActionNext starts the next song.
     */
    public static boolean resumeOnNext = false;
    public final void updatePlayback(boolean startActionPlay) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "updateUI actionPlay="+startActionPlay);
        updateUI2(startActionPlay, true);
    }

    /**
     * Posts PlayerMessage 91 with the current index and startActionPlay, then refreshes the
     * notification. updatePlayer is passed on as the foreground choice, so pause uses false and
     * the playback paths use true.
     */
    public final void updateUI2(boolean startActionPlay, boolean updatePlayer) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "updateUI actionPlay="+startActionPlay + " foreground="+updatePlayer);
        if(currentSongIndex<0 || PlaylistManager.getInstance(this).songs.isEmpty() || !(currentSongIndex < PlaylistManager.getInstance(this).songs.size())){
            return;

        }

        PlayerMessage updateMsgEvent = new PlayerMessage(91, currentSongIndex);
        updateMsgEvent.startActionPlay = startActionPlay;
        EventBus.getDefault().post(updateMsgEvent);
        updateUIExceptPlayer(updatePlayer);
    }

    /**
     * Returning null means binding gives no interface; clients reach the service only through
     * start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "onBind");
        return null;

    }

    /**
     * Releases the session and removes the notification when clients unbind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "onUnbind");
        if(mediaSession!=null)
            mediaSession.release();
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "removeNotification");
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancel(NOTIFICATION_ID);
        return super.onUnbind(intent);
    }

    /**
     * Here we handle the messages of the eventsbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessage event) {
        // Runs on the main thread because of ThreadMode.MAIN; exceptions from any case are caught
        // and logged.
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "onMessageEvent=" + event);
        try {
            switch (event.type) {
                case 90:
                    if (PlaylistManager.getInstance(this).songs != null && event.index < PlaylistManager.getInstance(this).songs.size()) {
                        SongFile video = PlaylistManager.getInstance(this).songs.get(event.index);
                        if (video.equals(null)) {
                            video = PlaylistManager.getInstance(this).songs.get(event.index);
                            throw null;
                        }
                    }
                    break;

                // Type 93 triggers a full refresh that keeps the notification in the foreground.
                case 93:
                    updateUI2(false, true);
                    break;
            }
        }catch (Exception e){
            Log.d(TAG, "exception updating current song, e=" + e);
        }
    }
    @Subscribe
    public void handlePlaylistEvent(PlaylistMessage event) {
        int type = event.type;
    }


    /**
     * Stops the service when the app's task is removed from recents; onDestroy then releases the
     * player.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "onTaskRemoved");

        stopSelf();
    }

    /**
     * This BroadcastReceiver is notified when the headset is pulled and pauses the playback.
     * */

    public class BecomingNoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "BecomingNoisyReceiver onReceive");
            // The receiver is registered only for the noisy action, and this check keeps any other
            // intent from pausing playback.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                FirebaseCrashlytics.getInstance().log("3" + TAG + " " + "BecomingNoisyReceiver Action becoming noisy");
                //pause audio on ACTION_AUDIO_BECOMING_NOISY
                handleActionPause();
            }

        }
    }
}
