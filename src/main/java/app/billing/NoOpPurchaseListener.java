/*
 * Supplies one shared purchase-history callback whose handler does nothing, so every history
 * result and its list are discarded.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

public final class NoOpPurchaseListener implements PurchaseHistoryResponseListener {
    public static final NoOpPurchaseListener INSTANCE = new NoOpPurchaseListener();

    @Override
    public final void onPurchaseHistoryResponse(BillingResult result, List purchases) {
    }
}
