/*
 * Restores entitlements from a purchase query. When the query succeeds, each purchased item with a
 * valid signature is matched by product id: "119" and "120" set and persist the premium and
 * premium-plus flags, and an unacknowledged "200" is passed to the manager's handlePurchase. An
 * empty successful result clears both flags instead. The manager's tier is then updated, except on
 * that empty path, which returns first.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.zallatix.backtrackit.billing.Security;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseQueryListener implements PurchasesResponseListener {
	public final PurchaseManager manager;
	
	/**
	 * Constructor.
	 * 
	 * @param manager is the calling {@link PurchaseManager} instance.
	 */
    public PurchaseQueryListener(PurchaseManager manager) {
        this.manager = manager;
    }
	
	@Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        int resultCode = result.getResponseCode();
        // Code 0 is the OK response. Any other code changes no flag and goes straight to
        // updateTier.
        if (resultCode == 0) {
            // An empty list clears both flags and returns here, so updateTier below is not reached
            // on this path.
            if (purchases.isEmpty()) {
                manager.setPremiumPlus(false);
                manager.setPremium(false);
                return;
            }
            for (Purchase purchase : (List<Purchase>) purchases) {
                // only purchased items (state 1) are restored
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }

                // verify the purchase signature against the app's public key
                if (!isSignatureValid(purchase)) {
                    Log.w("IABUtil/Security", "Purchase verification failed.");
                    continue;
                }

                try {
                    JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                    String productId = jsonObject.getString("productId");
                    boolean isAcknowledge = purchase.isAcknowledged();
                    byte productIndex = -1;
                    // The id's hashCode picks a candidate and equals confirms it, since unrelated
                    // strings can share a hash; for example "119" hashes to 49*961 + 49*31 + 57 =
                    // 48665. Unknown ids leave productIndex at -1 and match no case below.
                    switch(productId.hashCode()) {
                    case 48665:
                        if (productId.equals("119")) {
                            productIndex = 0;
                        }
                        break;
                    case 48687:
                        if (productId.equals("120")) {
                            productIndex = 1;
                        }
                        break;
                    case 49586:
                        if (productId.equals("200")) {
                            productIndex = 2;
                        }
                    }

                    // Flags are set on the static fields and persisted with apply, which writes
                    // asynchronously. A "200" purchase that is already acknowledged changes
                    // nothing here.
                    switch(productIndex) {
                    case 0:
                        PurchaseManager.premium = true;
                        PrefsStore.getInstance(manager.context).prefs.edit()
                                .putBoolean("ddadf", PurchaseManager.premium).apply();
                        break;
                    case 1:
                        PurchaseManager.premiumPlus = true;
                        PrefsStore.getInstance(manager.context).prefs.edit()
                                .putBoolean("ddadfh", PurchaseManager.premiumPlus).apply();
                        break;
                    case 2:
                        if (!isAcknowledge) {
                            manager.handlePurchase(purchase);
                        }
                    }
                } catch (JSONException exception) {
                    // A parse failure skips only this purchase, and the loop goes on with the
                    // rest.
                    exception.printStackTrace();
                }
            }
        }

        manager.updateTier();
    }

    private static boolean isSignatureValid(Purchase purchase) {
        return Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
    }
}
