package app.billing;

import e.d.a.a.BillingResult;
import e.d.a.a.ConsumeResponseListener;

public final class ConsumeListener implements ConsumeResponseListener {
	public final PurchaseManager manager;
	
	public ConsumeListener(PurchaseManager manager) {
        this.manager = manager;
    }
	
    @Override
    public final void onConsumeResponse(BillingResult result, String token) {
        // Only response code 0 counts as success, and every other code reports failure. The token
        // is not used.
        if (result.a == 0) {
            e.g.b.d.a_2.m0(manager.context, "Consumption Successful");
        } else {
        	e.g.b.d.a_2.m0(manager.context, "Consumption Unsuccessful");
        }
    }
}
