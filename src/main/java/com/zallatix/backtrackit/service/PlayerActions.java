/*
 * Holds the action strings for player commands as static constants, with no state or behavior. All
 * fourteen share one prefix and differ only in their last segment, so that suffix alone tells two
 * actions apart.
 */
package com.zallatix.backtrackit.service;

public class PlayerActions {
    public static final String ACTION_PLAY_PAUSE = "com.zallatix.backtrackit.event.PLAYPAUSE";

    public static final String ACTION_NEXT = "com.zallatix.backtrackit.event.NEXT";

    public static final String ACTION_PREV = "com.zallatix.backtrackit.event.PREV";

    public static final String ACTION_LOOP = "com.zallatix.backtrackit.event.LOOP";

    public static final String ACTION_EXIT_LOOP = "com.zallatix.backtrackit.event.EXITLOOP";

    public static final String ACTION_STOP = "com.zallatix.backtrackit.event.STOP";

    public static final String ACTION_PLAY_LOOP = "com.zallatix.backtrackit.event.PLAYLOOP";

    public static final String ACTION_TOGGLE_PLAY = "com.zallatix.backtrackit.event.TOGGLEPLAY";

    public static final String ACTION_PLAY = "com.zallatix.backtrackit.event.PLAY";

    public static final String ACTION_PAUSE = "com.zallatix.backtrackit.event.PAUSE";

    public static final String ACTION_START = "com.zallatix.backtrackit.event.START";

    public static final String ACTION_LOOP_MS = "com.zallatix.backtrackit.event.LOOPMS";

    public static final String ACTION_LAUNCH_APP = "com.zallatix.backtrackit.event.LAUNCHAPP";

    /**
     * Its suffix is lower case, unlike the others; Java string comparison is case-sensitive, so it
     * must be matched exactly as written.
     */
    public static final String ACTION_UPDATE_MUSIC_MATCH = "com.zallatix.backtrackit.event.musicmatch";

}
