/*
 * Runs on the UI thread with the outcome of a purchase flow. On an OK response it checks each
 * purchase, and for one in the purchased state whose JSON names product "200", it logs success and
 * finishes the activity. A cancelled flow and any other failure each show a long toast and log an
 * analytics event that includes the response code.
 */
package app.splittrack;

import android.app.Activity;
import android.widget.Toast;

import app.billing.ToastHelper;
import com.android.billingclient.api.Purchase;
import com.zallatix.backtrackit.splittrack.TrackSplitterPurchaseActivity;

import com.android.billingclient.api.BillingResult;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.analytics.Analytics;

public final class PurchaseResultHandler implements Runnable {
    public final TrackSplitterPurchaseActivity activity;
    public final BillingResult billingResult;
    public final List purchases;

    @Override
    public final void run() {
        Activity activity = this.activity;
        BillingResult result = this.billingResult;
        List<Purchase> purchases = this.purchases;

        int responseCode = result.getResponseCode();
        // 0 is BillingResponseCode.OK in the Play Billing library.
        if(responseCode == 0) {
            // A null purchase list means there is nothing to process.
            if(purchases != null) {
                for(int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = (Purchase)purchases.get(i);
                    int purchaseState = purchase.getPurchaseState();
                    // 1 is PurchaseState.PURCHASED, so pending purchases are skipped here.
                    if(purchaseState == 1) {
                        // Extract product ID from the purchase
                        String productId = null;
                        // The product ID is read from the raw purchase JSON. If parsing fails,
                        // productId stays null and the match below fails, so that purchase is
                        // ignored.
                        try {
                            JSONObject data = new JSONObject(purchase.getOriginalJson());
                            productId = data.getString("productId");
                        } catch(JSONException exception) {
                            exception.printStackTrace();
                        }

                        // The literal comes first, so a null productId simply does not match.
                        if("200".equals(productId)) {
                            Analytics.logEvent(activity, "Track Splitter Purchase successful");
                            activity.finish();
                        }
                    }
                }
            }
        } else {
            // 1 is BillingResponseCode.USER_CANCELED. In both failure branches, exceptions from
            // the analytics calls are caught and dropped.
            if(1 == responseCode) {
                try {
                    ToastHelper.postMessage(activity, "Sorry, purchase was cancelled", Toast.LENGTH_LONG);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("responseCode", String.valueOf(result.getResponseCode()));
                    Analytics.logEvent(activity, "Track Splitter User cancelled purchase", params);
                } catch(Exception exception) {}
            } else {
                ToastHelper.postMessage(activity, "Sorry, upgrade was not completed", Toast.LENGTH_LONG);
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("responseCode", String.valueOf(result.getResponseCode()));
                    Analytics.logEvent(activity, "Track Splitter Purchase failed", params);
                } catch(Exception exception) {}
            }
        }
    }

    public PurchaseResultHandler(TrackSplitterPurchaseActivity activity, BillingResult billingResult, List purchases) {
        this.activity = activity;
        this.billingResult = billingResult;
        this.purchases = purchases;
    }
}
