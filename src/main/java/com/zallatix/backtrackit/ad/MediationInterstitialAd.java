/*
 * Loads an AdMob interstitial and shows it as soon as it loads, keeping at most one current ad in
 * mInterstitialAd. A new request is skipped while the current one is still loading. When the user
 * has not allowed relevant ads, non-personalized ads are requested. The open time goes into
 * AdsHelper.sInterstitialAdTimestamp, and the reference is cleared when the ad closes.
 */
package com.zallatix.backtrackit.ad;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.zallatix.backtrackit.PreferenceHelper;

/**************
 *  MediationInterstitialAd handles interstitial ads, shows the ad as soon as it loads
 *
 **************/
public class MediationInterstitialAd {

    private final String TAG = "MediationInterstitialAd";

    public static final String BTRACK_INTERSTITIAL_ID = "YOUR_ADMOB_BTRACK_INTERSTITIAL_AD_UNIT_ID";
    //app launch ad unit id
    public static final String APP_LAUNCH_INTERSTITIAL_ID = "YOUR_ADMOB_APP_LAUNCH_INTERSTITIAL_AD_UNIT_ID";
    private static MediationInterstitialAd sInstance;

    /**
     * The current ad, replaced on each accepted load request and set to null once it closes.
     */
    private InterstitialAd mInterstitialAd;

    private MediationInterstitialAd(final Context context) {

    }

    public static MediationInterstitialAd getInstance(Context context) {
        synchronized (MediationInterstitialAd.class) {
            if (sInstance == null) {
                sInstance = new MediationInterstitialAd(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    /**
     * Runs from the load callback, so the gate is checked again at show time. A refused or
     * unloaded ad is left as it is.
     */
    private void showAd() {
        if(!AdsHelper.canShowInterstitialAd()) return;

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            try {
                mInterstitialAd.show();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only an ad that is still loading blocks a new call. An ad that has loaded but was never
     * shown is replaced by a new request.
     */
    public void loadAndShowAd(final Context context, String adUnitId) {
        if (mInterstitialAd != null) {
            //check if ad is loading
            if (mInterstitialAd.isLoading())
                return;
        }

        if(!AdsHelper.canShowInterstitialAd()) return;

        try {
            // A new ad object is built for every accepted request, so the listener below always
            // belongs to the ad it reports on.
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(adUnitId);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    //the ad is ready to show
                    showAd();
                }

                @Override
                public void onAdOpened() {
                    // Stored in the shared AdsHelper field that the Facebook interstitial loader
                    // also sets.
                    AdsHelper.sInterstitialAdTimestamp = System.currentTimeMillis();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    // Clearing the reference lets the next loadAndShowAd start without the loading
                    // check seeing the old ad.
                    mInterstitialAd = null;
                }
            });

            Bundle extras = new Bundle();

            // The npa extra set to "1" asks AdMob for non-personalized ads. It is added only when
            // the preference for relevant ads is off.
            if (!PreferenceHelper.getInstance(context).getRelevantAds()) {
                extras.putString("npa", "1");
            }

            mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        } catch (Exception e) {
            // Errors while building or requesting the ad are logged and swallowed, so the caller
            // gets no signal.
            Log.d(TAG, "exception init e=" + e);
        }
    }
}
