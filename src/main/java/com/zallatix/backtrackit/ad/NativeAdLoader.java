/*
 * Holds the AdMob native ads that UnifiedNativeAdLoadedListener appends to mNativeAds and serves
 * them round robin. The listener classes in this package read adLoader to tell when a load has
 * finished. Preferences supply the ad count and decide whether non-personalized ads are requested.
 */
package com.zallatix.backtrackit.ad;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zallatix.backtrackit.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**************
 *  NativeAdLoader holds admob native ads
 *
 **************/

public class NativeAdLoader {

    private final String largeNativeCardsId = "YOUR_ADMOB_NATIVE_CARDS_AD_UNIT_ID";

    private static NativeAdLoader sInstance;


    /**
     * Read from preferences once, when the singleton is built.
     */
    private int numOfAds;
    /**
     * Grows by one on every getCardNativeAd call that finds ads. Only its remainder against the
     * list size picks the ad.
     */
    private int currentAdIndex = 0;

    /**
     * Package-private so the listener classes can check isLoading on it.
     */
    AdLoader adLoader;
    /**
     * Filled by UnifiedNativeAdLoadedListener, which appends each ad as it loads.
     */
    List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    AdLoader.Builder builder;
    private Bundle mExtras;

    private NativeAdLoader(final Context context) {
        numOfAds = PreferenceHelper.getInstance(context).getNumNativeAds();
        builder = new AdLoader.Builder(context.getApplicationContext(), largeNativeCardsId);

        mExtras = new Bundle();
        // With relevant ads turned off, the npa extra asks AdMob for non-personalized native ads.
        if (!PreferenceHelper.getInstance(context).getRelevantAds()) {
            mExtras.putString("npa", "1");
        }
    }

    public static NativeAdLoader getInstance(Context context) {
        synchronized (NativeAdLoader.class) {
            if (sInstance == null) {
                sInstance = new NativeAdLoader(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    public boolean areAdsLoaded() {
        return !mNativeAds.isEmpty();
    }

    public UnifiedNativeAd getCardNativeAd() {
        UnifiedNativeAd adToDisplay = null;
        if (!mNativeAds.isEmpty()) {
            // Cycles through the list: with 3 ads, successive calls return indices 0, 1, 2, then 0
            // again. An empty list gives null.
            adToDisplay = mNativeAds.get(currentAdIndex++ % mNativeAds.size());
        }
        return adToDisplay;
    }

    public void loadCardAds(NativeAdsListener listener) {
    }

    /**
     * Set by NativeAdImpressionListener on the first impression, and shared across the process
     * because it is static.
     */
    public static boolean nativeAdShown = false;
    public static float showProbability = 1f;

    //listen to callback when admob ad loads
    public interface NativeAdsListener {
        void onNativeAdLoaded();
    }
}
