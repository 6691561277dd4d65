/*
 * Handles a tap on the split tracks list screen by calling SplitTrackActivity's static start
 * method with the list activity as its argument.
 */
package app.splittrack;

import android.view.View;

import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.SplitTracksListActivity;

public final class SplitTracksListClickListener implements View.OnClickListener {
    public final SplitTracksListActivity activity;

    @Override
    public final void onClick(View view) {
        SplitTracksListActivity activity = this.activity;
        SplitTrackActivity.start(activity);
    }

    public SplitTracksListClickListener(SplitTracksListActivity activity) {
        this.activity = activity;
    }
}
