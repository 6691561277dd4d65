package app.billing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.billing.events.PurchaseEvent;

import com.android.billingclient.api.Purchase;
import com.zallatix.backtrackit.R;

import e.d.a.a.AcknowledgePurchaseParams;
import e.d.a.a.BillingResult;
import e.d.a.a.PurchasesUpdatedListener;
import f.a.r.e.a.CompletableFromAction;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards purchase updates to the manager's listener, then grants, acknowledges or reports each
 * purchase.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
	public final PurchaseManager manager;
	
	/**
	 * Constructor.
	 * 
	 * @param manager is the calling {@link PurchaseManager} instance.
	 */
	public PurchaseUpdateListener(PurchaseManager manager) {
        this.manager = manager;
    }
	
    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        // The optional listener is told before any purchase is handled, whatever the result code;
        // this method never checks that code itself.
        if (manager.listener != null) {
        	manager.listener.onPurchasesUpdated(result, purchases);
        }

        // A null list means there is nothing to process.
        if (purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // State 1 purchases are verified and granted, state 2 only shows a pending
                // message, and any other state is ignored.
                if (purchase.a() == 1) {
                    String signedData = purchase.a;
                    String signature = purchase.b;
                    boolean success;
                    // verify the purchase signature against the app's public key
                    if (!TextUtils.isEmpty(signedData)
                            && !TextUtils.isEmpty("YOUR_BASE64_ENCODED_PUBLIC_KEY")
                            && !TextUtils.isEmpty(signature)) {
                        try {
                            success = e.g.b.d.a_2.M0(e.g.b.d.a_2.H("YOUR_BASE64_ENCODED_PUBLIC_KEY"),
                                    signedData, signature);
                        } catch (IOException exception) {
                            Log.e("IABUtil/Security",
                                    e.d.b.a.a_2.E("Error generating PublicKey from encoded key: ")
                                    .append(exception.getMessage()).toString());
                            success = false;
                        }
                    } else {
                        Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                        success = false;
                    }

                    // A failed verification grants nothing and moves on to the next purchase.
                    if (!success) {
                        ToastHelper.showToast(manager.context, "Invalid Purchase", Toast.LENGTH_SHORT);
                        e.g.b.d.a_2.m0(manager.context, "Invalid Purchase Signature");
                        continue;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(purchase.a);
                        String productId = jsonObject.getString("productId");
                        if ("119".equals(productId)) {
                            manager.setPremium(true);
                            manager.addCredits();
                            ToastHelper.showToast(manager.context, "Congratulation! You have now Premium Access", Toast.LENGTH_LONG);
                        } else if ("120".equals(productId)) {
                            manager.setPremiumPlus(true);
                            manager.addCredits();
                            ToastHelper.showToast(manager.context, "Congratulation! You have now Premium Plus Access", Toast.LENGTH_LONG);
                        }

                        // Product "200" goes to handlePurchase and skips both the acknowledgement
                        // and the PurchaseEvent below.
                        if ("200".equals(productId)) {
                            manager.handlePurchase(purchase);
                            continue;
                        }

                        // A missing "acknowledged" field counts as acknowledged, so only an
                        // explicit false sends an acknowledgement.
                        boolean isAcknowledgement = purchase.c.optBoolean("acknowledged", true);
                        if (!isAcknowledgement) {
                            String purchaseToken = purchase.b();
                            // A null token throws out of this callback, because the JSONException
                            // handler below does not catch it.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                            params.a = purchaseToken;
                            AcknowledgePurchaseRunnable runnable = new AcknowledgePurchaseRunnable(manager, params);
                            new CompletableFromAction(runnable).d(f.a.s.a_2.a).b(new f.a.r.d.h_2());
                        }
                        // A PurchaseEvent is posted for every verified purchase except "200",
                        // including ids that granted no tier.
                        n.a.a.c_2.c().g(new PurchaseEvent());
                        continue;
                    } catch (JSONException exception) {
                        // Unparseable purchase data is logged and skipped.
                        exception.printStackTrace();
                        continue;
                    }
                }

                // state 2: the purchase is pending
                if (purchase.a() == 2) {
                    Context context = manager.context;
                    ToastHelper.showToast(context, context.getString(R.string.pending_purchase_message), Toast.LENGTH_LONG);
                }
            }
        }
    }
}
