/*
 * Reward callback for a backing track ad. When the user earns the reward, the current track's ID
 * is added to TrackKeyRegistry.keys, and the page then redraws its adapter, track list and menu.
 */
package app.listeners;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.zallatix.backtrackit.activities.BackingTrackPageActivity;
import com.zallatix.backtrackit.objects.BackingTrack;

import app.cache.TrackKeyRegistry;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final RewardedAdLoader2 loadCallback;

    public RewardEarnedListener(RewardedAdLoader2 loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // The activity comes from the loader this listener was built with, not from the reward
        // item.
        BackingTrackPageActivity activity = loadCallback.activity;
        BackingTrack track = activity.backingTrack;
        TrackKeyRegistry.keys.add(track.trackID);
        activity.trackAdapter.notifyDataSetChanged();
        activity.refreshTrackList();
        activity.updateMenuItems();
    }
}
