/*
 * Starts the in-app purchase when the buy button is tapped. The tap is always logged, but the
 * billing flow only launches once ProductListUpdater has stored the product in the activity's
 * billingClient field.
 */
package app.splittrack;

import android.view.View;

import app.billing.PurchaseManager;
import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;
import app.analytics.Analytics;


// Intercepts clicks on the buy button in the purchase activity and launches the IAP UI
public final class BuyButtonClickListener implements View.OnClickListener {
    public final TrackSplitterPurchaseActivity activity;

    @Override
    public final void onClick(View view) {
        TrackSplitterPurchaseActivity activity = this.activity;
        Analytics.logEvent(activity, "Track Splitter User clicked on Buy button");
        // The field is null until a product listing has loaded, so an early tap is logged without
        // opening any purchase screen.
        if(activity.billingClient != null) {
            PurchaseManager purchaseManager = PurchaseManager.getInstance(activity);
            purchaseManager.launchBillingFlow(activity, activity.billingClient);
        }
    }

    public BuyButtonClickListener(TrackSplitterPurchaseActivity activity) {
        this.activity = activity;
    }
}
