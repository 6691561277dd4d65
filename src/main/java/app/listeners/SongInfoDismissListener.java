/*
 * Click handler on the song info screen that closes the loop dialog, which is fetched from
 * getLoopDialog on every click.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoDismissListener implements View.OnClickListener {
    public final SongInfoActivity songInfoActivity;

    public SongInfoDismissListener(SongInfoActivity songInfoActivity) {
        this.songInfoActivity = songInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        songInfoActivity.getLoopDialog().dismiss();
    }
}
