/*
 * Connects to the Play Billing client, restores premium flags from shared preferences, and
 * reconnects with growing delays whenever setup fails or the service drops. The single instance
 * comes from getInstance. Its constructor registers PurchaseUpdateListener and reads the stored
 * flags, and onBillingSetupFinished then queries owned in-app purchases through
 * PurchaseQueryListener. The premium flags and tier are static, so every caller sees the same
 * values, and each setter both recomputes the tier and persists its flag. handlePurchase grants
 * Track Splitter credits and consumes the purchase so it can be bought again, while
 * launchBillingFlow opens the purchase screen for one product.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import app.music.items.PremiumTier;
import app.splittrack.ServiceLocator;

import java.util.Collections;
import java.util.List;

import app.analytics.Analytics;

public class PurchaseManager implements BillingClientStateListener {
    /**
     * Static, so writes through setPremium, setPremiumPlus or updateTier on any instance are
     * shared across the process.
     */
    public static PremiumTier tier = PremiumTier.FREE;
    public static boolean premium = false;
    public static boolean premiumPlus = false;
    public static PurchaseManager instance;
    public final BillingClient billingClient;
    public final Handler handler;
    public final Context context;
    public PurchaseListener listener;
    /**
     * Delay in milliseconds before the next reconnect attempt, doubled by scheduleRetry and reset
     * to 1000 after a successful setup.
     */
    public long retryDelayMs = 1000L;

    public interface PurchaseListener {
        void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
    }

    /**
     * Sets the flag, recomputes the tier, and persists it under the same key the constructor
     * reads, so the grant survives restarts.
     */
    public void setPremiumPlus(boolean b) {
        this.premiumPlus = b;
        updateTier();
        PrefsStore prefsStore = PrefsStore.getInstance(this.context);
        prefsStore.prefs.edit().putBoolean("ddadfh", this.premiumPlus).apply();
    }

    public void setPremium(boolean b) {
        this.premium = b;
        updateTier();
        PrefsStore prefsStore = PrefsStore.getInstance(this.context);
        prefsStore.prefs.edit().putBoolean("ddadf", this.premium).apply();
    }

    /**
     * Lazily creates the one instance from the application context; the first caller's context is
     * used and later arguments are ignored.
     */
    public static synchronized PurchaseManager getInstance(Context async) {
        PurchaseManager purchaseManager;
        synchronized (PurchaseManager.class) {
            if (instance == null) {
                instance = new PurchaseManager(async.getApplicationContext());
            }
            purchaseManager = instance;
        }
        return purchaseManager;
    }

    public PurchaseManager(Context context) {
        this.context = context.getApplicationContext();
        PurchaseUpdateListener updateListener = new PurchaseUpdateListener(this);
        if (this.context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = BillingClient.newBuilder(this.context).setListener(updateListener)
                .enablePendingPurchases().build();
        // The no-argument Handler binds to the constructing thread's Looper, so retries run on
        // that thread, which must have a Looper.
        this.handler = new Handler();
        // The tiers granted before (setPremium/setPremiumPlus) hold until the store's restore
        // answers.
        PrefsStore prefsStore = PrefsStore.getInstance(this.context);
        premium = prefsStore.prefs.getBoolean("ddadf", false);
        premiumPlus = prefsStore.prefs.getBoolean("ddadfh", false);
        updateTier();
    }

    /**
     * Once connected, asks for the purchase history (ignored) and restores the owned in-app
     * purchases through PurchaseQueryListener; any other result retries later.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Reset so that a later disconnect starts backing off from one second again.
            this.retryDelayMs = 1000L;
            this.billingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP, NoOpPurchaseListener.INSTANCE);
            this.billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchaseQueryListener(this));
        } else {
            scheduleRetry();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Logs the event, then reconnects through the same backoff path as a failed setup.
        Analytics.logEvent(this.context, "onBillingServiceDisconnected");
        scheduleRetry();
    }

    public final void addCredits() {
        if (RemoteConfigHelper.getInstance().isTrackSplitterEnabled()) {
            // Negative stored counts are treated as zero before adding 20, so -3 gives 20 and 5
            // gives 25; nothing changes when the remote flag is off.
            int credits = Math.max(0, PrefsStore.getInstance(this.context).getTrackSplitterCount()) + 20;
            PrefsStore.getInstance(this.context).setTrackSplitterCount(credits);
        }
    }

    // Reconnects with exponential backoff, capped at 15 minutes.
    public final void scheduleRetry() {
        this.handler.postDelayed(new ManagerRunnable(this), this.retryDelayMs);
        // Starting from 1000, the posted delays run 1000, 2000, 4000 up to 512000 ms, then the
        // doubled 1024000 is clamped to 900000 for every later attempt.
        this.retryDelayMs = Math.min(this.retryDelayMs * 2, 900000);
    }

    public void updateTier() {
        // Premium plus takes precedence over premium; with both false the tier is FREE.
        this.tier = premiumPlus ? PremiumTier.PREMIUM_PLUS : premium? PremiumTier.PREMIUM : PremiumTier.FREE;
    }

    public final void handlePurchase(Purchase purchase) {
        // The count is set to 20, not added to, and it is written before the token check, so it
        // stays set even if the method throws.
        ServiceLocator.getInstance(this.context).appContainer.setTrackSplitterCount(20);
        String token = purchase.getPurchaseToken();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        ConsumeListener consumeListener = new ConsumeListener(this);
        ToastHelper.postMessage(this.context, "Congratulation, your Track Splitter credits purchase was successful", 1);
        // Consuming lets the same product be bought again; ConsumeListener receives the result.
        this.billingClient.consumeAsync(consumeParams, consumeListener);
    }

    // Builds the flow parameters for a single product and starts the purchase screen.
    public void launchBillingFlow(Activity activity, ProductDetails productDetails) {
        // For an in-app product the offer token comes from its one-time purchase offer.
        BillingFlowParams.ProductDetailsParams params =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params))
                .build();
        this.billingClient.launchBillingFlow(activity, flowParams);
    }
}
