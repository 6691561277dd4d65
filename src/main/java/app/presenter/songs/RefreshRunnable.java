/*
 * Rescans all songs through the activity's current presenter when run, for callers that need the
 * refresh as a Runnable.
 */
package app.presenter.songs;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;

public final class RefreshRunnable implements Runnable {
    public final SongsListActivity activity;

    @Override
    public final void run() {
        activity.presenter.scanAllFiles();
    }

   public RefreshRunnable(SongsListActivity activity) {
       super();
       this.activity = activity;
   }
}
