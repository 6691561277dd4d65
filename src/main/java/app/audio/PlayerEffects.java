package app.audio;

import android.content.Context;
import android.media.audiofx.BassBoost;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.service.MusicService;

import app.billing.PrefsStore;

import e.g.b.b.j_2;
import e.g.b.b.l2;
import e.g.b.b.n2;
import e.g.b.b.o2;
import e.g.b.b.q1;
import e.g.b.b.x2;
import e.g.b.b.g3.p;
import e.g.b.b.g3.q;
import e.g.b.b.g3.s;
import e.g.b.b.g3.y;
import e.g.b.b.m3.j0;

/**
 * Process-wide holder of the player and its effects; it keeps the application context so no
 * Activity is retained.
 */
public class PlayerEffects implements o2.d_2 {
    public static PlayerEffects instance;
    public final Context appContext;
    public q1 player;
    public VolumeAudioProcessor volumeProcessor;
    public s trackSelector;
    public j0 mediaSourceFactory;
    public static float maxVolume = 100.0f;
    public static boolean active = false;
    public float offset = 0;
    public long durationMs = 0L;

    public BassBoost bassBoost;
    public EqualizerController equalizerController;

    public PlayerEffects(final Context anyContext) {
        appContext = anyContext.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized PlayerEffects getInstance(final Context anyContext) {
        if (instance == null) {
            instance = new PlayerEffects(anyContext.getApplicationContext());

        }
        return instance;
    }

    /**
     * Builds everything once; later calls do nothing while a player exists.
     */
    public void initialize(){
        if (player == null) {
            volumeProcessor = new VolumeAudioProcessor();
                    q[] processors = {
                            volumeProcessor
                    };

            y.e_2 builder = new y.e_2();
            builder.a = e.g.b.d.a_2.F(p.c, p.c);
            builder.b(processors);
            final y audioSink = new y(builder);
            trackSelector = audioSink;

            final AudioRendererFactory customRenderer = new AudioRendererFactory(appContext, audioSink);
            final j_2 rendererProvider = new j_2(customRenderer);

            final e.g.b.b.c_2 dataSourceFactory = new e.g.b.b.c_2(appContext);

            final q1.c_2 playerBuilder = new q1.c_2(appContext, rendererProvider, dataSourceFactory);


            e.f.a.a.a_2.j(!playerBuilder.t);
            playerBuilder.t = true;
            player = new x2(playerBuilder);

            try {

                // A missing session yields -1; any failure is recorded and leaves
                // equalizerController null.
                q1.a_2 audioSession = player.c();
                int sessionId =  ( audioSession!=null ? audioSession.G() : -1);
                equalizerController = new EqualizerController(appContext, sessionId);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Kept apart from the equalizer block so either effect can fail without stopping the
            // other.
            try {
                q1.a_2 audioSession = player.c();
                int sessionId =  ( audioSession!=null ? audioSession.G() : -1);
                bassBoost = new BassBoost(1000, sessionId);
                bassBoost.setEnabled(PrefsStore.getInstance(appContext).prefs.getBoolean("bassboostturnedon", false));
                // With nothing stored, bass boost is off with strength 0.
                bassBoost.setStrength((short) PrefsStore.getInstance(appContext).prefs.getInt("bassbooststrength", 0));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            player.v(this);
        }
    }

    // -9223372036854775807L marks an unset time
    public long getDuration() {
        // Returns the value cached in Y, not the player's live duration.
        return (player != null && player.getDuration() != -9223372036854775807L) ? this.durationMs : 0L;
    }

    public long getPosition() {
        // In loop mode the offset is added, so an offset of 30000 and a position of 1500 give
        // 31500.
        return (player != null && player.I() != -9223372036854775807L) ? (MusicService.loopActive ? ((long)(this.offset + this.player.I())) : this.player.I()) : 0L;
    }

    public boolean isPlaying() {
        return this.player != null && this.player.z();
    }

    public void setVolume(float value) {

        // Requires initialize() first, because player is not null-checked; playbackSpeed.a is kept
        // and only the second value changes.
        this.player.d(new n2(MusicService.playbackSpeed.a, value));
    }

    @Override
    public void P(l2 error) {
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    // playback state 3: ready
    @Override
    public void Y(int playbackState) {
        if (playbackState == 3) {
            if (!MusicService.loopActive) {
                // Skipped while looping, so getDuration keeps the value captured before the loop
                // started.
                this.durationMs = this.player.getDuration();
            }
        }
    }

}
