/*
 * Fills a native banner ad row from a NativeBannerAd of the com.facebook.ads library, held in a
 * NativeBannerAdWrapper. bind(Object) unwraps the ad and either fills the views and registers them
 * for interaction, or clears the row when the wrapper holds no ad. mNativeAd remembers the last
 * bound ad so that clearing can unregister it from the recycled views.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.NativeBannerAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAdViewHolder extends DisplayViewHolder {

    private TextView  mTitleTextView = itemView.findViewById(R.id.ad_headline);

    private TextView mSubtitleTextView = itemView.findViewById(R.id.native_ad_social_context);
    private TextView mInfoTextView = itemView.findViewById(R.id.ad_advertiser);
    private TextView mAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
    private RelativeLayout mAdChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
    private MediaView mNativeAdIconView = itemView.findViewById(R.id.native_icon_view);
    private NativeAdLayout mNativeAdContainer = itemView.findViewById(R.id.native_ad_container);
    private View mRootView = itemView.findViewById(R.id.root_view);

    /**
     * Passed to AdOptionsView as its size argument.
     */
    private int mOptionsViewSize = 2;


    private static View createView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layout) {
        return inflater.inflate(layout, parent, false);
    }

    private NativeBannerAd mNativeAd;

    public NativeBannerAdViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(createView(inflater, parent, R.layout.native_banner_row_layout));
    }

    @Override
    public void bind(Object object) {
        NativeBannerAd nativeAd = ((NativeBannerAdWrapper)object).getNativeAd();
        if (nativeAd != null) {
            bind(nativeAd);
        } else {
            resetViews();
        }
    }

    /**
     * Unregisters the last bound ad first so it stops tracking these views, then blanks the text,
     * hides the icon and footer, empties the ad choices and removes the call to action from
     * layout.
     */
    private void resetViews() {
        if (mNativeAd != null) mNativeAd.unregisterView();

        //text views
        mNativeAdIconView.setVisibility(View.INVISIBLE);
        mTitleTextView.setText("");
        mSubtitleTextView.setText("");

        //ad choices
        mAdChoicesContainer.removeAllViews();

        //ad call to action
        mAdCallToAction.setVisibility(View.GONE);

        //footer
        mInfoTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * The ad is stored first so a later resetViews can unregister it; calling unregisterView on
     * the incoming ad detaches it from any views it was registered with before it is registered
     * again below.
     */
    public void bind(final NativeBannerAd nativeAd) {
        mNativeAd = nativeAd;

        //unregister previous view before doing anything else
        nativeAd.unregisterView();

        //ad choices view
        AdOptionsView adOptionsView = new AdOptionsView(mAdChoicesContainer.getContext(), nativeAd, mNativeAdContainer, AdOptionsView.Orientation.HORIZONTAL, mOptionsViewSize);
        adOptionsView.setIconColor(Color.argb(255, 78, 78, 78));
        mAdChoicesContainer.removeAllViews();
        mAdChoicesContainer.addView(adOptionsView);


        //ad call to action
        mAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action, whereas resetViews
        // uses GONE.
        mAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        //title view
        mTitleTextView.setText(nativeAd.getAdvertiserName());

        //subtitle view
        mSubtitleTextView.setText(nativeAd.getAdSocialContext());

        //footer
        mInfoTextView.setText(nativeAd.getSponsoredTranslation());
        mInfoTextView.setVisibility(View.VISIBLE);

        mNativeAdIconView.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mSubtitleTextView.setVisibility(View.VISIBLE);

        // Only the call to action and the title respond to taps; the icon view is passed as the
        // ad's icon, and registration comes last so it covers the views filled above.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mAdCallToAction);
        clickableViews.add(mTitleTextView);
        nativeAd.registerViewForInteraction(itemView, mNativeAdIconView, clickableViews);
    }

    @Override
    public void unbind() {

    }
}
