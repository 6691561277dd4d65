package app.splittrack;

import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;

import e.d.a.a.i_2;
import e.d.a.a.m_2;

import java.util.List;

public final class ProductDetailsCallback implements m_2 {
    public final TrackSplitterPurchaseActivity activity;

    @Override
    public final void a(i_2 billingResult, List list) {
        TrackSplitterPurchaseActivity activity = this.activity;
        // Hands the query result to ProductListUpdater on the UI thread by posting through the
        // progress bar, because that runnable changes views.
        activity.progressBar.post(new ProductListUpdater(activity, billingResult, list));
    }

    public ProductDetailsCallback(TrackSplitterPurchaseActivity activity) {
        this.activity = activity;
    }
}
