package app.splittrack;

import android.support.v4.media.session.MediaSessionCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.splittrack.SplitTrackMusicService;

public class SplitTrackMediaSessionCallback extends MediaSessionCompat.a_2 {
    public final SplitTrackMusicService service;

    public SplitTrackMediaSessionCallback(SplitTrackMusicService service) {
        this.service = service;
    }

    @Override
    public void d() {
        FirebaseCrashlytics.getInstance().log("3SplitTrackMusicService MediaSession onPlay");
        this.service.requestAudioFocus();
    }

    @Override
    public void c() {
        // Pause goes through the service's static handler with this service.
        FirebaseCrashlytics.getInstance().log("3SplitTrackMusicService MediaSession onPause");
        SplitTrackMusicService.handlePause(this.service);
    }
}
