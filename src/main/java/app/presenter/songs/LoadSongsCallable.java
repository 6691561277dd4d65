/*
 * Loads the full song list when called. It hands the presenter's view, cast to SongsListActivity,
 * to SongsFetchHelper.scanAllSongs, reading the view at call time rather than at construction.
 */
package app.presenter.songs;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;

import java.util.concurrent.Callable;
import com.zallatix.backtrackit.activities.songspage.SongsFetchHelper;

public final class LoadSongsCallable implements Callable {
    public final SongsListPresenter presenter;

    @Override
    public final Object call() {
       SongsListActivity activity = (SongsListActivity) presenter.view;
       return SongsFetchHelper.scanAllSongs(activity);
    }

   public LoadSongsCallable(SongsListPresenter presenter) {
       super();
       this.presenter = presenter;
   }
}
