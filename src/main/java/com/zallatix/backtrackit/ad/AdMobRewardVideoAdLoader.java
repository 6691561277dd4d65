/*
 * Singleton that starts AdMob rewarded-ad loads for three features: saving, backing-track unlock
 * and track-split save. Each method builds a request through AdsHelper, so the personalization
 * setting applies. It then passes the caller's callback straight to RewardedAd.load. Showing the
 * ad, reward handling and any timing checks are all left to whoever receives the loaded ad.
 */
package com.zallatix.backtrackit.ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobRewardVideoAdLoader {

    private static AdMobRewardVideoAdLoader sInstance;

    private final String mSaveAdId = "YOUR_SAVE_REWARDED_AD_UNIT_ID";

    private final String mBTrackAdId = "YOUR_BTRACK_REWARDED_AD_UNIT_ID";

    private final String mTrackSplitSaveAdId = "YOUR_TRACK_SPLIT_SAVE_REWARDED_AD_UNIT_ID";

    public static synchronized AdMobRewardVideoAdLoader getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobRewardVideoAdLoader();
        }
        return sInstance;
    }

    private AdMobRewardVideoAdLoader() {

    }

    /**
     * No canShowRewardVideo check happens here; the load always starts.
     */
    public void loadSaveRewardVideo(Context context, RewardedAdLoadCallback callback) {
        AdRequest adRequest = AdsHelper.getAdRequest(context);
        RewardedAd.load(context, mSaveAdId, adRequest, callback);
    }

    public void loadBTrackUnlockRewardVideo(Context context, RewardedAdLoadCallback callback) {
        AdRequest adRequest = AdsHelper.getAdRequest(context);
        RewardedAd.load(context, mBTrackAdId, adRequest, callback);
    }

    public void loadTrackSplitSaveRewardVideo(Context context, RewardedAdLoadCallback callback) {
        AdRequest adRequest = AdsHelper.getAdRequest(context);
        RewardedAd.load(context, mTrackSplitSaveAdId, adRequest, callback);
    }
}
