/*
 * Click handler on the backing track page that starts loading a rewarded ad to unlock the track.
 * It logs the click and swaps the text view for the progress bar. It then passes a
 * RewardedAdLoader2 that holds the activity and both views to RewardedAd.load.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

import app.ads.AdInstanceHolder;
import app.ads.AdUtils;

import java.util.Objects;

public final class UnlockTrackAdClickListener implements View.OnClickListener {
    public final BackingTrackPageActivity activity;
    public final ProgressBar progressBar;
    public final TextView textView;

    public UnlockTrackAdClickListener(BackingTrackPageActivity activity, ProgressBar progressBar, TextView textView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        BackingTrackPageActivity activity = this.activity;
        ProgressBar progressBar = this.progressBar;
        TextView textView = this.textView;
        activity.logPageEvent("User clicked on watch rewarded video ad to unlock track");
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        AdInstanceHolder adInstanceHolder = AdInstanceHolder.getInstance();
        // The activity field of this loader is what RewardEarnedListener reads when that listener
        // is built around a RewardedAdLoader2.
        RewardedAdLoader2 loadCallback = new RewardedAdLoader2(activity, progressBar, textView);
        // Unlike UnlockRewardedClickListener, this handler does not pause playback before the
        // load.
        Objects.requireNonNull(adInstanceHolder);
        RewardedAd.load(activity, "YOUR_BACKING_TRACK_REWARDED_AD_UNIT_ID", AdUtils.buildAdRequest(activity), loadCallback);
    }
}
