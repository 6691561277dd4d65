package app.purchase;

import app.billing.PurchaseManager.PurchaseListener;

import e.d.a.a.i_2;

import java.util.List;

public final class PurchasesListenerAdapter implements PurchaseListener {
    private final PurchaseFragment fragment;

    public PurchasesListenerAdapter(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchasesUpdated(i_2 billingResult, List purchases) {
        fragment.purchasesContainer.post(new PurchaseUpdateRunnable(fragment, billingResult, purchases));
    }
}
