package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.service.MusicService;

import app.billing.PrefsStore;

/**
 * Static ad timing state shared by all loaders; -1 means the event has never happened.
 */
public class AdUtils {

    /** The last time the last interstitial was shown */
    public static long lastInterstitialShownTime = -1L;

    public static long lastPrecacheTime = -1L;

    /** The last time an ad load error occurred to prevent making duplicate requests */
    public static long lastErrorTime = -1L;

    /**
     * Returns whether an ad should show
     *
     * @return  true if an ad should show
     */
    public static boolean shouldShowAd() {

        // First, check if the user has disabled ads
        if (BacktrackitApp.get().isPaidUser()) {
            return false;
        }
        else if (MusicService.isPlaying) {
            return false;
        }

        // Second, don't try to load the ad immediately after a failure
        if (lastErrorTime != -1 && System.currentTimeMillis() - lastErrorTime < 5 * DateUtils.MINUTE_IN_MILLIS) {
            return false;
        } else if (lastInterstitialShownTime == -1) {
            // Always show if no ad has ever been shown
            return true;
        } else {
            // More than 600,000 ms must pass since the last show; at exactly 10 minutes this still
            // returns false.
            return (System.currentTimeMillis() - lastInterstitialShownTime) > (10 * DateUtils.MINUTE_IN_MILLIS);
        }
    }

    /**
     * Builds an ad request for an admob ad
     *
     * @param context the context
     * @return the ad request
     */
    public static AdRequest buildAdRequest(Context context) {
        AdRequest adRequest;

        Bundle extras = new Bundle();

        // An unset preference counts as true; only an explicit false adds npa=1, the AdMob flag
        // for non-personalized ads.
        if (!PrefsStore.getInstance(context).prefs.getBoolean("relevantads", true)) {
            extras.putString("npa", "1");
        }

        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        return adRequest;
    }
}
