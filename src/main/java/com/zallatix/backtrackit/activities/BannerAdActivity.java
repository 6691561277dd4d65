package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that can show a native banner ad. Subclasses supply the placement ID.
 */
public abstract class BannerAdActivity extends BacktrackitActivity {

    private final String TAG = "BannerAdActivity";
    protected NativeBannerAd nativeBannerAd;
    protected RelativeLayout nativeBannerAdContainer;

    /**
     * Placement ID passed to the NativeBannerAd created for this screen.
     */
    protected abstract String getPlacementId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isPaidUser = BacktrackitApp.sIsPaidUser;
    }

    // [START]:  Facebook Native Banner Ad
    /**
     * Load Facebook Native Banner Ad
     */
    private void loadBannerAd() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getPlacementId());
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore ads other than the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Callbacks from an ad that is no longer the current one are ignored, so a
                    // late load cannot fill the container with an older ad.
                    return;
                }

                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Populate the native banner layout with the assets of the given {@link NativeBannerAd}.
     *
     * @param nativeBannerAd the object containing the ad's assets
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.native_banner_layout, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is built from the same ad whose assets fill the layout.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Clearing first leaves exactly one AdChoices icon, even if the layout already held one.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitleTextView = adView.findViewById(R.id.ad_headline);
        TextView nativeAdSocialContextTextView = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabelTextView = adView.findViewById(R.id.ad_advertiser);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToActionButton = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToActionButton.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the title and context lines stay
        // in place when there is no call to action.
        nativeAdCallToActionButton.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitleTextView.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContextTextView.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabelTextView.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the native ad view with the native ad instance.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable. The social
        // context and sponsored label are not.
        clickableViews.add(nativeAdTitleTextView);
        clickableViews.add(nativeAdCallToActionButton);
        // Registration is called last, after every view has its text, with the root view, the icon
        // view and the clickable list.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }
    // [END]:  Facebook Native Banner Ad

}
