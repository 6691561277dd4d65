package app.events;

import android.support.v4.media.session.MediaSessionCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.service.MusicService;

import app.audio.PlayerEffects;

/**
 * Forwards media session callbacks to the MusicService; each method's log line names the session
 * event it handles.
 */
public class MediaSessionCallback extends MediaSessionCompat.a_2 {

    public final MusicService service;

    public MediaSessionCallback(MusicService service) {
        super();
        this.service = service;
    }

    @Override
    public void c() {
        FirebaseCrashlytics.getInstance().log("3MusicService:  MediaSession onPause");
        service.handleActionPause();
    }

    @Override
    public void d() {
        FirebaseCrashlytics.getInstance().log("3MusicService:  MediaSession onPlay");
        FirebaseCrashlytics.getInstance().log("3MusicService:  handleActionTogglePlay");
        service.startPlayback();
        service.updateSessionState();
    }

    @Override
    public void e(long pos) {
        // Hands pos straight to the player without logging or updating session state.
        PlayerEffects.getInstance(service).player.x(pos);
    }

    @Override
    public void f() {
        FirebaseCrashlytics.getInstance().log("3MusicService:  MediaSession onSkipToNext");
        service.handleActionNext(false);
        service.updatePlayback(false);
    }

    @Override
    public void g() {
        FirebaseCrashlytics.getInstance().log("3MusicService:  MediaSession onSkiptToPrevious");
        FirebaseCrashlytics.getInstance().log("3MusicService:  handleActionPrevious");
        // Read once so the 300 ms check and the stored lastPreviousTime use the same value.
        long currentTimeMillis = System.currentTimeMillis();
        // Restart the current song unless it just started or previous was pressed a moment ago
        if (currentTimeMillis - service.lastPreviousTime > 300L
                && PlayerEffects.getInstance(service).getPosition() > 5000L) {
            PlayerEffects.getInstance(service).player.x(0L);
            service.lastPreviousTime = currentTimeMillis;
        } else {
            // At index 0 there is no previous song; currentIndex stays 0 and lastPreviousTime is
            // not updated.
            int previousIndex = MusicService.currentIndex - 1;
            if (previousIndex < 0) {
                PlayerEffects.getInstance(service).player.x(0L);
            } else {
                // currentIndex is changed before resetPlayback and playSong, so playSong receives
                // the new value.
                MusicService.currentIndex = previousIndex;
                MusicService.resetPlayback();
                service.playSong(MusicService.currentIndex, false);
                service.lastPreviousTime = currentTimeMillis;
            }
        }
        // Session state is updated on all three paths.
        this.service.updateSessionState();
    }
}
