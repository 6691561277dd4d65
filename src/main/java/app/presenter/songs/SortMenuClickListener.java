/*
 * Flips the stored sort mode on a menu tap. It reads the current preference, and a
 * SortAlphabeticallyCallable saves the opposite value and re-sorts the presenter's songs. Both the
 * sorting and the result handling run on the main thread, after which SortResultObserver updates
 * the menu title and the list.
 */
package app.presenter.songs;

import android.view.MenuItem;

import app.billing.PrefsStore;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

public final class SortMenuClickListener implements MenuItem.OnMenuItemClickListener {
   public final SongsListActivity activity;

   @Override
   public final boolean onMenuItemClick(MenuItem it) {
       SongsListActivity activity = this.activity;
       boolean sortAlphabetically = PrefsStore.getInstance(activity).isSortAlphabetically();
       SongsListPresenter presenter = activity.presenter;
       // Toggle the stored sort order
       boolean newSortAlphabetically = !sortAlphabetically;
       SortAlphabeticallyCallable callable = new SortAlphabeticallyCallable(presenter, newSortAlphabetically);
       Single.fromCallable(callable).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SortResultObserver(presenter, newSortAlphabetically));
       // Returning false leaves the click unconsumed for the menu's own handling.
       return false;
   }

   public SortMenuClickListener(SongsListActivity activity) {
       super();
       this.activity = activity;
   }
}
