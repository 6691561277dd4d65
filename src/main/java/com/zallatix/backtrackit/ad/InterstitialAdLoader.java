package com.zallatix.backtrackit.ad;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;

/**************
 *  InterstitialAdLoader handles admob and facebook interstitial ads
 *
 **************/
public class InterstitialAdLoader {

    private final String TAG = "InterstitialAdLoader";

    private final String mFacebookInterstitialAdId = "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID";

    private static InterstitialAdLoader sInstance;

    private InterstitialAd mAdMobInterstitialAd;
    //Facebook backup
    private com.facebook.ads.InterstitialAd mFacebookInterstitialAd;

    /**
     * Paid users get no ad objects, so showAd finds both ads null and returns false.
     */
    private InterstitialAdLoader(final Context context) {
        if (BacktrackitApp.get().isPaidUser())
            return;

        //try admob
        loadAdMobInterstitialAd(context);
    }

    /**
     * Only the first caller's application context is kept, and the listeners hold it for the life
     * of the instance.
     */
    public static synchronized InterstitialAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InterstitialAdLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    //sets up the admob interstitial, falling back to facebook when it fails to load
    private void loadAdMobInterstitialAd(final Context context) {
        mAdMobInterstitialAd = new InterstitialAd(context);
        String interstitialId = context.getString(R.string.admob_interstitial_ad_id);
        mAdMobInterstitialAd.setAdUnitId(interstitialId);
        mAdMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //the ad is ready to show
                Log.e(TAG, "Interstitial AdMob ad loaded");

            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "Interstitial AdMob ad opened");
                AdsHelper.sInterstitialAdTimestamp = System.currentTimeMillis();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "Interstitial AdMob ad failed to load, errorCode=" + errorCode);
                // On an AdMob failure the Facebook ad is set up. Later failures keep the existing
                // one, because loadFacebookInterstitialAd returns early while an ad is held.
                loadFacebookInterstitialAd(context);
            }

            @Override
            public void onAdClosed() {
                // Once the closed AdMob ad is dropped, showAd can only fall through to the
                // Facebook ad; nothing in this class creates a new AdMob ad.
                mAdMobInterstitialAd = null;
            }
        });

        getInterstitialAdRequest(context);
    }

    private void loadFacebookInterstitialAd(final Context context) {
        // Prevents replacing a Facebook ad that may still be loading or waiting to be shown.
        if (mFacebookInterstitialAd != null)
            return;

        try {
            mFacebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, mFacebookInterstitialAdId);
            mFacebookInterstitialAd.buildLoadAdConfig();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    //Interstitial ad opened
                    AdsHelper.sInterstitialAdTimestamp = System.currentTimeMillis();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    //Interstitial ad closed
                    Log.e(TAG,"Interstitial FAN ad dismissed.");

                    // Clearing after dismissal lets the next AdMob failure build a fresh Facebook
                    // ad.
                    mFacebookInterstitialAd = null;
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

            mFacebookInterstitialAd.setAdListener(interstitialAdListener);

        } catch (Exception e) {
            Log.d(TAG, "exception init e=" + e);
        }
    }

    /**
     * When the user has declined relevant ads, "npa"="1" is added to the AdMob network extras to
     * request non-personalized ads.
     */
    private AdRequest getInterstitialAdRequest(final Context context) {
        Bundle extras = new Bundle();

        if (!PreferenceHelper.getInstance(context).getRelevantAds()) {
            extras.putString("npa", "1");
        }

        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * @return true if an ad was shown
     */
    public boolean showAd() {
        // Returns false when the gate is closed or when neither ad is loaded.
        if(!AdsHelper.canShowInterstitialAd()) return false;

        if ((mFacebookInterstitialAd == null || !mFacebookInterstitialAd.isAdLoaded()) &&
                (mAdMobInterstitialAd == null || !mAdMobInterstitialAd.isLoaded())) {
            return false;
        }

        try {
            // AdMob takes priority. Facebook is shown only when the AdMob ad is missing or not
            // loaded, and true is returned as soon as show() returns without throwing.
            if (mAdMobInterstitialAd != null && mAdMobInterstitialAd.isLoaded()) {
                mAdMobInterstitialAd.show();
            }
            else if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded()) {
                mFacebookInterstitialAd.show();
            }
            return true;
        }
        catch(Exception e) {
            // An exception from show() is printed and reported as false.
            e.printStackTrace();
        }
        return false;
    }
}
