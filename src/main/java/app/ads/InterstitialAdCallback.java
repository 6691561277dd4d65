package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks the display of an interstitial for InterstitialAdLoader.
 */
public class InterstitialAdCallback extends FullScreenContentCallback {

    public final InterstitialAdLoader loader;

    public InterstitialAdCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    /** Called when fullscreen content is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("AdMobInterstAdLoader", "The ad was dismissed.");
    }

    /** Called when fullscreen content failed to show. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show only logs; the ad stays set and lastErrorTime is not updated.
        Log.d("AdMobInterstAdLoader", "The ad failed to show.");
    }

    /** Called when fullscreen content is shown. */
    @Override
    public void onAdShowedFullScreenContent() {
        // Make sure to set the ad to null so we don't show it again.
        loader.interstitialAd = null;
        // Starts the 10-minute gap that AdUtils.shouldShowAd enforces.
        AdUtils.lastInterstitialShownTime = System.currentTimeMillis();

        Log.d("AdMobInterstAdLoader", "The ad was shown.");
    }
}
