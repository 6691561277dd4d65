/*
 * Loads the playlist song at a given index into the shared PlayerEffects player and, unless
 * autoPause is set, starts it. run resets the service's static playback state and restores speed
 * to 1.0 while keeping the current pitch factor. It then syncs the volume processor with
 * PlayerEffects.active, builds a media source from the song's file path and prepares the player
 * paused before posting a PlayerMessage. Backing tracks are logged to analytics, and the service's
 * non-player UI is refreshed in every case, even for an out-of-range index.
 */
package app.events;

import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import app.audio.PlayerEffects;

import com.google.android.exoplayer2.PlaybackParameters;
import com.zallatix.backtrackit.activities.bravaro.MediaSourceBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import app.analytics.Analytics;

public class PlayTrackTask implements Runnable {
    public final MusicService service;
    /**
     * Position in PlaylistManager's song list; negative or too-large values make run load and
     * start nothing.
     */
    public final int index;
    /**
     * When true, the song is prepared but left paused.
     */
    public final boolean autoPause;

    public PlayTrackTask(MusicService service, int index, boolean autoPause) {
        this.service = service;
        this.index = index;
        this.autoPause = autoPause;
    }

    @Override
    public void run () {
        FirebaseCrashlytics.getInstance().log("3MusicService:  handleActionPlay autoPause=" + autoPause);
        // Cleared before any check, so isPlaying is false afterwards even when no song is loaded.
        MusicService.isPlaying = false;
        if (index >= 0 && !PlaylistManager.getInstance(service).songs.isEmpty()
                && index < PlaylistManager.getInstance(service).songs.size()) {
            // A song with a null path is not loaded, but the start-playback and analytics steps
            // below still run for it.
            if (PlaylistManager.getInstance(service).songs.get(index).getPath() != null) {
                MusicService.resetVariables();
                PlayerEffects effects = PlayerEffects.getInstance(service);
                float pitch = MusicService.playbackPitch.factor;
                // Speed is fixed at 1.0 while pitch keeps the service's current factor, so a pitch
                // shift carries over to the new track.
                PlaybackParameters parameters = new PlaybackParameters(1.0F, pitch);
                effects.player.setPlaybackParameters(parameters);
                PlayerEffects.getInstance(service).setRate(1.0F);
                PlayerEffects processorEffects = PlayerEffects.getInstance(service);
                boolean effectEnabled = PlayerEffects.active;
                PlayerEffects.active = effectEnabled;
                // The processor's enabled flag is set from the static PlayerEffects.active so both
                // agree before the new source is loaded.
                processorEffects.volumeProcessor.enabled = effectEnabled;
                MusicService.trackCompleted = false;
                PlayerEffects loader = PlayerEffects.getInstance(service);
                SongFile song = PlaylistManager.getInstance(service).songs.get(index);
                Uri uri = Uri.fromFile(new File(song.getPath()));
                loader.mediaSourceFactory = MediaSourceBuilder.buildMediaSource(service, uri);
                // A playing player is stopped before its source is replaced.
                if (loader.player.isPlaying()) {
                    loader.player.stop();
                }
                loader.player.setMediaSource(loader.mediaSourceFactory);
                // With playWhenReady false, preparing only loads the source; sound starts only
                // through startPlayback below.
                loader.player.setPlayWhenReady(false);
                loader.player.prepare();
                EventBus.getDefault().post(new PlayerMessage(94));
            }
            if (!autoPause) {
                // Playback starts once focus is granted, as the service's play/pause toggle does.
                service.requestAudioFocus();
                service.startPlayback();
            }
            // Any exception while checking or reading the song for analytics is swallowed, so the
            // UI refresh after it still happens.
            try {
                if (PlaylistManager.getInstance(service).songs.get(index) instanceof BackingTrack) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("trackName", PlaylistManager.getInstance(service).songs.get(index).getTitle());
                    Analytics.logEvent(service, "Played Backing Track", params);
                }
            } catch (Exception ignored) {
            }
        }
        this.service.updateUIExceptPlayer(true);
    }
}
