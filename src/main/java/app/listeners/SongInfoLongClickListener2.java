/*
 * Long press handler on the song info screen that moves the loop end back in large steps through
 * decreaseLoopEnd.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoLongClickListener2 implements View.OnLongClickListener {
    public final SongInfoActivity songInfoActivity;

    public SongInfoLongClickListener2(SongInfoActivity songInfoActivity) {
        this.songInfoActivity = songInfoActivity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Moves the loop end 30 steps earlier on a long press.
        songInfoActivity.decreaseLoopEnd(30);
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // may also fire.
        return false;
    }
}
