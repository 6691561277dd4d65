/*
 * Action name constants for start, resume, pause and stop commands to the split-track player. They
 * share the package-qualified prefix so they stay distinct.
 */
package com.zallatix.backtrackit.splittrack;

public class SplitTrackPlayerActions {
    public static final String ACTION_START = "com.zallatix.backtrackit.splittrack.event.START";
    public static final String ACTION_RESUME = "com.zallatix.backtrackit.splittrack.event.RESUME";
    public static final String ACTION_PAUSE = "com.zallatix.backtrackit.splittrack.event.PAUSE";
    public static final String ACTION_STOP = "com.zallatix.backtrackit.splittrack.event.STOP";
}
