/*
 * Wraps a Facebook native ad together with an isRow flag so it can sit among DisplayView items.
 * Its filter returns false for every text.
 */
package com.zallatix.backtrackit.ad;

import com.facebook.ads.NativeAd;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;

public class FANNativeAdWrapper implements DisplayView {
    public NativeAd mNativeAd;
    public boolean isRow;

    public FANNativeAdWrapper(NativeAd nativeAd, boolean isRow) {
        mNativeAd = nativeAd;
        this.isRow = isRow;
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    @Override
    public boolean filter(String text) {
        return false;
    }
}
