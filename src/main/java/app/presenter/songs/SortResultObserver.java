/*
 * Finishes a sort started from the menu. When a view is attached, it retitles the sort item and
 * shows the re-sorted songs. The subscription is kept in the presenter's disposables, and an error
 * is ignored, leaving the menu and list as they were.
 */
package app.presenter.songs;

import android.view.MenuItem;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class SortResultObserver implements SingleObserver {
    public final SongsListPresenter presenter;
    public final boolean byDate;

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onSubscribe(Disposable s) {
        this.presenter.disposables.add(s);
    }

    @Override
    public void onSuccess(Object t) {
        SongsListView songsListView = this.presenter.view;
        if (songsListView != null) {
            boolean byDate = this.byDate;
            SongsListActivity activity = (SongsListActivity) songsListView;
            MenuItem sortMenuItem = activity.sortMenuItem;
            if (sortMenuItem != null) {
                // byDate receives the new alphabetical flag, so the title offers the other mode:
                // after an alphabetical sort it reads Sort by date added.
                sortMenuItem.setTitle(byDate ? "Sort by date added" : "Sort alphabetically");
            }

            SongsListPresenter songsListPresenter = this.presenter;
            songsListView = songsListPresenter.view;
            List<SongFile> songs = songsListPresenter.songs;
            ((SongsListActivity) songsListView).showSongs(songs);
        }

    }

    public SortResultObserver(SongsListPresenter presenter, boolean byDate) {
        this.presenter = presenter;
        this.byDate = byDate;
    }
}
