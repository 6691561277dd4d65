/*
 * Starts the track download once the user earns the reward. SaveFileClickListener creates it for
 * the current preview view, and RewardLoadCallback passes it to RewardedAd.show.
 */
package app.pelmeto;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.zallatix.backtrackit.activities.pelmeto.PreviewSplitTrackView;

public final class AdRewardListener implements OnUserEarnedRewardListener {
    public final PreviewSplitTrackView view;

    public AdRewardListener(PreviewSplitTrackView previewSplitTrackView) {
        this.view = previewSplitTrackView;
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public final void onUserEarnedReward(RewardItem rewardItem) {
        this.view.downloadTrack();
    }
}
