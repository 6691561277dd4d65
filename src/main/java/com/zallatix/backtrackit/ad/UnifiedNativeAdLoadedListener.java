/*
 * Receives each AdMob native ad as it loads and adds it to the owning NativeAdLoader's list. It
 * tells the waiting listener only when the shared AdLoader has stopped loading.
 */
package com.zallatix.backtrackit.ad;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class UnifiedNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final NativeAdLoader loader;

    final NativeAdLoader.NativeAdsListener listener;

    UnifiedNativeAdLoadedListener(NativeAdLoader loader, NativeAdLoader.NativeAdsListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Appended with no size limit, so ads from repeated loads accumulate in the list that
        // getCardNativeAd cycles through.
        loader.mNativeAds.add(unifiedNativeAd);
        // While more ads of the request are still loading, the listener is not called. This way it
        // is told about a finished batch rather than about each single ad.
        if (!loader.adLoader.isLoading()) {
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        }
    }
}
