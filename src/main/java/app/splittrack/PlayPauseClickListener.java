/*
 * Toggles split-track playback by sending a PAUSE or RESUME action intent to
 * SplitTrackMusicService. The choice depends on whether the activity's player controller reports
 * playing. Each branch first leaves a Crashlytics log breadcrumb, then starts the service through
 * ContextCompat.startForegroundService.
 */
package app.splittrack;

import android.content.Intent;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackMusicService;
import androidx.core.content.ContextCompat;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final SplitTrackActivity activity;

    @Override
    public final void onClick(View view) {
        SplitTrackActivity mainActivity = this.activity;
        // The state is read at click time, and the service receives only the action string with no
        // extras.
        if (mainActivity.playerController.isPlaying()) {
            FirebaseCrashlytics.getInstance().log("3SplitTrackMusicService startActionPause");
            Intent intent = new Intent(mainActivity, SplitTrackMusicService.class)
                    .setAction("com.zallatix.backtrackit.splittrack.event.PAUSE");
            // On Android 8.0 and later this requires the service to call startForeground shortly
            // after starting, or the system stops it with an error.
            ContextCompat.startForegroundService(mainActivity, intent);
        } else {
            FirebaseCrashlytics.getInstance().log("3SplitTrackMusicService startActionResume");
            Intent intent = new Intent(mainActivity, SplitTrackMusicService.class)
                    .setAction("com.zallatix.backtrackit.splittrack.event.RESUME");
            ContextCompat.startForegroundService(mainActivity, intent);
        }
    }

    public PlayPauseClickListener(SplitTrackActivity mainActivity) {
        this.activity = mainActivity;
    }
}
