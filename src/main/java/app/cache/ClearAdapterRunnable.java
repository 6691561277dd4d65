/*
 * Resets the backing tracks list by emptying the loader's songs and loading the activity's genre
 * again, then shows the promo and sets result 678.
 */
package app.cache;

import app.ui.holder.StringFilter;

import com.zallatix.backtrackit.data.BTracksListActivity;

import java.util.ArrayList;

public final class ClearAdapterRunnable implements Runnable {
    public final BTracksListActivity activity;

    public ClearAdapterRunnable(BTracksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BTracksListActivity activity = this.activity;
        MainPresenter songsPresenter = activity.tracksLoader;
        ArrayList<StringFilter> songs = songsPresenter.songs;
        // When songs is already null, nothing is cleared and the reload still runs.
        if (songs != null) {
            songs.clear();
            songsPresenter.songs = null;
        }
        activity.tracksLoader.loadSongs(activity.genre);
        activity.showPromo();
        // 678 is the result code that the caller of this activity receives.
        activity.setResult(678);
    }
}
