package app.splittrack;

import app.billing.PurchaseManager;
import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;

import e.d.a.a.i_2;

import java.util.List;

public final class PurchaseUpdateListener implements PurchaseManager.PurchaseListener {
    public final TrackSplitterPurchaseActivity activity;

    @Override
    public final void onPurchasesUpdated(i_2 billingResult, List list) {
        TrackSplitterPurchaseActivity activity = this.activity;
        // Posting to a view runs the handler on the UI thread, which it needs because it shows
        // toasts and finishes the activity.
        activity.progressBar.post(new PurchaseResultHandler(activity, billingResult, list));
    }

    public PurchaseUpdateListener(TrackSplitterPurchaseActivity activity) {
        this.activity = activity;
    }
}
