/*
 * Forwards purchase updates from PurchaseManager to the purchase fragment. Posting a
 * PurchaseUpdateRunnable to its purchases container means the update is handled on the UI thread,
 * not the callback's thread.
 */
package app.purchase;

import app.billing.PurchaseManager.PurchaseListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchasesListenerAdapter implements PurchaseListener {
    private final PurchaseFragment fragment;

    public PurchasesListenerAdapter(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        fragment.purchasesContainer.post(new PurchaseUpdateRunnable(fragment, billingResult, purchases));
    }
}
