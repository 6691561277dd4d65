/*
 * Long-press handler on the song screen that calls increaseLoopStart(30). It returns false, so the
 * long press is not consumed.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

/**
 * Long press moves the loop start 30 steps later.
 */
public final class SongInfoLongClickListener implements View.OnLongClickListener {
    public final SongInfoActivity activity;
    @Override
    public final boolean onLongClick(View it) {
        this.activity.increaseLoopStart(30);
        return false;
    }

    public SongInfoLongClickListener(SongInfoActivity activity) {
        this.activity = activity;
    }
}
