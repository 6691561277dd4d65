/*
 * Closes the watch-video dialog of the song info activity once a rewarded ad leaves the screen or
 * fails to show. It reaches that activity through the loader that created this callback.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdDismissCallback extends FullScreenContentCallback {
    public final RewardedAdLoader adLoader;

    public AdDismissCallback(RewardedAdLoader rewardedAdLoader) {
        this.adLoader = rewardedAdLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The dialog is dismissed only while it is showing; both callbacks run the same check.
        if (this.adLoader.activity.getWatchVideoAdDialog().isShowing()) {
            this.adLoader.activity.getWatchVideoAdDialog().dismiss();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (this.adLoader.activity.getWatchVideoAdDialog().isShowing()) {
            this.adLoader.activity.getWatchVideoAdDialog().dismiss();
        }
    }
}
