/*
 * Closes the offer dialog once the rewarded ad's full-screen content is gone, whether the user
 * dismissed it or it failed to show. Both callbacks reach the dialog through the
 * RewardLoadCallback that created this object, and dismiss it only if it is still showing.
 */
package app.pelmeto;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCallback extends FullScreenContentCallback {
    public final RewardLoadCallback loadCallback;

    public AdCallback(RewardLoadCallback rewardLoadCallback) {
        this.loadCallback = rewardLoadCallback;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        if (this.loadCallback.activity.actionMode.isShowing()) {
            this.loadCallback.activity.actionMode.dismiss();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (this.loadCallback.activity.actionMode.isShowing()) {
            this.loadCallback.activity.actionMode.dismiss();
        }
    }
}
