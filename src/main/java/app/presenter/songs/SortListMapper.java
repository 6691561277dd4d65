/*
 * Sorts a loaded song list in place according to the stored sortalphabetically preference and
 * emits the same list, so newly loaded songs follow the mode last chosen from the menu. The
 * preference is read each time the mapper runs.
 */
package app.presenter.songs;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;

import app.billing.PrefsStore;

import java.util.Collections;
import java.util.List;
import io.reactivex.functions.Function;

public final class SortListMapper implements Function {
    public final SongsListPresenter presenter;

    @Override
    public final Object apply(Object obj) {
        SongsListPresenter presenter = this.presenter;
        List songs = (List) obj;
        SongsListActivity activity = (SongsListActivity) presenter.view;
        boolean sortAlphabetically = PrefsStore.getInstance(activity).isSortAlphabetically();
        Collections.sort(songs, new SongFileComparator(sortAlphabetically));
        return songs;
    }

    public SortListMapper(SongsListPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
