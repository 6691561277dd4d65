package app.splittrack;

import com.zallatix.backtrackit.splittrack.SplitTracksListActivity;

/**
 * Pairs the list activity with the subscriptions made while loading its tracks.
 */
public class TracksListState {
    public SplitTracksListActivity activity;
    public f.a.o.a_2 disposables;

    public TracksListState(SplitTracksListActivity tracksListActivity) {
        this.activity = tracksListActivity;
        this.disposables = new f.a.o.a_2();
    }
}
