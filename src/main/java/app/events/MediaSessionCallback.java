/*
 * Routes media-session transport commands (play, pause, seek, skip) to the music service and the
 * shared PlayerEffects player, logging each command to Crashlytics except seeks. Play requests
 * audio focus, starts playback and publishes the new state, while pause defers wholly to the
 * service. Skip-back chooses between restarting the current song and moving to the previous index,
 * using the service's lastPreviousTime as a guard against quick repeated presses. Every skip-back
 * ends by refreshing the playback state.
 */
package app.events;

import android.support.v4.media.session.MediaSessionCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.service.MusicService;

import app.audio.PlayerEffects;

public class MediaSessionCallback extends MediaSessionCompat.Callback {

    /**
     * Receives every forwarded command; it also holds lastPreviousTime, which onSkipToPrevious
     * both reads and writes.
     */
    public final MusicService service;

    public MediaSessionCallback(MusicService service) {
        super();
        this.service = service;
    }

    @Override
    public void onPause() {
        FirebaseCrashlytics.getInstance().log("3MusicService:  MediaSession onPause");
        service.handleActionPause();
    }

    @Override
    public void onPlay() {
        FirebaseCrashlytics.getInstance().log("3MusicService:  MediaSession onPlay");
        FirebaseCrashlytics.getInstance().log("3MusicService:  handleActionTogglePlay");
        service.requestAudioFocus();
        service.startPlayback();
        service.updatePlaybackState();
    }

    @Override
    public void onSeekTo(long pos) {
        // Seeks the shared player directly, with no log entry and no playback-state refresh.
        PlayerEffects.getInstance(service).player.seekTo(pos);
    }

    @Override
    public void onSkipToNext() {
        FirebaseCrashlytics.getInstance().log("3MusicService:  MediaSession onSkipToNext");
        service.handleActionNext(false);
        service.updatePlayback(false);
    }

    @Override
    public void onSkipToPrevious() {
        FirebaseCrashlytics.getInstance().log("3MusicService:  MediaSession onSkiptToPrevious");
        FirebaseCrashlytics.getInstance().log("3MusicService:  handleActionPrevious");
        // Example: a press 2 s after the last restart, with the song at 12 s, passes both tests
        // (gap over 300 ms, position over 5000 ms), so the song restarts. A second press 200 ms
        // later fails the gap test and moves back one song.
        long currentTimeMillis = System.currentTimeMillis();
        // Restart the current song unless it just started or previous was pressed a moment ago
        if (currentTimeMillis - service.lastPreviousTime > 300L
                && PlayerEffects.getInstance(service).getPosition() > 5000L) {
            PlayerEffects.getInstance(service).player.seekTo(0L);
            service.lastPreviousTime = currentTimeMillis;
        } else {
            // At index 0 there is no previous song; currentSongIndex stays 0 and lastPreviousTime is
            // not updated.
            int previousIndex = MusicService.currentSongIndex - 1;
            if (previousIndex < 0) {
                PlayerEffects.getInstance(service).player.seekTo(0L);
            } else {
                // currentSongIndex is changed before resetVariables and playSongDelayed, so it receives
                // the new value.
                MusicService.currentSongIndex = previousIndex;
                MusicService.resetVariables();
                service.playSongDelayed(MusicService.currentSongIndex, false);
                service.lastPreviousTime = currentTimeMillis;
            }
        }
        this.service.updatePlaybackState();
    }
}
