/*
 * Refreshes the drum tracks list for the activity's current genre, sets the activity result code
 * to 678, and sets up the promo again.
 */
package app.drummer.tempo;

import com.zallatix.backtrackit.activities.drummer.InteractiveDrumTracksListActivity;

public final class ResultRunnable implements Runnable {
    public final InteractiveDrumTracksListActivity activity;

    public ResultRunnable(InteractiveDrumTracksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.loadSongs(activity.genre);
        activity.setResult(678);
        activity.setupPromo();
    }
}
