/*
 * Shows a Facebook Audience Network native ad in a full-screen focusable PopupWindow over a given
 * parent view. showNativeAdPopup inflates popup_native_ad, wires the back key and two tap targets
 * to dismiss the popup, and calls inflateAd to fill and register the ad views. inflateAd does the
 * same binding as the recycler holder: ad-options icon, text fields with empty fallbacks, and
 * click registration on the headline and call-to-action.
 */
package com.zallatix.backtrackit.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ui.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdPopup {
    /**
     * A null parent returns at once; any exception while building or showing the popup is printed
     * and the popup is not shown.
     */
    public static void showNativeAdPopup(ViewGroup parent, NativeAd nativeAd) {
        if(parent == null) return;
        try {
            // The last argument makes the window focusable, which lets the content view receive
            // the back-key event below.
            PopupWindow popupWindow = new PopupWindow(
                    ((LayoutInflater) (parent.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.popup_native_ad, parent, false),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            // Without focus in touch mode the content view would not get key events, so the back
            // handler would never run.
            popupWindow.getContentView().setFocusableInTouchMode(true);

            popupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        popupWindow.dismiss();
                    } catch (Exception ignored) {
                    }
                    // Returning true consumes the back press, so it closes only the popup and not
                    // the screen beneath it.
                    return true;
                }
                return false;
            });
            // The ad is bound before showAtLocation, so the popup never appears with empty fields.
            inflateAd(popupWindow.getContentView(), nativeAd);
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            // Tapping ll_view or the close button dismisses the popup; both ids must exist in
            // popup_native_ad or findViewById returns null and the catch below fires.
            popupWindow.getContentView().findViewById(R.id.ll_view).setOnClickListener(view -> {
                popupWindow.dismiss();
            });
            popupWindow.getContentView().findViewById(R.id.bt_close).setOnClickListener(view -> {
                popupWindow.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void inflateAd(View view, NativeAd nativeAd) {

        // Unregister any views previously bound to this NativeAd
        nativeAd.unregisterView();

        NativeAdLayout nativeAdLayout;

        nativeAdLayout = view.findViewById(R.id.native_ad_container);

        // Removes the container's padding so the ad content fills the popup layout.
        nativeAdLayout.setPadding(0, 0, 0, 0);

        TextView headlineView;
        TextView sponsoredLabel;
        TextView callToActionView;
        TextView bodyView;
        MediaView mediaView;
        MediaView iconView;

        headlineView = nativeAdLayout.findViewById(R.id.ad_headline);
        sponsoredLabel = nativeAdLayout.findViewById(R.id.sponsoredLabel);
        mediaView = nativeAdLayout.findViewById(R.id.native_ad_media);
        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        callToActionView = nativeAdLayout.findViewById(R.id.tv_ad_call_to_action);
        iconView = nativeAdLayout.findViewById(R.id.ad_icon);
        bodyView = nativeAdLayout.findViewById(R.id.ad_body);

        // The ad-options view is tied to the ad and its layout; removeAllViews keeps exactly one
        // icon in the container.
        AdOptionsView adOptionsView = new AdOptionsView(adChoicesContainer.getContext(), nativeAd, nativeAdLayout);
        adOptionsView.setIconColor(ResourceUtils.sSubtitleTextColor);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        adChoicesContainer.setVisibility(View.VISIBLE);

        // Set the Text.
        if (nativeAd.getAdvertiserName() != null) {
            headlineView.setText(nativeAd.getAdvertiserName());
        } else {
            headlineView.setText("");
        }

        if (nativeAd.getAdBodyText() != null) {
            bodyView.setText(nativeAd.getAdBodyText());
        } else {
            bodyView.setText("");
        }

        if (nativeAd.getSponsoredTranslation() != null) {
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        } else {
            sponsoredLabel.setText("");
        }

        // Set the Text.
        if (nativeAd.hasCallToAction()) {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(nativeAd.getAdCallToAction());
        } else {
            // INVISIBLE keeps the button's space so the popup layout stays the same size when the
            // ad has no call-to-action.
            callToActionView.setVisibility(View.INVISIBLE);
        }

        // Register the clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(callToActionView);
        clickableViews.add(headlineView);
        // The whole native_ad_container is registered as the ad view, with only the call-to-action
        // and headline clickable.
        nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, iconView, clickableViews);
    }
}
