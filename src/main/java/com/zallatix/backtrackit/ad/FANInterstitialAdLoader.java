/*
 * Loads Facebook Audience Network interstitial ads in two ways. loadAndShowAd builds a fresh ad on
 * each call and shows it from its load callback. preloadInitialAd loads an ad into mInitialAd, and
 * showInitialAd shows it later on request. Both paths check AdsHelper.canShowInterstitialAd before
 * loading and again in showAd before showing. Both also write the display time into
 * AdsHelper.sInterstitialAdTimestamp, which MediationInterstitialAd writes as well.
 */
package com.zallatix.backtrackit.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.AmplitudeLogger;

import java.util.HashMap;
import java.util.Map;

/**************
 *  FANInterstitialAdLoader loads facebook interstitial ad
 *
 **************/

public class FANInterstitialAdLoader {

    private final String TAG = "FANInterAdLoader";
    private final String mInitialInterstitialAdId = "YOUR_FAN_INITIAL_INTERSTITIAL_PLACEMENT_ID";
    public static final String BTRACK_INTERSTITIAL_AD_ID = "YOUR_FAN_BTRACK_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Lazily created shared instance, guarded by the class lock in getInstance.
     */
    private static FANInterstitialAdLoader sInstance;

    /**
     * Preloaded ad, set by preloadInitialAd and cleared when it is displayed, so it can be shown
     * at most once.
     */
    private InterstitialAd mInitialAd;

    private FANInterstitialAdLoader(final Context context) {

    }

    /**
     * Only the application context is passed on. Once the instance exists, later contexts are
     * ignored.
     */
    public static FANInterstitialAdLoader getInstance(Context context) {
        synchronized (FANInterstitialAdLoader.class) {
            if (sInstance == null) {
                sInstance = new FANInterstitialAdLoader(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    /**
     * Returns true only when the gate passes, the ad is non-null and loaded, and show() does not
     * throw. The analytics event is sent before show(), so it is recorded even if show() then
     * throws and false is returned.
     */
    private boolean showAd(InterstitialAd ad, String adDisplayName) {
        // The gate is checked again here because showing happens later than loading, either in the
        // load callback or in a separate showInitialAd call.
        if(!AdsHelper.canShowInterstitialAd()) return false;

        if (ad != null && ad.isAdLoaded()) {
            try {
                //log event
                Map<String, String> params = new HashMap<String, String>();
                params.put("source", adDisplayName);
                AmplitudeLogger.logEvent(BacktrackitApp.get(), "Initial Interstitial", params);

                ad.show();

                return true;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The ad built here is kept only by the local variable and the listener that captures it.
     * Nothing else can reach it, and each call starts an independent request.
     */
    public void loadAndShowAd(final Context context, final String id, final String adDisplayName) {
        if(!AdsHelper.canShowInterstitialAd()) return;

        try {
            final InterstitialAd interstitialAd = new InterstitialAd(context, id);
            interstitialAd.buildLoadAdConfig();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                // Records when an interstitial appeared in the AdsHelper field that the other
                // interstitial loader also sets.
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    //Interstitial ad opened
                    AdsHelper.sInterstitialAdTimestamp = System.currentTimeMillis();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    //Interstitial ad closed
                    Log.e(TAG,"Interstitial FAN ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "Interstitial FAN ad failed to load: " + adError.getErrorMessage());
                }

                // Showing as soon as the ad loads means the gate decides at that moment. If the
                // gate now refuses, the loaded ad is simply not shown, and showAd's result is
                // ignored.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial FAN ad is loaded and ready to be displayed!");

                    showAd(interstitialAd, adDisplayName);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial FAN ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial FAN ad impression logged!");
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
            // The same listener is attached both through setAdListener and through the load
            // config.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        } catch (Exception e) {
            // Errors while creating or requesting the ad are logged at debug level and swallowed,
            // so the caller gets no signal.
            Log.d(TAG, "exception init e=" + e);
        }
    }

    /**
     * Each call replaces any earlier mInitialAd, even one that has loaded but not been shown.
     * Unlike loadAndShowAd, a successful load only logs.
     */
    public void preloadInitialAd(final Context context) {
        if(!AdsHelper.canShowInterstitialAd()) return;

        try {
            mInitialAd = new InterstitialAd(context, mInitialInterstitialAdId);
            mInitialAd.buildLoadAdConfig();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    //Interstitial ad opened
                    AdsHelper.sInterstitialAdTimestamp = System.currentTimeMillis();

                    // Dropping the reference after display means showInitialAd does nothing until
                    // preloadInitialAd runs again.
                    mInitialAd = null;
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    //Interstitial ad closed
                    Log.e(TAG,"Interstitial FAN ad dismissed.");

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "Interstitial FAN ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial FAN ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial FAN ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial FAN ad impression logged!");
                }
            };

            mInitialAd.setAdListener(interstitialAdListener);
            mInitialAd.loadAd(mInitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        } catch (Exception e) {
            Log.d(TAG, "exception init e=" + e);
        }

    }

    /**
     * If nothing was preloaded, or the ad has not finished loading, nothing is shown and the call
     * returns silently.
     */
    public void showInitialAd(String adDisplayName) {
        showAd(mInitialAd, adDisplayName);
    }
}
