/*
 * Load callback for a rewarded ad on BackingTrackPageActivity. On success it shows the ad only
 * while adDialog is still open, and registers full-screen and reward callbacks built from this
 * loader. On failure it swaps the dialog's progress bar for a disabled, dimmed message.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

public class RewardedAdLoader2 extends RewardedAdLoadCallback {

    public final BackingTrackPageActivity activity;
    public final ProgressBar progressBar;
    public final TextView messageView;

    public RewardedAdLoader2(BackingTrackPageActivity activity, ProgressBar progressBar, TextView messageView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        // If the user closed the dialog while the ad loaded, the ad is not shown.
        if (activity.adDialog.isShowing()) {
            ad.setFullScreenContentCallback(new RewardedAdFullScreenCallback(this));
            ad.show(activity, new RewardEarnedListener(this));
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // The message is disabled and drawn at 60 percent opacity.
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setEnabled(false);
        messageView.setAlpha(0.6f);
        messageView.setText("Sorry, Ad couldn't be loaded.");
    }
}
