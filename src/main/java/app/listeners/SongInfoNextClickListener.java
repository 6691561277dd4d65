package app.listeners;

import android.view.View;

import app.events.PlaylistManager;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.service.MusicService;

public final class SongInfoNextClickListener implements View.OnClickListener {

    public final SongInfoActivity activity;

    @Override
    public final void onClick(View v) {
        // Closes the playback error dialog before deciding whether to finish or move on.
        this.activity.getPlaybackErrorDialog().dismiss();

        if (MusicService.currentSongIndex == PlaylistManager.getInstance(activity).songs.size() - 1) { // Last song on the playlist, stop activity
            activity.finish();
        } else {
            // Moves the pager to the next song, which then plays.
            activity.playNextSong();
        }
    }

    public SongInfoNextClickListener(SongInfoActivity activity) {
        super();
        this.activity = activity;

    }
}
