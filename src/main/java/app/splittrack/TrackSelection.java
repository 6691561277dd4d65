/*
 * Pairs a list index with an optional SplitTrackResult; the one-argument constructor leaves result
 * null.
 */
package app.splittrack;

import com.zallatix.backtrackit.splittrack.SplitTrackResult;

public class TrackSelection {
    public int index;
    public SplitTrackResult result;

    public TrackSelection(int index) {
        this.index = index;
    }

    public TrackSelection(int index, SplitTrackResult result) {
        this.index = index;
        this.result = result;
    }
}
