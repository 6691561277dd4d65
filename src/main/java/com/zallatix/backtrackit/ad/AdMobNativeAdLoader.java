/*
 * Singleton that requests the AdMob native ad for the library screen. The caller's listener gets
 * the loaded NativeAd, while load failures reach only the empty AdListener, so the caller gets
 * nothing back on failure. The request comes from AdsHelper.getAdRequest, so it carries the user's
 * ad-personalization choice.
 */
package com.zallatix.backtrackit.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdMobNativeAdLoader {

    private static AdMobNativeAdLoader sInstance;

    private final String mLibraryAdId = "YOUR_LIBRARY_NATIVE_AD_UNIT_ID";

    public static synchronized AdMobNativeAdLoader getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobNativeAdLoader();
        }
        return sInstance;
    }

    private AdMobNativeAdLoader() {

    }

    public void loadLibraryNativeAd(Context context,
                                    NativeAd.OnNativeAdLoadedListener listener) {
        loadAd(context, mLibraryAdId, listener);
    }

    private void loadAd(Context context, String adId,
                        NativeAd.OnNativeAdLoadedListener listener) {

        // The builder wires the caller's listener as the success path and uses default native
        // options.
        AdLoader adLoader = new AdLoader.Builder(context, adId)
                .forNativeAd(listener)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {}
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // No frequency or paid-user check is made here; callers have to gate the request
        // themselves.
        adLoader.loadAd(AdsHelper.getAdRequest(context));
    }
}
