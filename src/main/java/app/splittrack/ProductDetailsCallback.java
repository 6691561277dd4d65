/*
 * Receives the Play Billing product details reply and posts a ProductListUpdater to the progress
 * bar. This makes the view changes run on the main thread.
 */
package app.splittrack;

import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final TrackSplitterPurchaseActivity activity;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        TrackSplitterPurchaseActivity activity = this.activity;
        activity.progressBar.post(new ProductListUpdater(activity, billingResult, list));
    }

    public ProductDetailsCallback(TrackSplitterPurchaseActivity activity) {
        this.activity = activity;
    }
}
