/*
 * Player lifecycle event wrapper; its only defined code marks the player as destroyed.
 */
package com.zallatix.backtrackit.splittrack;

public class SplitTrackPlayerEvent {
    public int event;
    public final static int PLAYER_DESTROYED = 189;

    public SplitTrackPlayerEvent(int event) {
        this.event = event;
    }
}
