/*
 * Forwards media session play and pause commands to SplitTrackMusicService, logging a Crashlytics
 * breadcrumb before each.
 */
package app.splittrack;

import android.support.v4.media.session.MediaSessionCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.splittrack.SplitTrackMusicService;

/**
 * Commands other than play and pause are not overridden, so they keep the
 * MediaSessionCompat.Callback defaults.
 */
public class SplitTrackMediaSessionCallback extends MediaSessionCompat.Callback {
    public final SplitTrackMusicService service;

    public SplitTrackMediaSessionCallback(SplitTrackMusicService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        FirebaseCrashlytics.getInstance().log("3SplitTrackMusicService MediaSession onPlay");
        // Play is routed through requestAudioFocus rather than a direct play call on the service.
        this.service.requestAudioFocus();
    }

    @Override
    public void onPause() {
        FirebaseCrashlytics.getInstance().log("3SplitTrackMusicService MediaSession onPause");
        this.service.handleActionPause();
    }
}
