package app.songinfo;

import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SongInfoActivity;

import e.g.b.b.o2;
import e.g.b.b.p3.q;
import e.g.b.b.p3.x;

import java.util.Objects;

/**
 * Update function for the {@link SongSaveListener}.
 * Executes every 0.5 second to check the saving progress.
 */

public final class ProgressPoller implements Runnable {

    public final x player;
    public final q percentHolder;

    public ProgressPoller(x player,
                          q percentHolder) {
        this.player = player;
        this.percentHolder = percentHolder;
    }

    @Override
    public void run() {
        player.c();
        // The progress is only computed in state 1
        if(player.p == 1) {
            // Progress is position times 100 over duration, multiplied first to keep integer
            // precision: 45000 of 180000 gives 25. The cap keeps this poller from ever showing
            // 100.
            o2 mediaPlayer = player.o;
            Objects.requireNonNull(mediaPlayer);
            // Duration of the playback
            long estimatedDuration = mediaPlayer.getDuration();
            // Current position as a percentage, capped at 99
            percentHolder.a = Math.min((int)(mediaPlayer.I() * 100 / estimatedDuration), 99);
        }
        // Current state of the player
        int state = player.p;
        // Show the progress in the song info screen
        int progress = percentHolder.a;
        // Values outside 0 to 99 leave the progress views as they are.
        if ( 0 <= progress && progress < 100 ) {
            SongInfoHub.SongInfoView songFragment = SongInfoHub.listener;
            if ( songFragment != null ) {
                // The cast assumes the listener is a SongInfoActivity; any other implementation
                // throws ClassCastException here.
                SongInfoActivity activity = (SongInfoActivity) songFragment;
                activity.saveView.setVisibility(View.INVISIBLE);
                activity.progressView.setVisibility(View.VISIBLE);
                activity.progressText.setVisibility(View.VISIBLE);
                activity.progressText.setText(activity.getString(R.string.progress_percent, progress));
            }
        }
        // Poll again in 500 ms unless the state is 4
        if( state != 4 ) {
            // The poller reposts itself, so it keeps running until state 4 or until the handler's
            // callbacks are removed, as SongSaveListener does on both outcomes.
            SongInfoHub.mainHandler.postDelayed(this, 500);
        }
    }
}
