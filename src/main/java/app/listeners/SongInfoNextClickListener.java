package app.listeners;

import android.view.View;

import app.events.PlaylistManager;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.service.MusicService;

public final class SongInfoNextClickListener implements View.OnClickListener {

    public final SongInfoActivity activity;

    @Override
    public final void onClick(View v) {
        // Closes the loading dialog before deciding whether to finish or move on.
        this.activity.loadingDialog.dismiss();

        if (MusicService.currentSongIndex == PlaylistManager.getInstance(activity).songs.size() - 1) { // Last song on the playlist, stop activity
            activity.finish();
        } else {
            // Clears the loop first, then runs nextRunnable on the activity handler 200 ms later.
            activity.resetLoop();
            activity.handler.postDelayed(activity.nextRunnable, 200L);
        }
    }

    public SongInfoNextClickListener(SongInfoActivity activity) {
        super();
        this.activity = activity;

    }
}
