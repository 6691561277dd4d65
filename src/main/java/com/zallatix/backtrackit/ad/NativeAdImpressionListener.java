/*
 * Sets the static NativeAdLoader.nativeAdShown flag when a native ad records an impression.
 * Nothing here resets it, and opening the ad does nothing.
 */
package com.zallatix.backtrackit.ad;

import com.google.android.gms.ads.AdListener;

class NativeAdImpressionListener extends AdListener {

    final NativeAdLoader loader;

    NativeAdImpressionListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        NativeAdLoader.nativeAdShown = true;
    }

    @Override
    public void onAdOpened() {
    }

}
