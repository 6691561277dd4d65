/*
 * Wraps a full song scan for SelectSongActivity in a Callable, so the caller decides which thread
 * runs it.
 */
package app.splittrack;

import com.zallatix.backtrackit.activities.songspage.SongsFetchHelper;
import com.zallatix.backtrackit.splittrack.SelectSongActivity;

import java.util.concurrent.Callable;

/**
 * Because the Callable type is raw, call returns the scan result typed as Object.
 */
public final class SelectSongCallable implements Callable {
    public final SelectSongActivity activity;

    @Override
    public final Object call() {
        return SongsFetchHelper.scanAllSongs(this.activity);
    }

    public SelectSongCallable(SelectSongActivity selectSongActivity) {
        this.activity = selectSongActivity;
    }
}
