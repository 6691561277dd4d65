/*
 * Wraps a billing acknowledgement as an RxJava Action so that a caller can run it on a scheduler.
 * When run, it sends the stored params to the manager's billing client and routes the reply to the
 * shared AcknowledgeListener.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import io.reactivex.functions.Action;

public final class AcknowledgePurchaseRunnable implements Action {
	public final PurchaseManager manager;
	public final AcknowledgePurchaseParams params;
	
    public AcknowledgePurchaseRunnable(PurchaseManager manager, AcknowledgePurchaseParams params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public final void run() {
        manager.billingClient.acknowledgePurchase(params, AcknowledgeListener.INSTANCE);
    }

}
