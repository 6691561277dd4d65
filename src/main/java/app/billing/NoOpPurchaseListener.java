package app.billing;

import e.d.a.a.BillingResult;
import e.d.a.a.PurchaseHistoryResponseListener;

import java.util.List;

/**
 * A shared listener that ignores every purchase history response, errors included.
 */
public final class NoOpPurchaseListener implements PurchaseHistoryResponseListener {
    public static final NoOpPurchaseListener INSTANCE = new NoOpPurchaseListener();

    @Override
    public final void onPurchaseHistoryResponse(BillingResult result, List purchases) {
    }
}
