/*
 * Loads the rewarded ad behind the song info screen's watch-video dialog. A loaded ad is shown
 * only while that dialog is still open, with a dismiss callback and a reward listener attached. A
 * failed load hides the progress bar and shows an error message in the message view.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SongInfoActivity;

public class RewardedAdLoader extends RewardedAdLoadCallback {
    public final SongInfoActivity activity;
    public final ProgressBar progressBar;
    public final TextView messageView;

    public RewardedAdLoader(SongInfoActivity songInfoActivity, ProgressBar progressBar, TextView textView) {
        this.activity = songInfoActivity;
        this.progressBar = progressBar;
        this.messageView = textView;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // If the dialog was closed during loading, the ad is dropped and never shown.
        if (this.activity.getWatchVideoAdDialog().isShowing()) {
            rewardedAd.setFullScreenContentCallback(new AdDismissCallback(this));
            rewardedAd.show(this.activity, new RewardEarnedListener2(this));
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The error message is shown disabled and dimmed to
        // 60% alpha.
        this.progressBar.setVisibility(View.GONE);
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setEnabled(false);
        this.messageView.setAlpha(0.6f);
        this.messageView.setText(this.activity.getString(R.string.ad_loading_error_message));
    }
}
