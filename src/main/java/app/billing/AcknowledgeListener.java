/*
 * Receives the result of a purchase acknowledgement and only writes a debug log line.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public static final AcknowledgeListener INSTANCE = new AcknowledgeListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // The result is never inspected, so a failed acknowledgement logs the same message as a
        // successful one.
        Log.d("PurchaseManager", "purchase acknowledged");
    }
}
