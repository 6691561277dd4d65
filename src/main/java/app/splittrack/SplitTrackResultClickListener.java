/*
 * Click handler for one row of the split results list. It holds the row's view holder and result,
 * and on a tap passes that result to the view holder's TrackListListener.
 */
package app.splittrack;

import android.view.View;

import app.ui.TrackListAdapter;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;

public final class SplitTrackResultClickListener implements View.OnClickListener {
    public final TrackResultViewHolder viewHolder;
    public final SplitTrackResult result;

    public SplitTrackResultClickListener(TrackResultViewHolder viewHolder, SplitTrackResult splitTrackResult) {
        this.viewHolder = viewHolder;
        this.result = splitTrackResult;
    }

    @Override
    public final void onClick(View view) {
        SplitTrackResult result = this.result;

        // Notify any listeners that we opened a split track result
        TrackListAdapter.TrackListListener listener = viewHolder.clickListener;
        // With no listener set, the tap is ignored.
        if(listener != null) {
            listener.onSplitResultSelected(result);
        }
    }
}
