/*
 * Handles purchases the billing library reports as updated. It first forwards the call to the
 * manager's optional listener. Then, for each purchased item with a valid signature, it grants the
 * tier matching its product id, acknowledges the purchase in the background if needed and posts an
 * event on the default EventBus; product "200" is handed to handlePurchase instead. Pending
 * purchases only show a message, and other states are ignored.
 */
package app.billing;

import android.content.Context;
import android.widget.Toast;

import app.intent.PlaceholderHolder;

import com.android.billingclient.api.Purchase;
import com.zallatix.backtrackit.billing.Security;
import com.zallatix.backtrackit.R;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import app.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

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
        // The manager's listener sees every update, including failed results, before any check
        // here.
        if (manager.listener != null) {
        	manager.listener.onPurchasesUpdated(result, purchases);
        }

        // The purchase list can be null, and then nothing further happens.
        if (purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // verify the purchase signature against the app's public key
                    boolean success = Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());

                    // An invalid signature shows a toast, records an analytics event and skips the
                    // purchase, granting nothing.
                    if (!success) {
                        ToastHelper.postMessage(manager.context, "Invalid Purchase", Toast.LENGTH_SHORT);
                        Analytics.logEvent(manager.context, "Invalid Purchase Signature");
                        continue;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                        String productId = jsonObject.getString("productId");
                        // Each grant also calls addCredits. Ids other than "119" and "120" grant
                        // nothing, yet they still reach the acknowledgement and event below.
                        if ("119".equals(productId)) {
                            manager.setPremium(true);
                            manager.addCredits();
                            ToastHelper.postMessage(manager.context, "Congratulation! You have now Premium Access", Toast.LENGTH_LONG);
                        } else if ("120".equals(productId)) {
                            manager.setPremiumPlus(true);
                            manager.addCredits();
                            ToastHelper.postMessage(manager.context, "Congratulation! You have now Premium Plus Access", Toast.LENGTH_LONG);
                        }

                        // Product "200" goes to handlePurchase and skips both the acknowledgement
                        // and the event below.
                        if ("200".equals(productId)) {
                            manager.handlePurchase(purchase);
                            continue;
                        }

                        boolean isAcknowledgement = purchase.isAcknowledged();
                        if (!isAcknowledgement) {
                            String purchaseToken = purchase.getPurchaseToken();
                            // This exception is not caught by the JSONException handler, so it
                            // leaves onPurchasesUpdated and the remaining purchases in the list
                            // are not processed.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchaseToken).build();
                            AcknowledgePurchaseRunnable runnable = new AcknowledgePurchaseRunnable(manager, params);
                            // The acknowledgement runs on the io scheduler and is not awaited.
                            // Since subscribe has no error callback, a failure goes to RxJava's
                            // global error handler.
                            Completable.fromAction(runnable).subscribeOn(Schedulers.io()).subscribe();
                        }
                        // A PlaceholderHolder (the purchase event the screens subscribe to) is posted for every verified purchase except "200",
                        // including ids that granted no tier.
                        EventBus.getDefault().post(new PlaceholderHolder());
                        // Continuing here means a purchased item never reaches the pending check
                        // below.
                        continue;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        continue;
                    }
                }

                // state 2: the purchase is pending
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    Context context = manager.context;
                    // The pending message is read from string resources, while the other messages
                    // are fixed English text.
                    ToastHelper.postMessage(context, context.getString(R.string.pending_purchase_message), Toast.LENGTH_LONG);
                }
            }
        }
    }
}
