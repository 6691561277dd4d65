/*
 * Listens for AdMob native ad load failures and calls the owning NativeAdLoader's listener once
 * the shared AdLoader has stopped loading. Callers can then use whatever ads were collected.
 */
package com.zallatix.backtrackit.ad;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class NativeAdFailureListener extends AdListener {

    final NativeAdLoader loader;
    final NativeAdLoader.NativeAdsListener listener;

    NativeAdFailureListener(NativeAdLoader loader, NativeAdLoader.NativeAdsListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");

        // Failures that happen while the batch is still loading are ignored. The listener is
        // reached only when loading has ended.
        if (!loader.adLoader.isLoading()) {
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        }
    }
}
