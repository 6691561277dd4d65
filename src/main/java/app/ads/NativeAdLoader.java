/*
 * Requests native ads through the Google Mobile Ads AdLoader from one lazily created shared
 * instance. Each call builds a fresh loader for the given unit id and hands any loaded ad to the
 * caller's listener. It uses the request built by AdUtils, so the non-personalised flag follows
 * the same preference as interstitials.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdLoader {

    public static NativeAdLoader instance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }

        return instance;
    }

    /**
     * Builds a native ad loader and requests one ad with the shared ad request
     *
     * @param context the context
     */
    public final void loadNativeAd(final Context context, String id, NativeAd.OnNativeAdLoadedListener loadedListener) {

        if (context == null) {
            return;
        }

        new AdLoader.Builder(context, id)
                .forNativeAd(loadedListener)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Load failures are ignored
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build()
                .loadAd(AdUtils.buildAdRequest(context));
    }
}
