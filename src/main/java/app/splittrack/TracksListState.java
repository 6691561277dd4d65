/*
 * Shared state for the split-tracks list load: the activity to update and the CompositeDisposable
 * that TracksListObserver adds its subscription to.
 */
package app.splittrack;

import com.zallatix.backtrackit.splittrack.SplitTracksListActivity;
import io.reactivex.disposables.CompositeDisposable;

public class TracksListState {
    public SplitTracksListActivity activity;
    public CompositeDisposable disposables;

    public TracksListState(SplitTracksListActivity tracksListActivity) {
        this.activity = tracksListActivity;
        this.disposables = new CompositeDisposable();
    }
}
