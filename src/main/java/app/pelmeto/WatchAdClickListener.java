/*
 * Loads a rewarded ad when the offer dialog's watch button is pressed. It shows the spinner, hides
 * the button and starts the load with a RewardLoadCallback holding the same views and reward
 * listener. That callback can then undo the loading state on failure or show the ad on success.
 */
package app.pelmeto;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.zallatix.backtrackit.activities.pelmeto.PelmeToActivity;

import app.ads.AdInstanceHolder;
import app.ads.AdUtils;

import java.util.Objects;

public final class WatchAdClickListener implements View.OnClickListener {
    public final PelmeToActivity activity;
    public final OnUserEarnedRewardListener rewardListener;
    public final ProgressBar progressBar;
    public final TextView statusView;

    public WatchAdClickListener(PelmeToActivity pelmeToActivity, ProgressBar progressBar, TextView textView, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        this.activity = pelmeToActivity;
        this.progressBar = progressBar;
        this.statusView = textView;
        this.rewardListener = onUserEarnedRewardListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PelmeToActivity pelmeToActivity = this.activity;
        ProgressBar progressBar = this.progressBar;
        TextView textView = this.statusView;
        OnUserEarnedRewardListener onUserEarnedRewardListener = this.rewardListener;
        // Throws NullPointerException before any view changes if no activity was given.
        Objects.requireNonNull(pelmeToActivity);
        // The spinner shows and the watch button hides so
        // it can't be pressed again while loading.
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        AdInstanceHolder adInstanceHolder = AdInstanceHolder.getInstance();
        RewardLoadCallback rewardLoadCallback = new RewardLoadCallback(pelmeToActivity, onUserEarnedRewardListener, progressBar, textView);
        Objects.requireNonNull(adInstanceHolder);
        // The request is built from the activity by AdUtils, and the outcome arrives on
        // rewardLoadCallback.
        RewardedAd.load(pelmeToActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdUtils.buildAdRequest(pelmeToActivity), rewardLoadCallback);
    }
}
