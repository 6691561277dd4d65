package app.listeners;

import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.service.MusicService;

import java.util.Objects;

/**
 * Runnable that asks MusicService to loop between the two bounds fixed when the task is created
 * (index is the loop start, position the loop end, in the song screen's loop steps).
 */
public final class SongInfoSeekTask implements Runnable {
    public final SongInfoActivity activity;
    public final int index;
    public final int position;

    @Override
    public final void run() {
        SongInfoActivity activity = this.activity;
        final int index = this.index;
        final int position = this.position;
        // Fails with a NullPointerException before playback if the activity is missing.
        Objects.requireNonNull(activity);
        MusicService.startActionLoop(activity, index, position);
    }

    public SongInfoSeekTask(SongInfoActivity activity, int index, int position) {
        this.activity = activity;
        this.index = index;
        this.position = position;
    }
}
