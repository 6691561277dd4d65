/*
 * Long press handler on the song info screen that calls increaseLoopEnd(30), the large-step
 * partner of the single steps in SongInfoClickListener.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoSeekLongClickListener implements View.OnLongClickListener {
    public final SongInfoActivity songInfoActivity;

    public SongInfoSeekLongClickListener(SongInfoActivity songInfoActivity) {
        this.songInfoActivity = songInfoActivity;
    }

    @Override
    public final boolean onLongClick(View v) {
        songInfoActivity.increaseLoopEnd(30);
        // Returning false leaves the event unconsumed, so a click listener may still fire.
        return false;
    }
}
