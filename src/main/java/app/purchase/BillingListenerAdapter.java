/*
 * Receives the product-details answer from the billing library and passes it to
 * PurchaseResultRunnable. Posting to the fragment's progress bar means the answer is handled on
 * the UI thread.
 */
package app.purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class BillingListenerAdapter implements ProductDetailsResponseListener {
    private final PurchaseFragment fragment;

    public BillingListenerAdapter(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> purchases) {
        // With no context, the fragment is detached, so the answer is dropped instead of being
        // bound to views.
        if (fragment.getContext() != null) {
            fragment.progressBar.post(new PurchaseResultRunnable(fragment, billingResult, purchases));
        }
    }
}
