/*
 * Closes the rewarded-ad dialog of the owner's activity both when the full-screen ad is dismissed
 * and when it fails to show.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAdFullScreenCallback extends FullScreenContentCallback {

    public final RewardedAdLoader2 owner;

    public RewardedAdFullScreenCallback(RewardedAdLoader2 owner) {
        this.owner = owner;
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        // The isShowing check skips dismissal when the dialog is already closed.
        if (owner.activity.adDialog.isShowing()) {
            owner.activity.adDialog.dismiss();
        }
    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (owner.activity.adDialog.isShowing()) {
            owner.activity.adDialog.dismiss();
        }
    }

}
