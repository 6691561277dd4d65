/*
 * Long-press handler on SongInfoActivity that moves the loop start back by 30 through
 * decreaseLoopStart.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoLongClickListener3 implements View.OnLongClickListener {

    public final SongInfoActivity activity;

    public SongInfoLongClickListener3(SongInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        SongInfoActivity activity = this.activity;
        activity.decreaseLoopStart(30);
        // Returning false leaves the long press unconsumed, so the view may still deliver a click
        // when the press ends.
        return false;
    }
}
