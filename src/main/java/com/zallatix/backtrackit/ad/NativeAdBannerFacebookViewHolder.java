/*
 * Recycler view holder that binds a Facebook Audience Network native ad, taken from a
 * NativeBannerAdFacebookWrapper, into the inflated layout. The constructor looks up the headline,
 * sponsored label, media, icon, ad-choices, call-to-action and body views once. bind() clears any
 * earlier registration, fills the text fields, and registers the headline and call-to-action for
 * clicks.
 */
package com.zallatix.backtrackit.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.NativeBannerAdFacebookWrapper;
import com.zallatix.backtrackit.ui.ResourceUtils;
import com.zallatix.backtrackit.ui.viewholders.DisplayViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBannerFacebookViewHolder extends DisplayViewHolder {

    /**
     * Static, because the view must exist before the super constructor runs, which happens before
     * any instance code.
     */
    private static View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int layoutId) {
        return layoutInflater.inflate(layoutId, viewGroup, false);
    }

    /**
     * Found once in the constructor; the layout passed as layoutId must define every one of these
     * ids, or bind() fails with a null view.
     */
    private TextView nativeAdTitle;
    private TextView sponsoredLabel;
    private TextView adCallToAction;
    private TextView adBody;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout adChoicesContainer;
    private MediaView nativeAdMedia;
    private  MediaView nativeAdIcon;

    public NativeAdBannerFacebookViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                            int layoutId) {
        super(createView(layoutInflater, viewGroup, layoutId));

        nativeAdTitle = itemView.findViewById(R.id.ad_headline);
        sponsoredLabel = itemView.findViewById(R.id.sponsoredLabel);
        nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
        adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
        adCallToAction = itemView.findViewById(R.id.tv_ad_call_to_action);
        nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
        nativeAdIcon = itemView.findViewById(R.id.ad_icon);
        adBody = itemView.findViewById(R.id.ad_body);
    }

    @Override
    public void bind(Object data) {
        // The data must be a NativeBannerAdFacebookWrapper; any other type throws
        // ClassCastException.
        NativeAd nativeAd = ((NativeBannerAdFacebookWrapper) data).getNativeAd();
        // Removes any earlier view registration for this ad before binding it here, as the ad is
        // registered to this holder's views again below.
        nativeAd.unregisterView();

        // A new ad-options view is created on each bind; removeAllViews ensures only one sits in
        // the container when a holder is reused.
        AdOptionsView adOptionsView = new AdOptionsView(adChoicesContainer.getContext(), nativeAd, nativeAdContainer);
        adOptionsView.setIconColor(ResourceUtils.sSubtitleTextColor);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        adChoicesContainer.setVisibility(View.VISIBLE);

        // Missing texts are set to an empty string, so a recycled holder never shows text from the
        // ad it held before.
        if (nativeAd.getAdvertiserName() != null) {
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
        } else {
            nativeAdTitle.setText("");
        }

        if (nativeAd.getAdBodyText() != null) {
            adBody.setText(nativeAd.getAdBodyText());
        } else {
            adBody.setText("");
        }

        if (nativeAd.getSponsoredTranslation() != null) {
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        } else {
            sponsoredLabel.setText("");
        }

        // Set the Text.
        if (nativeAd.hasCallToAction()) {
            adCallToAction.setVisibility(View.VISIBLE);
            adCallToAction.setText(nativeAd.getAdCallToAction());
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between ads.
            adCallToAction.setVisibility(View.INVISIBLE);
        }

        // Register the clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adCallToAction);
        clickableViews.add(nativeAdTitle);
        // Only the call-to-action and headline are registered as clickable; the whole itemView is
        // the ad's container, with media and icon slots.
        nativeAd.registerViewForInteraction(itemView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Nothing is released here; registration is undone only by the unregisterView call at the
     * start of the next bind.
     */
    @Override
    public void unbind() {

    }
}
