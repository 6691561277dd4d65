/*
 * Starts the purchase of the Premium offer when its upgrade button is clicked, after logging the
 * click. The product details come from the TrackWrapper. When they are missing, an error toast is
 * shown instead of the billing flow.
 */
package app.purchase;

import android.view.View;
import android.widget.Toast;

import com.zallatix.backtrackit.R;

import app.billing.PurchaseManager;
import app.billing.ToastHelper;
import app.model.TrackWrapper;

import com.android.billingclient.api.ProductDetails;

public final class PremiumClickListener implements View.OnClickListener {
    private final PurchaseFragment fragment;
    private final TrackWrapper purchase;

    public PremiumClickListener(PurchaseFragment fragment, TrackWrapper purchase) {
        this.fragment = fragment;
        this.purchase = purchase;
    }

    @Override
    public final void onClick(View view) {
        // track is read at click time, not when the listener is built.
        ProductDetails track = purchase.track;

        // The click is logged even when no purchase can start.
        fragment.trackEvent("Clicked Upgrade Premium");

        if (track != null) {
            PurchaseManager.getInstance(fragment.getContext()).launchBillingFlow(fragment.getActivity(), track);
        } else {
            ToastHelper.postMessage(fragment.getContext(), fragment.getString(R.string.purchase_error_message), Toast.LENGTH_SHORT);
        }
    }
}
