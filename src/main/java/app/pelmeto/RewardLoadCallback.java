/*
 * Handles the result of loading a rewarded ad for the save-file offer dialog. On failure it hides
 * the spinner and shows the watch button again, disabled and dimmed, with an apology text. On
 * success it shows the ad only while the activity's dialog is still open. It wires an AdCallback
 * that closes the dialog afterwards and the reward listener that starts the download.
 */
package app.pelmeto;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zallatix.backtrackit.activities.pelmeto.PelmeToActivity;

public class RewardLoadCallback extends RewardedAdLoadCallback {
    public final PelmeToActivity activity;
    public final OnUserEarnedRewardListener rewardListener;
    public final ProgressBar progressBar;
    public final TextView statusView;

    public RewardLoadCallback(PelmeToActivity pelmeToActivity, OnUserEarnedRewardListener onUserEarnedRewardListener, ProgressBar progressBar, TextView textView) {
        this.activity = pelmeToActivity;
        this.rewardListener = onUserEarnedRewardListener;
        this.progressBar = progressBar;
        this.statusView = textView;
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Reverses the loading state WatchAdClickListener set up; disabling the button stops its
        // click listener from starting another load from this dialog.
        this.progressBar.setVisibility(View.GONE);
        this.statusView.setVisibility(View.VISIBLE);
        this.statusView.setEnabled(false);
        this.statusView.setAlpha(0.6f);
        this.statusView.setText("Sorry, Ad couldn't be loaded.");
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public void onAdLoaded(RewardedAd rewardedAd) {
        // Only show the ad while the offer dialog is still open
        if (this.activity.actionMode.isShowing()) {
            rewardedAd.setFullScreenContentCallback(new AdCallback(this));
            rewardedAd.show(this.activity, this.rewardListener);
        }
    }
}
