/*
 * Saves the chosen sort mode under the sortalphabetically preference, then sorts the presenter's
 * songs in place with a SongFileComparator for that mode. SortListMapper and SortMenuClickListener
 * read the stored value later. The constant TRUE result only gives the Single a value to emit.
 */
package app.presenter.songs;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;

import app.billing.PrefsStore;

import java.util.Collections;
import java.util.concurrent.Callable;

public final class SortAlphabeticallyCallable implements Callable {
    public final SongsListPresenter presenter;
    public final boolean ascending;

    @Override
    public final Object call() {
        SongsListPresenter presenter = this.presenter;
        boolean ascending = this.ascending;
        SongsListActivity activity = (SongsListActivity) presenter.view;
        PrefsStore.getInstance(activity).prefs.edit().putBoolean("sortalphabetically", ascending).apply();
        Collections.sort(presenter.songs, new SongFileComparator(ascending));
        return Boolean.TRUE;
    }

    public SortAlphabeticallyCallable(SongsListPresenter presenter, boolean ascending) {
        super();
        this.presenter = presenter;
        this.ascending = ascending;
    }
}
