package app.splittrack;

import android.view.View;

import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;

import e.d.a.a.i_2;
import e.d.a.a.l_2;

import java.util.List;

import e.g.b.d.a_2;

/**
 * Runs on the UI thread with the product query result and shows either the product offer or the
 * unsupported message.
 */
public final class ProductListUpdater implements Runnable {
    public final TrackSplitterPurchaseActivity activity;
    public final i_2 billingResult;
    public final List productList;

    @Override
    public final void run() {
        TrackSplitterPurchaseActivity activity = this.activity;
        i_2 result = this.billingResult;
        List list = this.productList;

        // Hide the loading bar now that we have the product listing
        activity.progressBar.setVisibility(View.GONE);

        // If for some reason the GPlay billing interface is not supported, display a message
        // to the user
        boolean billingNotSupported = (result.a != 0 ||  list.isEmpty());
        if(billingNotSupported) {
            activity.messageTextView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.noteTextView.setVisibility(View.GONE);
            activity.noteTitleTextView.setVisibility(View.GONE);
            activity.descriptionTextView.setVisibility(View.GONE);
            activity.creditView.setVisibility(View.GONE);

            a_2.m0(activity, "Track Splitter Purchase not supported");
            return;
        }

        // Otherwise retrieve and display the product information
        l_2 product = (l_2)list.get(0);
        // Kept for the buy button: as long as this stays null, a buy click starts no purchase.
        activity.billingClient = product;
        activity.noteTextView.setVisibility(View.VISIBLE);
        activity.noteTitleTextView.setVisibility(View.VISIBLE);
        activity.descriptionTextView.setVisibility(View.VISIBLE);
        activity.creditView.setVisibility(View.VISIBLE);

        activity.priceTextView.setText(product.a().a);

        // Show the product description
        String description = product.f;
        activity.creditsDescriptionTextView.setText(description);
    }

    public ProductListUpdater(TrackSplitterPurchaseActivity activity, i_2 billingResult, List productList) {
        this.activity = activity;
        this.billingResult = billingResult;
        this.productList = productList;
    }
}
