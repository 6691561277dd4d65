/*
 * Applies a purchase update on the UI thread. On success it takes each purchased item's productId
 * from its JSON, clears the selected flag of the matching offers, rebinds both offers, and then
 * either leaves onboarding for MainActivity or sets a result on the host activity. On cancel or
 * failure it shows a toast and logs the response code. fragment.offers must already hold two
 * entries, as PurchaseResultRunnable builds them.
 */
package app.purchase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;

import app.billing.ToastHelper;

import com.android.billingclient.api.BillingResult;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.analytics.Analytics;

public class PurchaseUpdateRunnable implements Runnable {
    private final PurchaseFragment fragment;
    private final BillingResult billingResult;
    private final List purchases;

    public PurchaseUpdateRunnable(PurchaseFragment fragment, BillingResult billingResult, List purchases) {
        this.fragment = fragment;
        this.billingResult = billingResult;
        this.purchases = purchases;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void run() {
        // The post can run after the fragment has detached. Without a context, getString and the
        // toasts would fail, so the update is dropped.
        if (fragment.getContext() == null)
            return;

        int responseCode = billingResult.getResponseCode();
        if( responseCode == 0) { // success
            if(purchases!=null)
                for (Purchase purchase : (List<Purchase>) purchases) {
                    // Only completed purchases are handled; other states, such as pending, are
                    // skipped.
                    if (purchase.getPurchaseState() == 1) { // purchased
                        // productId stays null if the JSON can't be parsed. Null matches neither
                        // id, so the offers are rebound unchanged.
                        String productId = null;
                        try {
                            JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                            productId = jsonObject.getString( "productId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // "119" clears only the first offer's flag; "120" clears both.
                        if("119".equals(productId)) {
                            fragment.offers.get(0).selected = false;

                            fragment.trackEvent("Premium Purchase Successful");
                        } else if("120".equals(productId)) {
                            fragment.offers.get(0).selected = false;
                            fragment.offers.get(1).selected = false;

                            fragment.trackEvent("Premium Plus Purchase Successful");
                        }

                        // Rebinding happens for every purchased item, even one with an unknown id.
                        fragment.bindPremiumOffer(fragment.offers.get(0));
                        fragment.bindPremiumPlusOffer(fragment.offers.get(1));

                        // In onboarding the user goes straight to MainActivity. Otherwise result
                        // 678 is set for the caller, and the screen stays open.
                        if (fragment.isInOnboarding) {
                            fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
                            fragment.getActivity().finish();
                        } else {
                            fragment.getActivity().setResult(678);
                        }
                    }
                }
        } else {
            // Toast and logging share one try here, so a failing toast also skips the log. In the
            // failure branch the toast is outside the try.
            if (1 == responseCode) { // cancelled by the user
                try {
                    ToastHelper.postMessage(fragment.getContext(), fragment.getString(R.string.purchase_cancelled_message), Toast.LENGTH_LONG);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The code is logged as a string because the analytics map holds string
                    // values.
                    map.put("responseCode", String.valueOf(billingResult.getResponseCode()));
                    Analytics.logEvent(fragment.getContext(), "User cancelled purchase", map);
                } catch (Exception e) {
                }
            } else { // failed unexpectedly
                ToastHelper.postMessage(fragment.getContext(), fragment.getString(R.string.purchase_incomplete_message), Toast.LENGTH_LONG);
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("responseCode", String.valueOf(billingResult.getResponseCode()));
                    Analytics.logEvent(fragment.getContext(), "Purchase failed", map);
                } catch (Exception e) {
                }
            }
        }
    }
}
