package app.purchase;

import e.d.a.a.i_2;
import e.d.a.a.m_2;

import java.util.List;

public final class BillingListenerAdapter implements m_2 {
    private final PurchaseFragment fragment;

    public BillingListenerAdapter(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(i_2 billingResult, List purchases) {
        if (fragment.getContext() != null) {
            fragment.progressBar.post(new PurchaseResultRunnable(fragment, billingResult, purchases));
        }
    }
}
