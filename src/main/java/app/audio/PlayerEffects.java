/*
 * Holds one process-wide ExoPlayer together with the audio effects attached to it. getInstance
 * creates the holder from the application context. initialize must run before the setters: it
 * builds, once, an audio sink that feeds every sample through a VolumeAudioProcessor, the player
 * that renders into it, and an equalizer and bass boost bound to the player's audio session. As a
 * player listener it records errors and, when playback becomes ready, stores the duration that
 * getDuration reports, while getPosition adds offset during looping.
 */
package app.audio;

import android.content.Context;
import android.media.audiofx.BassBoost;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.service.MusicService;

import app.billing.PrefsStore;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.source.MediaSource;

public class PlayerEffects implements Player.Listener {
    public static PlayerEffects instance;
    public final Context appContext;
    public ExoPlayer player;
    public VolumeAudioProcessor volumeProcessor;
    /**
     * Holds the DefaultAudioSink built in initialize.
     */
    public AudioSink trackSelector;
    public MediaSource mediaSourceFactory;
    public static float maxVolume = 100.0f;
    public static boolean active = false;
    /**
     * Added to the player position by getPosition while MusicService.loopActive is true.
     */
    public float offset = 0;
    /**
     * Last duration captured in onPlaybackStateChanged; stays 0 until the player first becomes
     * ready outside looping.
     */
    public long durationMs = 0L;

    public BassBoost bassBoost;
    public EqualizerController equalizerController;

    public PlayerEffects(final Context anyContext) {
        // Only the application context is kept, so the singleton holds no reference to an
        // Activity.
        appContext = anyContext.getApplicationContext();
    }

    public static synchronized PlayerEffects getInstance(final Context anyContext) {
        if (instance == null) {
            instance = new PlayerEffects(anyContext.getApplicationContext());

        }
        return instance;
    }

    public void initialize(){
        // A second call does nothing once the player exists, so the sink, effects and listener are
        // built only once.
        if (player == null) {
            volumeProcessor = new VolumeAudioProcessor();
                    AudioProcessor[] processors = {
                            volumeProcessor
                    };

            final DefaultAudioSink audioSink = new DefaultAudioSink.Builder()
                    .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
                    .setAudioProcessors(processors)
                    .build();
            trackSelector = audioSink;

            final AudioRendererFactory customRenderer = new AudioRendererFactory(appContext, audioSink);

            // The custom factory replaces the default renderers, so this player renders audio
            // only.
            player = new ExoPlayer.Builder(appContext, customRenderer).build();

            try {

                ExoPlayer.AudioComponent audioSession = player.getAudioComponent();
                // When no audio component is returned the session id is -1. The equalizer and bass
                // boost sit in separate try blocks, so a failure in one is recorded and leaves the
                // other, and the listener registration, in place.
                int sessionId =  ( audioSession!=null ? audioSession.getAudioSessionId() : -1);
                equalizerController = new EqualizerController(appContext, sessionId);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                ExoPlayer.AudioComponent audioSession = player.getAudioComponent();
                int sessionId =  ( audioSession!=null ? audioSession.getAudioSessionId() : -1);
                bassBoost = new BassBoost(1000, sessionId);
                // Both settings come from preferences, defaulting to off and strength 0.
                bassBoost.setEnabled(PrefsStore.getInstance(appContext).prefs.getBoolean("bassboostturnedon", false));
                bassBoost.setStrength((short) PrefsStore.getInstance(appContext).prefs.getInt("bassbooststrength", 0));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            player.addListener(this);
        }
    }

    // -9223372036854775807L marks an unset time
    public long getDuration() {
        return (player != null && player.getDuration() != -9223372036854775807L) ? this.durationMs : 0L;
    }

    public long getPosition() {
        // Example: with looping on, an offset of 5000 and a player position of 1200, this returns
        // 6200; with looping off it returns 1200.
        return (player != null && player.getCurrentPosition() != -9223372036854775807L) ? (MusicService.loopActive ? ((long)(this.offset + this.player.getCurrentPosition())) : this.player.getCurrentPosition()) : 0L;
    }

    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    public void setVolume(float value) {

        // Requires initialize() first, because player is not null-checked; speed and pitch are
        // kept and only the volume changes.
        this.player.setVolume(value);
    }

    /**
     * Changes the playback rate and keeps the current pitch. Requires initialize() first.
     */
    public void setRate(float rate) {
        this.player.setPlaybackParameters(new PlaybackParameters(rate, this.player.getPlaybackParameters().pitch));
    }

    /**
     * Changes the pitch and keeps the current playback rate. Requires initialize() first.
     */
    public void setPitch(float pitch) {
        this.player.setPlaybackParameters(new PlaybackParameters(this.player.getPlaybackParameters().speed, pitch));
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    // playback state 3: ready
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == 3) {
            if (!MusicService.loopActive) {
                this.durationMs = this.player.getDuration();
            }
        }
    }

}
