/*
 * Carries the outcome of a split-track job as an event code, plus the resulting track when one
 * exists.
 */
package com.zallatix.backtrackit.splittrack;

public class SplitTrackEvent {
    public int event;
    public SplitTrackResult splitTrackResult;

    /**
     * Outcome codes for the event field: completed, canceled or failed.
     */
    public final static int SPLIT_TRACK_COMPLETE = 11;
    public final static int SPLIT_TRACK_CANCELED = 12;
    public final static int SPLIT_TRACK_FAIL = 13;

    /**
     * Leaves splitTrackResult null, which suits the canceled and failed outcomes that have no
     * result.
     */
    public SplitTrackEvent(int event) {
        this.event = event;
    }

    public SplitTrackEvent(int event, SplitTrackResult splitTrackResult) {
        this.event = event;
        this.splitTrackResult = splitTrackResult;
    }
}
