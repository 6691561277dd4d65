/*
 * Tracks how many track splits the user may still run, as a credit count kept in preferences. A
 * split needs at least one credit, each completed split spends one, and a successful purchase sets
 * the count to a fixed 20.
 */
package com.zallatix.backtrackit.splittrack;

import android.content.Context;

import com.zallatix.backtrackit.PreferenceHelper;

public class TrackSplitterPurchaseManager {

    private static TrackSplitterPurchaseManager sInstance;
    private final PreferenceHelper preferenceHelper;

    /**
     * Lazily creates the single instance; the preferences are always opened with the application
     * context.
     */
    public static synchronized TrackSplitterPurchaseManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new TrackSplitterPurchaseManager(context);
        }
        return sInstance;
    }

    private TrackSplitterPurchaseManager(Context context) {
        this.preferenceHelper = PreferenceHelper.getInstance(context.getApplicationContext());
    }

    public boolean isAllowedToSplitTrack() {
        // Zero or a negative count means no split is allowed.
        return preferenceHelper.getTrackSplitterCount() > 0;
    }

    public void onTrackSplitCompleted() {
        // Spends one credit, never going below zero; for example 3 becomes 2, and 0 stays 0.
        final int newCount = Math.max(0, preferenceHelper.getTrackSplitterCount() - 1);
        preferenceHelper.setTrackSplitterCount(newCount);
    }

    public int getNumberOfCreditsLeft() {
        return preferenceHelper.getTrackSplitterCount();
    }

    public void onCreditPurchaseSuccessful() {
        // Sets the count rather than adding to it: with 5 credits left, a purchase leaves 20, not
        // 25.
        preferenceHelper.setTrackSplitterCount(20);
    }
}
