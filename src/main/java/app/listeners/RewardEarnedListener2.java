/*
 * When the user earns a rewarded-ad reward, records the current time as the last precache time.
 * Unless the song info activity is finishing, it then runs the save dialog task on the UI thread.
 */
package app.listeners;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.zallatix.backtrackit.activities.SongInfoActivity;

import app.ads.AdUtils;

import java.util.Objects;

public final class RewardEarnedListener2 implements OnUserEarnedRewardListener {
    public final RewardedAdLoader adCallback;

    public RewardEarnedListener2(RewardedAdLoader rewardedAdLoader) {
        this.adCallback = rewardedAdLoader;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdLoader rewardedAdLoader = this.adCallback;
        Objects.requireNonNull(rewardedAdLoader);
        // Set before the finishing check, so the time is recorded even when nothing is shown.
        AdUtils.lastPrecacheTime = System.currentTimeMillis();
        final SongInfoActivity songInfoActivity = rewardedAdLoader.activity;
        if (!songInfoActivity.isFinishing()) {
            songInfoActivity.runOnUiThread(new SongInfoSaveDialogTask(songInfoActivity));
        }
    }
}
