/*
 * Receives purchase updates from PurchaseManager and posts a PurchaseResultHandler to the
 * activity's progress bar. This moves result handling onto the main thread, where it may show
 * toasts, log events and finish the activity.
 */
package app.splittrack;

import app.billing.PurchaseManager;
import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseUpdateListener implements PurchaseManager.PurchaseListener {
    public final TrackSplitterPurchaseActivity activity;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        TrackSplitterPurchaseActivity activity = this.activity;
        activity.progressBar.post(new PurchaseResultHandler(activity, billingResult, list));
    }

    public PurchaseUpdateListener(TrackSplitterPurchaseActivity activity) {
        this.activity = activity;
    }
}
