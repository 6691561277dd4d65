/*
 * Loads one AdMob interstitial on demand and shows it as soon as it arrives, for three app
 * screens, through a single shared instance. Each public method picks an ad unit id, an analytics
 * label and a force flag, then calls loadAndShow. That method checks AdsHelper's frequency gate,
 * reports progress to the caller's InterstitialListener, and on success hands off to showAd. All
 * three ad kinds share the mInitialAd field. The full-screen callback clears that field and stamps
 * AdsHelper.sInterstitialAdTimestamp once the ad is on screen, which gates later interstitials.
 */
package com.zallatix.backtrackit.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.AmplitudeLogger;

import java.util.HashMap;
import java.util.Map;

public class AdMobInterstitialAdLoader {

   private final String TAG = "AdMobInterstAdLoader";

   /**
    * Lazily created by getInstance; guarded by the synchronized getter only.
    */
   private static AdMobInterstitialAdLoader sInstance;

   /**
    * Ad unit ids passed to loadAndShow; each public method uses exactly one of these three.
    */
   private final String mInitialInterstitialAdId = "YOUR_INITIAL_INTERSTITIAL_AD_UNIT_ID";

   private final String mBTrackPageInterstitialAdId = "YOUR_BTRACK_PAGE_INTERSTITIAL_AD_UNIT_ID";

   private final String mVocalsSplitterInterstitialAdId = "YOUR_VOCALS_SPLITTER_INTERSTITIAL_AD_UNIT_ID";

   /**
    * Passes the application context so an Activity is never held, although the constructor does
    * not keep it.
    */
   public static synchronized AdMobInterstitialAdLoader getInstance(Context context) {
      if (sInstance == null) {
         sInstance = new AdMobInterstitialAdLoader(context.getApplicationContext());
      }
      return sInstance;
   }

   private AdMobInterstitialAdLoader(Context context) {}

   /**
    * On a successful load the order is loading, then loaded; on a load error it is loading, then
    * failed. None of them fires if the frequency gate blocks the request.
    */
   public interface InterstitialListener {
      void onInterstitialLoading();
      void onInterstitialLoaded();
      void onInterstitialFailed();
   }

   /**
    * Holds the most recently loaded interstitial of any of the three kinds; it is set on load and
    * cleared on load failure or once shown.
    */
   private InterstitialAd mInitialAd;

   /**
    * Load and show admob initial interstitial ad
    */
   public void loadAndShowInitialAd(Activity activity,
                                    InterstitialListener listener,
                                    String activityName){
      AdMobInterstitialAdLoader.this.loadAndShow(activity, listener, mInitialInterstitialAdId,
              activityName, false);
   }

   /**
    * Load and show admob backing track interstitial ad
    */
   public void loadAndShowBTrackAd(Activity activity, InterstitialListener listener){
      AdMobInterstitialAdLoader.this.loadAndShow(activity, listener, mBTrackPageInterstitialAdId,
              "Backing Track Page", false);
   }

   /**
    * Load and show admob vocals splitter interstitial ad
    */
   public void loadAndShowVocalsSplitterAd(Activity activity, InterstitialListener listener){
      // Passes force = true, so this ad ignores the paid-user, playback and time-spacing checks in
      // AdsHelper.canShowInterstitialAd.
      AdMobInterstitialAdLoader.this.loadAndShow(activity, listener, mVocalsSplitterInterstitialAdId,
              "Vocals Splitter", true);
   }

   private void loadAndShow(Activity activity, InterstitialListener listener,
                            String adIdString, String analyticsString, boolean force){
      // Non-forced requests stop here silently, with no listener call, when AdsHelper says an
      // interstitial may not be shown now.
      if(!force && !AdsHelper.canShowInterstitialAd()) return;
      try {
         AdRequest adRequest = AdsHelper.getAdRequest(activity);
         // Runs only after the request is built, so a failure in getAdRequest ends the call with
         // no listener callback at all.
         listener.onInterstitialLoading();
         InterstitialAd.load(activity, adIdString, adRequest,
                 new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                       mInitialAd = ad;
                       listener.onInterstitialLoaded();
                       // showAd checks the gate again, because the rules may have changed while
                       // the ad was loading.
                       showAd(activity, analyticsString, force);
                       Log.i(TAG, "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                       mInitialAd = null;
                       listener.onInterstitialFailed();
                    }
                 }
         );
      } catch (Exception e){}
   }

   /**
    * shows initial interstitial ad
    * @param activity
    * @return false if initial ad is not shown
    */
   private boolean showAd(Activity activity, String activityName, boolean force) {
      // A second gate check, so a non-forced ad that loaded can still be held back, for example if
      // playback started in the meantime.
      if(!force && !AdsHelper.canShowInterstitialAd()) return false;
      if (mInitialAd != null) {
         try {

            Map<String, String> dictionary = new HashMap<>();
            dictionary.put("source", activityName);
            // Every kind logs the same event name; only the "source" value tells them apart.
            AmplitudeLogger.logEvent(BacktrackitApp.get(), "Initial Interstitial", dictionary);

            // The callback must be attached before show() so that the shown event clears
            // mInitialAd and records the timestamp.
            setCallback();
            mInitialAd.show(activity);
            return true;
         } catch (Exception e) {
            e.printStackTrace();
         }
         return false;

      } else {
         return false;
      }
   }

   private void setCallback() {
      mInitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
         @Override
         public void onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            Log.d("AdMobInterstAdLoader", "The ad was dismissed.");
         }

         @Override
         public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when fullscreen content failed to show.
            Log.d("AdMobInterstAdLoader", "The ad failed to show.");
         }

         @Override
         public void onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            mInitialAd = null;
            // This timestamp starts the ten-minute interstitial spacing in AdsHelper and the
            // five-minute block on song-list popups and app-open ads.
            AdsHelper.sInterstitialAdTimestamp = System.currentTimeMillis();
            Log.d("AdMobInterstAdLoader", "The ad was shown.");
         }
      });
   }
}
