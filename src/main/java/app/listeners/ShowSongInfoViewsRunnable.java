/*
 * RxJava Action that reveals the loop start, highlight and end views on the song info screen and
 * then sets up the loop bounds.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

import io.reactivex.functions.Action;

public final class ShowSongInfoViewsRunnable implements Action {
    public final SongInfoActivity activity;

    public ShowSongInfoViewsRunnable(SongInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SongInfoActivity activity = this.activity;
        activity.loopStartIndicator.setVisibility(View.VISIBLE);
        activity.loopHighlight.setVisibility(View.VISIBLE);
        activity.loopEndIndicator.setVisibility(View.VISIBLE);
        // The views are made visible before initLoopBounds runs.
        activity.initLoopBounds();
    }
}
