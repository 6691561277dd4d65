/*
 * Decides whether each kind of ad may be shown, using static last-shown timestamps and minimum
 * gaps, and builds the AdMob request used by every loader. Each canShow method returns false for
 * paid users first. Some also refuse while music is playing, or within five minutes of a different
 * ad kind, and then allow the ad if its own timestamp is unset or older than its gap.
 */
package com.zallatix.backtrackit.ad;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.service.MusicService;

public class AdsHelper {

   /**
    * A value of -1 means this ad kind has not been shown since the process started; the timestamps
    * are wall-clock milliseconds from System.currentTimeMillis.
    */
   public static long sInterstitialAdTimestamp = -1;
   public static long sRewardVideoAdTimestamp = -1;
   public static long sNativePopupAdTimestamp = -1;
   public static long sSongListNativePopupAdTimestamp = -1;
   public static long sAppOpenAdTimestamp = -1;
   /**
    * The gaps are in milliseconds: 300 * 1000 = 300000 ms, which is five minutes, and 600 * 1000
    * is ten minutes.
    */
   private static final long sTimeBetweenAnyTwoAds = 300 * 1000;
   private static final long sTimeBetweenTwoInterstitialAds = 600 * 1000;
   private static final long sTimeBetweenTwoRewardVideoAds = 300 * 1000;
   private static final long sTimeBetweenTwoNativePopAds = 600 * 1000;
   private static final long sTimeBetweenTwoSongListNativePopAds = 300 * 1000;
   private static final long sTimeBetweenTwoAppOpenAds = 600 * 1000;

   public static boolean canShowInterstitialAd() {

      if(BacktrackitApp.get().isPaidUser()) {
         return false;
      }

      if(MusicService.mIsPlaying) {
         return false;
      }
      // For example, an app-open ad shown 120000 ms ago is still under 300000, so the interstitial
      // is refused.
      if(sAppOpenAdTimestamp != -1  && System.currentTimeMillis() - sAppOpenAdTimestamp <  sTimeBetweenAnyTwoAds) {
         return false;
      }
      if(sInterstitialAdTimestamp == -1) {
         return true;
      }
      // The comparison is strict: at exactly 600000 ms since the last interstitial the result is
      // still false.
      if(System.currentTimeMillis() - sInterstitialAdTimestamp > sTimeBetweenTwoInterstitialAds) {
         return true;
      }
      return false;
   }

   public static boolean canShowNativePopupAd() {

      if(BacktrackitApp.get().isPaidUser()) {
         return false;
      }

      // Unlike the other checks, native popups are gated only by payment status and their own
      // ten-minute gap.
      if(sNativePopupAdTimestamp == -1) {
         return true;
      }
      if(System.currentTimeMillis() - sNativePopupAdTimestamp > sTimeBetweenTwoNativePopAds) {
         return true;
      }
      return false;
   }

   public static boolean canShowSongListNativePopupAd() {

      if(BacktrackitApp.get().isPaidUser()) {
         return false;
      }

      // Song-list popups wait five minutes after an interstitial, then apply their own five-minute
      // gap.
      if(sInterstitialAdTimestamp != -1  && System.currentTimeMillis() - sInterstitialAdTimestamp <  sTimeBetweenAnyTwoAds) {
         return false;
      }

      if(sSongListNativePopupAdTimestamp == -1) {
         return true;
      }
      if(System.currentTimeMillis() - sSongListNativePopupAdTimestamp > sTimeBetweenTwoSongListNativePopAds) {
         return true;
      }
      return false;
   }

   public static boolean canShowRewardVideo() {

      if(BacktrackitApp.get().isPaidUser()) {
         return false;
      }

      if(sRewardVideoAdTimestamp == -1) {
         return true;
      }
      if(System.currentTimeMillis() - sRewardVideoAdTimestamp > sTimeBetweenTwoRewardVideoAds) {
         return true;
      }
      return false;
   }

   public static boolean canShowAppOpenAd() {

      if(BacktrackitApp.get().isPaidUser()) {
         return false;
      }

      if(MusicService.mIsPlaying) {
         return false;
      }

      // App-open ads are held back for five minutes after either an interstitial or a rewarded
      // video.
      if(sInterstitialAdTimestamp != -1  && System.currentTimeMillis() - sInterstitialAdTimestamp <  sTimeBetweenAnyTwoAds) {
         return false;
      }

      if(sRewardVideoAdTimestamp != -1  && System.currentTimeMillis() - sRewardVideoAdTimestamp <  sTimeBetweenAnyTwoAds) {
         return false;
      }
      if(sAppOpenAdTimestamp == -1) {
         return true;
      }
      if(System.currentTimeMillis() - sAppOpenAdTimestamp > sTimeBetweenTwoAppOpenAds) {
         return true;
      }
      return false;
   }

   public static AdRequest getAdRequest(Context context) {
      Bundle extras = new Bundle();
      // When the user has not opted into relevant ads, the "npa" extra set to "1" asks AdMob for
      // non-personalized ads; otherwise the extras bundle stays empty.
      if (!PreferenceHelper.getInstance(context).getRelevantAds()) {
         extras.putString("npa", "1");
      }
      return new AdRequest.Builder().addNetworkExtrasBundle(
              AdMobAdapter.class, extras).build();
   }

}
