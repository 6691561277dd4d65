package app.listeners;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

import java.util.concurrent.Callable;

public class TrackPageLoader implements Callable {
    public final BackingTrackPageActivity activity;

    public TrackPageLoader(BackingTrackPageActivity activity) {
        this.activity = activity;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // The track is read when call() runs, not at construction, so later changes to the activity
        // are seen. The answer is its favourite flag, which FavoriteObserver takes.
        return BacktrackitApp.database.isTrackFavorite(this.activity.backingTrack);
    }
}
