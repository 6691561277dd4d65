/*
 * Runs on the UI thread with a product details reply and puts the purchase screen into one of two
 * states. If the query failed or returned nothing, it shows a not-supported message. Otherwise it
 * shows the first product's price and description along with the note and credit views. The chosen
 * ProductDetails is stored in the activity's billingClient field, which BuyButtonClickListener
 * checks before launching the billing flow.
 */
package app.splittrack;

import android.view.View;

import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;
import app.analytics.Analytics;


public final class ProductListUpdater implements Runnable {
    public final TrackSplitterPurchaseActivity activity;
    public final BillingResult billingResult;
    public final List productList;

    @Override
    public final void run() {
        TrackSplitterPurchaseActivity activity = this.activity;
        BillingResult result = this.billingResult;
        List list = this.productList;

        // Hide the loading bar now that we have the product listing
        activity.progressBar.setVisibility(View.GONE);

        // If for some reason the GPlay billing interface is not supported, display a message
        // to the user
        boolean billingNotSupported = (result.getResponseCode() != 0 ||  list.isEmpty());
        if(billingNotSupported) {
            activity.messageTextView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.noteTextView.setVisibility(View.GONE);
            activity.noteTitleTextView.setVisibility(View.GONE);
            activity.descriptionTextView.setVisibility(View.GONE);
            activity.creditView.setVisibility(View.GONE);

            Analytics.logEvent(activity, "Track Splitter Purchase not supported");
            return;
        }

        // Otherwise retrieve and display the product information
        ProductDetails product = (ProductDetails)list.get(0);
        activity.billingClient = product;
        activity.noteTextView.setVisibility(View.VISIBLE);
        activity.noteTitleTextView.setVisibility(View.VISIBLE);
        activity.descriptionTextView.setVisibility(View.VISIBLE);
        activity.creditView.setVisibility(View.VISIBLE);

        // getOneTimePurchaseOfferDetails must return a value here, so the product has to be a
        // one-time in-app item rather than a subscription.
        activity.priceTextView.setText(product.getOneTimePurchaseOfferDetails().getFormattedPrice());

        // Show the product description
        String description = product.getDescription();
        activity.creditsDescriptionTextView.setText(description);
    }

    public ProductListUpdater(TrackSplitterPurchaseActivity activity, BillingResult billingResult, List productList) {
        this.activity = activity;
        this.billingResult = billingResult;
        this.productList = productList;
    }
}
