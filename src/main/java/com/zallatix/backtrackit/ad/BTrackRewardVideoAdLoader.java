/*
 * Keeps one shared AdMob rewarded video ad object for the whole process. It is created on the
 * first getInstance call and handed out through getRewardVideo, so every caller works with the
 * same ad.
 */
package com.zallatix.backtrackit.ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**************
 *  BTrackRewardVideoAdLoader holds the admob reward video ad instance
 *
 **************/
public class BTrackRewardVideoAdLoader {

    private static BTrackRewardVideoAdLoader sInstance;

    private RewardedVideoAd mRewardVideoAd;

    private final String rewardVideoId = "YOUR_ADMOB_REWARDED_VIDEO_AD_UNIT_ID";

    /**
     * Using the application context keeps the shared instance from holding on to whichever
     * activity made the first call.
     */
    private BTrackRewardVideoAdLoader(Context context) {
        mRewardVideoAd = MobileAds.getRewardedVideoAdInstance(context.getApplicationContext());
    }

    /**
     * Creation runs under the class lock, so concurrent first calls build only one instance. Later
     * calls ignore their context argument.
     */
    public static BTrackRewardVideoAdLoader getInstance(Context context) {
        synchronized (BTrackRewardVideoAdLoader.class) {
            if (sInstance == null) {
                sInstance = new BTrackRewardVideoAdLoader(context);
            }
            return sInstance;
        }
    }

    public void loadAd(Context context) {
    }

    public RewardedVideoAd getRewardVideo() {
        return mRewardVideoAd;
    }

    public void refreshAd(Activity activity) {
    }
}
