package app.purchase;

import android.view.View;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.model.TrackWrapper;

import e.d.a.a.i_2;
import e.d.a.a.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseResultRunnable implements Runnable {
    private final PurchaseFragment fragment;
    private final i_2 billingResult;
    private final List purchases;

    public PurchaseResultRunnable(PurchaseFragment fragment, i_2 billingResult, List purchases) {
        this.fragment = fragment;
        this.billingResult = billingResult;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        fragment.progressBar.setVisibility(View.GONE);

        // Response code 0 means the request succeeded.
        if (billingResult.a == 0 && !purchases.isEmpty()) {
            Collections.sort(purchases, TitleComparator.BY_TITLE);

            fragment.offers = new ArrayList<>();
            fragment.offers.add(new TrackWrapper((l_2) purchases.get(0), !BacktrackitApp.subscriptionState.isPremium() && !BacktrackitApp.subscriptionState.isPremiumPlus()));
            fragment.offers.add(new TrackWrapper((l_2) purchases.get(1), !BacktrackitApp.subscriptionState.isPremiumPlus()));

            fragment.purchasesContainer.setVisibility(View.VISIBLE);
            fragment.bindPremiumOffer(fragment.offers.get(0));
            fragment.bindPremiumPlusOffer(fragment.offers.get(1));
        } else {
            fragment.purchasesContainer.setVisibility(View.VISIBLE);
            fragment.premiumOfferContainer.findViewById(R.id.upgradeButton).setOnClickListener(new MessageClickListener2(fragment,"Upgrading is unavailable due to a Google billing issue.\n\nContinue to use Backtrackit as a free user."));
            fragment.premiumPlusOfferContainer.findViewById(R.id.upgradeButton).setOnClickListener(new MessageClickListener(fragment,"Upgrading is unavailable due to a Google billing issue.\n\nContinue to use Backtrackit as a free user."));
            fragment.trackEvent("Purchase not supported");
        }

        fragment.updateCloseButton();
    }
}
