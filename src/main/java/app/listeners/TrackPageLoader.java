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
        // trackId is read when call() runs, not at construction, so later changes to the activity
        // are seen.
        return BacktrackitApp.database.getTrackPage(this.activity.trackId);
    }
}
