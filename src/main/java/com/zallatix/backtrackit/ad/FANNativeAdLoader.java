/*
 * Hands out Facebook Audience Network native ads from one NativeAdsManager, which requests as many
 * ads as the stored preference allows. Each ad returned to a caller gets this object as its
 * listener, so impressions are counted in onLoggingImpression. getCardNativeAd stops returning ads
 * once that count reaches the limit, unless the caller asks to ignore it. Paid users always get
 * null.
 */
package com.zallatix.backtrackit.ad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.PreferenceHelper;

/**************
 *  FANNativeAd loads native ads
 *
 **************/

public class FANNativeAdLoader implements NativeAdListener {

    private String largeNativeCardsId = "YOUR_FAN_NATIVE_CARDS_PLACEMENT_ID";

    private static FANNativeAdLoader sInstance;

    private NativeAdsManager mCardAds;

    /**
     * Read once when the singleton is built, so later changes to the preference have no effect on
     * this instance.
     */
    private final int totalNumOfAds;
    /**
     * Incremented only on logged impressions and never reset during the instance's life.
     */
    private int numOfAdsShown = 0;

    private FANNativeAdLoader(final Context context) {
        totalNumOfAds = PreferenceHelper.getInstance(context).getNumNativeAds();
        mCardAds = new NativeAdsManager(context, largeNativeCardsId, totalNumOfAds);

    }

    /**
     * Synchronized on the class, so only one manager is ever built, using the application context.
     */
    public static synchronized FANNativeAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FANNativeAdLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    public NativeAd getCardNativeAd() {
        return getCardNativeAd(false);
    }

    /**
     * Returns null for paid users, when the manager has not loaded, or when the cap is reached and
     * ignoreNumberLimit is false. For example, with a limit of 3 and 3 impressions logged, only a
     * call passing true still gets an ad.
     */
    public NativeAd getCardNativeAd(boolean ignoreNumberLimit) {
        NativeAd adToDisplay = null;
        if (!BacktrackitApp.get().isPaidUser()
                && mCardAds != null
                && mCardAds.isLoaded()
                && (numOfAdsShown < totalNumOfAds || ignoreNumberLimit)) {

            adToDisplay = mCardAds.nextNativeAd();

            // An invalidated ad is discarded rather than replaced by the manager's next one, so
            // this call returns null.
            if (adToDisplay != null && !adToDisplay.isAdInvalidated()) {
                //set ad listener
                adToDisplay.setAdListener(this);
            }
            else {
                //do not show ad
                adToDisplay = null;
            }
        }
        return adToDisplay;
    }

    public boolean isCardAdsLoaded() {
        if (mCardAds != null)
            return mCardAds.isLoaded();
        return false;
    }

    public void loadCardAds() {
        if (mCardAds != null && !BacktrackitApp.get().isPaidUser()) {
            // no ad request is made here
        }
    }

    /**
     * The given listener receives the manager's load events. Setting it replaces any earlier one.
     */
    public void setCardAdsListener(NativeAdsManager.Listener listener) {
        if (mCardAds != null) {
            mCardAds.setListener(listener);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {
        //nothing
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Counts the shown ads against totalNumOfAds.
        numOfAdsShown++;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        //nothing
    }
}
