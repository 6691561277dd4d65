/*
 * Keeps an in-memory record, for the whole process, of which backing tracks have been rewarded.
 */
package com.zallatix.backtrackit.data;

import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.HashSet;

public class RewardedBackingTracksManager {

    /**
     * Holds trackID values only. Adding a track twice has no further effect, and the set is empty
     * again whenever the process restarts.
     */
    public static HashSet<String> sRewardedTracks = new HashSet<>();

    public static void addBackingTrack(BackingTrack track) {
        sRewardedTracks.add(track.trackID);
    }

    public static boolean isBackingTrackRewarded(BackingTrack track) {
        return sRewardedTracks.contains(track.trackID);
    }
}
