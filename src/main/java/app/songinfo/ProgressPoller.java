package app.songinfo;

import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SongInfoActivity;

import com.google.android.exoplayer2.transformer.ProgressHolder;
import com.google.android.exoplayer2.transformer.Transformer;

/**
 * Update function for the {@link SongSaveListener}.
 * Executes every 0.5 second to check the saving progress.
 */

public final class ProgressPoller implements Runnable {

    public final Transformer player;
    public final ProgressHolder percentHolder;

    public ProgressPoller(Transformer player,
                          ProgressHolder percentHolder) {
        this.player = player;
        this.percentHolder = percentHolder;
    }

    @Override
    public void run() {
        // The progress is only filled in state 1 (available): position times 100 over duration,
        // capped at 99 so this poller never shows 100.
        int state = player.getProgress(percentHolder);
        // Show the progress in the song info screen
        int progress = percentHolder.progress;
        // Values outside 0 to 99 leave the progress views as they are.
        if ( 0 <= progress && progress < 100 ) {
            SongInfoHub.SongInfoView songFragment = SongInfoHub.listener;
            if ( songFragment != null ) {
                // The cast assumes the listener is a SongInfoActivity; any other implementation
                // throws ClassCastException here.
                SongInfoActivity activity = (SongInfoActivity) songFragment;
                activity.saveButton.setVisibility(View.INVISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.saveProgressText.setVisibility(View.VISIBLE);
                activity.saveProgressText.setText(activity.getString(R.string.progress_percent, progress));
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
