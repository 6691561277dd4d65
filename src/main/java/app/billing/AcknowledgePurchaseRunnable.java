package app.billing;

import android.text.TextUtils;

import e.d.a.a.AcknowledgePurchaseParams;
import e.d.a.a.BillingClient;
import e.d.a.a.BillingClientImpl;
import e.d.a.a.BillingResult;
import e.d.a.a.k0;
import e.d.a.a.l0;
import e.d.a.a.w;
import e.d.a.a.x;
import e.g.b.c.h.i.u;
import f.a.q.Action;

/**
 * Sends an acknowledgement for one purchase token, and every outcome goes to AcknowledgeListener.
 */
public final class AcknowledgePurchaseRunnable implements Action {
	public final PurchaseManager manager;
	public final AcknowledgePurchaseParams params;
	
    public AcknowledgePurchaseRunnable(PurchaseManager manager, AcknowledgePurchaseParams params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public final void run() {
        PurchaseManager purchaseManager = manager;
        AcknowledgePurchaseParams acknowledgeParams = params;
        BillingClient client = purchaseManager.billingClient;
        AcknowledgeListener listener = AcknowledgeListener.INSTANCE;
        BillingClientImpl billingClient = (BillingClientImpl) client;
        x responseListener;
        BillingResult billingResult;
        int billingResponseCode;
        // The checks run in order: billingClient.c(), an empty token, then billingClient.l. The
        // first one that fails decides the code: 2, 26 or 27.
        if (!billingClient.c()) {
        	responseListener = billingClient.f;
        	billingResponseCode = 2;
        	billingResult = w.j;
        } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
            u.e("BillingClient", "Please provide a valid purchase token.");
            responseListener = billingClient.f;
            billingResult = w.g;
            billingResponseCode = 26;
        } else if (!billingClient.l) {
            responseListener = billingClient.f;
            billingResult = w.b;
            billingResponseCode = 27;
        } else {
            // run the acknowledge call asynchronously with a 30 second timeout
            if (billingClient.h(new k0(billingClient, acknowledgeParams, listener), 30000L, new l0(billingClient, listener), billingClient.d()) == null) {
                BillingResult timeoutResult = billingClient.f();
                billingClient.f.a(b.c0.a_2.z(25, 3, timeoutResult));
                listener.onAcknowledgePurchaseResponse(timeoutResult);
            }
            // The async path reports through its own listeners, so the shared reporting below must
            // not run as well.
            return;
        }

        responseListener.a(b.c0.a_2.z(billingResponseCode, 3, billingResult));
        listener.onAcknowledgePurchaseResponse(billingResult);
    }

}
