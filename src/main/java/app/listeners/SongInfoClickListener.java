/*
 * Click handler on the song info screen that passes each tap to increaseLoopEnd with a step of 1;
 * SongInfoSeekLongClickListener uses a step of 30 for long presses.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoClickListener implements View.OnClickListener {
    public final SongInfoActivity songInfoActivity;

    public SongInfoClickListener(SongInfoActivity songInfoActivity) {
        this.songInfoActivity = songInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        // Moves the loop end one step later per click.
        songInfoActivity.increaseLoopEnd(1);
    }
}
