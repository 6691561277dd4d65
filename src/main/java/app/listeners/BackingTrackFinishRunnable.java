/*
 * Runnable that brings the backing track page up to date: it reloads the track list and menu
 * items, redraws the list adapter and sets activity result code 678.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

public final class BackingTrackFinishRunnable implements Runnable {
    public final BackingTrackPageActivity activity;

    public BackingTrackFinishRunnable(BackingTrackPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshTrackList();
        activity.updateMenuItems();
        activity.trackAdapter.notifyDataSetChanged();
        activity.setResult(678);
    }
}
