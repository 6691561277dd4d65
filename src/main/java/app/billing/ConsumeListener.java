/*
 * Reports the outcome of consuming a purchase to analytics, using the manager's context.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import app.analytics.Analytics;

public final class ConsumeListener implements ConsumeResponseListener {
	public final PurchaseManager manager;
	
	public ConsumeListener(PurchaseManager manager) {
        this.manager = manager;
    }
	
    @Override
    public final void onConsumeResponse(BillingResult result, String token) {
        // Code 0 is the billing library's OK response; any other code logs the unsuccessful event.
        // The purchase token is not used.
        if (result.getResponseCode() == 0) {
            Analytics.logEvent(manager.context, "Consumption Successful");
        } else {
        	Analytics.logEvent(manager.context, "Consumption Unsuccessful");
        }
    }
}
