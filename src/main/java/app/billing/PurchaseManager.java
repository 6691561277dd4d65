package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import e.d.a.a.a0;
import e.d.a.a.i0;
import e.d.a.a.j0;
import e.d.a.a.m0;
import e.d.a.a.n0;
import e.d.a.a.o0;
import e.d.a.a.r0;
import e.d.a.a.s0;
import e.d.a.a.w;
import e.d.a.a.x;
import ads.injection.l63;
import e.g.b.c.h.i.k3;
import e.g.b.c.h.i.m4;
import e.g.b.c.h.i.o4;
import e.g.b.c.h.i.u;
import app.billing.config.FeatureFlags;
import app.splittrack.ServiceLocator;
import app.billing.model.PremiumTier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseManager implements e.d.a.a.g_2 {
    public static PremiumTier tier = PremiumTier.FREE;
    public static boolean premium = false;
    public static boolean premiumPlus = false;
    public static PurchaseManager instance;
    public final e.d.a.a.e_2 billingClient;
    public final Handler handler;
    public final Context context;
    public PurchaseListener listener;
    public long retryDelayMs = 1000L;

    public interface PurchaseListener {
        void onPurchasesUpdated(e.d.a.a.i_2 result, List<Purchase> purchases);
    }

    public void setPremiumPlus(boolean b) {
        this.premiumPlus = b;
        updateTier();
        PrefsStore prefsStore = PrefsStore.getInstance(this.context);
        e.d.b.a.a_2.M(prefsStore.prefs, "ddadfh", this.premiumPlus);
    }

    public void setPremium(boolean b) {
        this.premium = b;
        updateTier();
        PrefsStore prefsStore = PrefsStore.getInstance(this.context);
        e.d.b.a.a_2.M(prefsStore.prefs, "ddadf", this.premium);
    }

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
        a0 build = new a0();
        if (this.context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new e.d.a.a.f_2(build, this.context, updateListener, null);
        this.handler = new Handler();
    }

    @Override
    public void e(e.d.a.a.i_2 billingResult) {
        if (billingResult.a == 0) {
            this.retryDelayMs = 1000L;
            e.d.a.a.e_2 client = this.billingClient;
            NoOpPurchaseListener historyListener = NoOpPurchaseListener.INSTANCE;
            e.d.a.a.f_2 clientImpl = (e.d.a.a.f_2) client;
            boolean ready = clientImpl.c();
            int errorCode = 2;
            x logger;
            k3 logEntry;
            if (!ready) {
                logger = clientImpl.f;
                logEntry = b.c0.a_2.z(2, 11, w.j);
                logger.a(logEntry);
            } else if (clientImpl.h(new s0(clientImpl, "inapp", historyListener), 30000L,
                    new j0(clientImpl, historyListener), clientImpl.d()) == null) {
                e.d.a.a.i_2 failure = clientImpl.f();
                logger = clientImpl.f;
                logEntry = b.c0.a_2.z(25, 11, failure);
                logger.a(logEntry);
            }
            e.d.a.a.e_2 queryClient = this.billingClient;
            PurchaseQueryListener queryListener = new PurchaseQueryListener(this);
            e.d.a.a.f_2 queryClientImpl = (e.d.a.a.f_2) queryClient;
            Objects.requireNonNull(queryClientImpl);
            x queryLogger;
            e.d.a.a.i_2 queryResult;
            k3 queryLogEntry;
            if (!queryClientImpl.c()) {
                queryLogger = queryClientImpl.f;
                queryResult = w.j;
                queryLogEntry = b.c0.a_2.z(errorCode, 9, queryResult);
            } else if (!TextUtils.isEmpty("inapp")) {
                if (queryClientImpl.h(new r0(queryClientImpl, "inapp", queryListener), 30000L,
                        new o0(queryClientImpl, queryListener), queryClientImpl.d()) != null) {
                    return;
                }
                queryResult = queryClientImpl.f();
                queryLogger = queryClientImpl.f;
                queryLogEntry = b.c0.a_2.z(25, 9, queryResult);
            } else {
                u.e("BillingClient", "Please provide a valid product type.");
                queryLogger = queryClientImpl.f;
                errorCode = 50;
                queryResult = w.e;
                queryLogEntry = b.c0.a_2.z(errorCode, 9, queryResult);
            }
            queryLogger.a(queryLogEntry);
            e.g.b.c.h.i.h_2 emptyValue = o4.m;
            queryListener.b(queryResult, e.g.b.c.h.i.b_2.p);
        } else {
            scheduleRetry();
        }
    }

    @Override
    public void f() {
        e.g.b.d.a_2.m0(this.context, "onBillingServiceDisconnected");
        scheduleRetry();
    }

    public final void addCredits() {
        if (FeatureFlags.getInstance().isEnabled()) {
            int credits = Math.max(0, PrefsStore.getInstance(this.context).getCredits()) + 20;
            PrefsStore.getInstance(this.context).setCredits(credits);
        }
    }

    // Reconnects with exponential backoff, capped at 15 minutes.
    public final void scheduleRetry() {
        this.handler.postDelayed(new ManagerRunnable(this), this.retryDelayMs);
        this.retryDelayMs = Math.min(this.retryDelayMs * 2, 900000);
    }

    public void updateTier() {
        this.tier = premiumPlus ? PremiumTier.PREMIUM_PLUS : premium? PremiumTier.PREMIUM : PremiumTier.FREE;
    }

    public final void handlePurchase(Purchase purchase) {
        ServiceLocator.getInstance(this.context).store.setCredits(20);
        String token = purchase.b();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        e.d.a.a.j_2 consumeParams = new e.d.a.a.j_2();
        consumeParams.a = token;
        ConsumeListener consumeListener = new ConsumeListener(this);
        ToastHelper.show(this.context, "Congratulation, your Track Splitter credits purchase was successful", 1);
        e.d.a.a.f_2 clientImpl = (e.d.a.a.f_2) this.billingClient;
        if (!clientImpl.c()) {
            x logger = clientImpl.f;
            e.d.a.a.i_2 disconnected = w.j;
            logger.a(b.c0.a_2.z(2, 4, disconnected));
            consumeListener.g(disconnected, consumeParams.a);
        } else if (clientImpl.h(new e.d.a.a.h0(clientImpl, consumeParams, consumeListener), 30000L,
                new i0(clientImpl, consumeListener, consumeParams), clientImpl.d()) == null) {
            e.d.a.a.i_2 failure = clientImpl.f();
            clientImpl.f.a(b.c0.a_2.z(25, 4, failure));
            consumeListener.g(failure, consumeParams.a);
        }
    }

    // Builds the flow parameters for a single product and starts the purchase screen.
    public void launchBillingFlow(Activity activity, e.d.a.a.l_2 productDetails) {
        e.d.a.a.h_2.a_2.a_3 paramsBuilder = new e.d.a.a.h_2.a_2.a_3();
        paramsBuilder.a = productDetails;
        if (productDetails.a() != null) {
            Objects.requireNonNull(productDetails.a());
            paramsBuilder.b = productDetails.a().b;
        }
        l63.s0(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        l63.s0(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
        e.g.c.b.t singleParams = e.g.c.b.t.u(new e.d.a.a.h_2.a_2(paramsBuilder));
        ArrayList paramsList = new ArrayList<>(singleParams);
        boolean hasProducts = !paramsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        e.d.a.a.h_2.a_2 firstParams = (e.d.a.a.h_2.a_2) paramsList.get(0);
        for (int index = 0; index < paramsList.size(); index++) {
            e.d.a.a.h_2.a_2 params = (e.d.a.a.h_2.a_2) paramsList.get(index);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (index != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                throw new IllegalArgumentException("All products should have same ProductType.");
            }
        }
        String packageName = firstParams.a.b();
        for (e.d.a.a.h_2.a_2 params : (ArrayList<e.d.a.a.h_2.a_2>) paramsList) {
            if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                    && !packageName.equals(params.a.b())) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        e.d.a.a.h_2 flowParams = new e.d.a.a.h_2();
        flowParams.a = hasProducts && !((e.d.a.a.h_2.a_2) paramsList.get(0)).a.b().isEmpty();
        flowParams.b = null;
        flowParams.c = null;
        int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldSku != 0 && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        e.d.a.a.h_2.b_2 updateParams = new e.d.a.a.h_2.b_2();
        updateParams.a = null;
        updateParams.c = 0;
        updateParams.d = 0;
        updateParams.b = null;
        flowParams.d = updateParams;
        flowParams.f = new ArrayList<>();
        flowParams.g = false;
        flowParams.e = o4.p(paramsList);
        e.d.a.a.f_2 clientImpl = (e.d.a.a.f_2) this.billingClient;
        x logger;
        e.d.a.a.i_2 billingResult;
        k3 logEntry;
        if (!clientImpl.c()) {
            logger = clientImpl.f;
            billingResult = w.j;
            logEntry = b.c0.a_2.z(2, 2, billingResult);
        } else {
            ArrayList skuDetailsList = new ArrayList<>();
            skuDetailsList.addAll(flowParams.f);
            o4 productParams = flowParams.e;
            Iterator skuIterator = skuDetailsList.iterator();
            SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
            m4 productIterator = (m4) productParams.iterator();
            e.d.a.a.h_2.a_2 selectedParams = (e.d.a.a.h_2.a_2) (productIterator.hasNext() ? productIterator.next() : null);
            if (skuDetails != null) {
                throw null;
            }
            e.d.a.a.l_2 selectedProduct = selectedParams.a;
            String productId = selectedProduct.c;
            String productType = selectedProduct.d;
            if (!productType.equals("subs") || clientImpl.i) {
                e.d.a.a.h_2.b_2 currentUpdateParams;
                int hasExtraParams;
                if (flowParams.b == null && flowParams.c == null && (currentUpdateParams = flowParams.d).b == null
                        && currentUpdateParams.c == 0 && currentUpdateParams.d == 0 && !flowParams.a && !flowParams.g) {
                    hasExtraParams = 0;
                } else {
                    hasExtraParams = 1;
                }
                x failureLogger;
                int failureCode;
                e.d.a.a.i_2 failureResult;
                k3 failureEntry;
                if (hasExtraParams != 0 && !clientImpl.k) {
                    u.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                    failureLogger = clientImpl.f;
                    failureCode = 18;
                    failureResult = w.f;
                    failureEntry = b.c0.a_2.z(failureCode, 2, failureResult);
                } else if (skuDetailsList.size() > 1 && !clientImpl.o) {
                    u.e("BillingClient", "Current client doesn't support multi-item purchases.");
                    failureLogger = clientImpl.f;
                    failureCode = 19;
                    failureResult = w.n;
                    failureEntry = b.c0.a_2.z(failureCode, 2, failureResult);
                } else if (productParams.isEmpty() || clientImpl.p) {
                    int launchErrorCode;
                    failed: {
                        Callable callable;
                        if (clientImpl.k) {
                            boolean pendingPurchasesEnabled = clientImpl.l;
                            boolean alternativeBillingEnabled = clientImpl.s;
                            String libraryVersion = clientImpl.b_4;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            e.d.a.a.h_2.b_2 prorationParams = flowParams.d;
                            int replacementMode = prorationParams.d;
                            if (replacementMode != 0) {
                                bundle.putInt("prorationMode", replacementMode);
                            } else {
                                int prorationMode = prorationParams.c;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                }
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                bundle.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                bundle.putString("obfuscatedProfileId", flowParams.c);
                            }
                            if (flowParams.g) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(flowParams.d.a)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(flowParams.d.b)) {
                                bundle.putString("originalExternalTransactionId", flowParams.d.b);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            if (pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBillingEnabled) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            if (!skuDetailsList.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                Iterator skuDetailsIterator = skuDetailsList.iterator();
                                if (skuDetailsIterator.hasNext()) {
                                    Objects.requireNonNull((SkuDetails) skuDetailsIterator.next());
                                    throw null;
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                    if (1 < skuDetailsList.size()) {
                                        Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                        throw null;
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                for (int position = 0; position < productParams.size(); position++) {
                                    e.d.a.a.h_2.a_2 itemParams = (e.d.a.a.h_2.a_2) productParams.get(position);
                                    e.d.a.a.l_2 itemDetails = itemParams.a;
                                    if (!itemDetails.g.isEmpty()) {
                                        skuDetailsTokens.add(itemDetails.g);
                                    }
                                    offerTokens.add(itemParams.b);
                                    if (!TextUtils.isEmpty(itemDetails.h)) {
                                        serializedDocIds.add(itemDetails.h);
                                    }
                                    if (position > 0) {
                                        additionalSkus.add(((e.d.a.a.h_2.a_2) productParams.get(position)).a.c);
                                        additionalSkuTypes.add(((e.d.a.a.h_2.a_2) productParams.get(position)).a.d);
                                    }
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.m) {
                                failureLogger = clientImpl.f;
                                launchErrorCode = 21;
                                failureResult = w.o;
                                break failed;
                            }
                            if (skuDetails != null) {
                                throw null;
                            }
                            int hasPackageName;
                            if (!TextUtils.isEmpty(selectedParams.a.b())) {
                                bundle.putString("skuPackageName", selectedParams.a.b());
                                hasPackageName = 1;
                            } else {
                                hasPackageName = 0;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            Intent intent = activity.getIntent();
                            if (intent == null) {
                                u.e("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", stringExtra);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            clientImpl.e_4.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                } catch (PackageManager.NameNotFoundException unused) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int apiVersion = clientImpl.p && !productParams.isEmpty() ? 17
                                    : clientImpl.n && hasPackageName != 0 ? 15 : clientImpl.l ? 9 : 6;
                            callable = new m0(clientImpl, apiVersion, productId, productType, flowParams, bundle);
                        } else {
                            callable = new n0(clientImpl, productId, productType);
                        }
                        Future future = clientImpl.h(callable, 5000L, null, clientImpl.c);
                        try {
                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = u.a(response, "BillingClient");
                            String debugMessage = u.c(response, "BillingClient");
                            if (responseCode != 0) {
                                u.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                e.d.a.a.i_2 errorResult = new e.d.a.a.i_2();
                                errorResult.a = responseCode;
                                errorResult.b = debugMessage;
                                clientImpl.f.a(b.c0.a_2.z(3, 2, errorResult));
                                clientImpl.e(errorResult);
                                return;
                            }
                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                            activity.startActivity(buyIntent);
                        } catch (TimeoutException | CancellationException timeout) {
                            u.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeout);
                            failureLogger = clientImpl.f;
                            launchErrorCode = 4;
                            failureResult = w.k;
                            break failed;
                        } catch (Exception exception) {
                            u.f("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                            failureLogger = clientImpl.f;
                            launchErrorCode = 5;
                            failureResult = w.j;
                            break failed;
                        }
                        e.d.a.a.i_2 okResult = w.i;
                        return;
                    }
                    failureEntry = b.c0.a_2.z(launchErrorCode, 2, failureResult);
                } else {
                    u.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    failureLogger = clientImpl.f;
                    failureCode = 20;
                    failureResult = w.p;
                    failureEntry = b.c0.a_2.z(failureCode, 2, failureResult);
                }
                failureLogger.a(failureEntry);
                clientImpl.e(failureResult);
                return;
            }
            u.e("BillingClient", "Current client doesn't support subscriptions.");
            logger = clientImpl.f;
            billingResult = w.l;
            logEntry = b.c0.a_2.z(9, 2, billingResult);
        }
        logger.a(logEntry);
        clientImpl.e(billingResult);
    }
}
