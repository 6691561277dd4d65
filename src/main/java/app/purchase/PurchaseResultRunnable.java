/*
 * Binds the product-details answer to the purchase screen on the UI thread. It hides the progress
 * bar first. On success it builds the fragment's two offers from the returned products and binds
 * them. On failure it wires both upgrade buttons to an unavailability message. In both cases the
 * close button is updated last.
 */
package app.purchase;

import android.view.View;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.model.TrackWrapper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseResultRunnable implements Runnable {
    private final PurchaseFragment fragment;
    private final BillingResult billingResult;
    private final List purchases;

    public PurchaseResultRunnable(PurchaseFragment fragment, BillingResult billingResult, List purchases) {
        this.fragment = fragment;
        this.billingResult = billingResult;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        fragment.progressBar.setVisibility(View.GONE);

        // Response code 0 means the request succeeded.
        // Both products must be in the answer, since both offers are bound below.
        if (billingResult.getResponseCode() == 0 && purchases.size() > 1) {
            // Sorting by product id makes the lower id offer 0 and the higher id offer 1, whatever
            // order the answer used; later code relies on that position.
            Collections.sort(purchases, TitleComparator.BY_TITLE);

            fragment.offers = new ArrayList<>();
            // The second TrackWrapper argument depends on user status. For the first offer it is
            // true only if the user is neither paid nor Premium Plus. For the second it is true
            // for any user without Premium Plus.
            fragment.offers.add(new TrackWrapper((ProductDetails) purchases.get(0), !BacktrackitApp.get().isPaidUser() && !BacktrackitApp.get().isPremiumPlus()));
            fragment.offers.add(new TrackWrapper((ProductDetails) purchases.get(1), !BacktrackitApp.get().isPremiumPlus()));

            fragment.purchasesContainer.setVisibility(View.VISIBLE);
            fragment.bindPremiumOffer(fragment.offers.get(0));
            fragment.bindPremiumPlusOffer(fragment.offers.get(1));
        } else {
            fragment.purchasesContainer.setVisibility(View.VISIBLE);
            // The Premium button gets MessageClickListener2 and the Premium Plus button gets
            // MessageClickListener, both with the same message. The buttons are found inside each
            // offer container.
            fragment.premiumOfferContainer.findViewById(R.id.upgradeButton).setOnClickListener(new MessageClickListener2(fragment,"Upgrading is unavailable due to a Google billing issue.\n\nContinue to use Backtrackit as a free user."));
            fragment.premiumPlusOfferContainer.findViewById(R.id.upgradeButton).setOnClickListener(new MessageClickListener(fragment,"Upgrading is unavailable due to a Google billing issue.\n\nContinue to use Backtrackit as a free user."));
            fragment.trackEvent("Purchase not supported");
        }

        fragment.updateCloseButton();
    }
}
