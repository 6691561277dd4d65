package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zallatix.BacktrackitApp;

import java.util.HashMap;
import app.analytics.Analytics;

/**
 * Loads an interstitial and shows it as soon as it arrives; getInstance hands out one shared
 * loader.
 */
public class InterstitialAdLoader {
    public InterstitialAd interstitialAd;
    public static InterstitialAdLoader instance;

    public interface InterstitialAdLoadListener {
        void onAdLoadFailed();

        void hideLoadingAd();
        void showLoadingAd();
    }

    /**
     * Get the singleton instance
     * @param context the context
     * @return the shared loader
     */
    public static synchronized InterstitialAdLoader getInstance(Context context) {

        // Created lazily; synchronized so concurrent first calls still share one instance.
        if (instance == null) {
            context = context.getApplicationContext();
            instance = new InterstitialAdLoader();
        }

        return instance;
    }

    /**
     * Loads the interstitial ad
     *
     * @param activity the activity
     * @param listener listener for errors if there are no ads or success if there are
     */
    public void loadInterstitial(Activity activity, InterstitialAdLoadListener listener, String source) {
        // force is false, so the timing rules in AdUtils.shouldShowAd apply.
        loadAd(activity, listener, "YOUR_INTERSTITIAL_AD_UNIT_ID", source, false);
    }

    /**
     * Loads the ad
     *
     * @param activity  the activity displaying the ad
     * @param listener  the listener to make callbacks on
     * @param unitId    the unit id
     */
    public final void loadAd(final Activity activity, final InterstitialAdLoadListener listener,
                          String unitId, final String source, final boolean force) {
        // Make sure we haven't shown an ad too recently or an error is too recent
        if (!force && !AdUtils.shouldShowAd()) {
            return;
        }

        // Any exception while building the request or starting the load is swallowed, including
        // one from listener.showLoadingAd; no listener callback follows then.
        try {
            AdRequest request = AdUtils.buildAdRequest(activity);
            listener.showLoadingAd();

            // hideLoadingAd runs only when an ad loads; a failed load calls onAdLoadFailed
            // instead.
            InterstitialAd.load(activity, unitId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {

                    // The interstitialAd reference will be null until
                    // an ad is loaded.
                    interstitialAd = ad;

                    listener.hideLoadingAd();
                    // Show the ad if available
                    if (force || AdUtils.shouldShowAd()) {
                        // shouldShowAd is checked again because loading takes time: an ad may have
                        // been shown, playback started or an error recorded meanwhile. force skips
                        // both checks.
                        if (interstitialAd != null) {
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("source", source);

                                Analytics.logEvent(BacktrackitApp.get(), "Initial Interstitial", map);

                                // The callback clears interstitialAd once the ad shows, so each
                                // loaded ad is shown at most once.
                                interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(InterstitialAdLoader.this));
                                interstitialAd.show(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.i("AdMobInterstAdLoader", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Cleared so an older ad is not reused after a failed load.
                    interstitialAd = null;
                    listener.onAdLoadFailed();
                }
            });
        } catch (Exception e) {
            // Errors while requesting the ad are ignored
        }
    }
}
