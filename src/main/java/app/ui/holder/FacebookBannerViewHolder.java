/*
 * Holds a list row laid out for a Facebook Audience Network native banner ad. The constructor
 * caches the icon, headline, social context, advertiser, call-to-action, ad-choices and container
 * views from the banner row layout. bind checks the item, unregisters from its views any banner ad
 * held in nativeBannerAd, and resets the row to an empty state. recycle does nothing.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.music.items.EmptyAdItem;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.zallatix.backtrackit.R;

import java.util.Objects;

public class FacebookBannerViewHolder extends BindableViewHolder {

    public int layoutType = 2;
    // Native banner ad objects.

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout adContainer;
    public RelativeLayout choicesContainer;
    public MediaView iconView;
    public TextView headlineView;
    public TextView socialContextView;
    public TextView advertiserView;
    public TextView callToActionView;
    public View rootView;

    public FacebookBannerViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.native_banner_row_layout, parent, false));
        headlineView = itemView.findViewById(R.id.ad_headline);
        socialContextView = itemView.findViewById(R.id.native_ad_social_context);
        advertiserView = itemView.findViewById(R.id.ad_advertiser);
        callToActionView = itemView.findViewById(R.id.native_ad_call_to_action);
        choicesContainer = itemView.findViewById(R.id.ad_choices_container);
        iconView = itemView.findViewById(R.id.native_icon_view);
        adContainer = itemView.findViewById(R.id.native_ad_container);
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bind(Object newData) {
        // The cast throws ClassCastException for any other item type, and requireNonNull throws
        // for null. Only a non-null EmptyAdItem gets past this line.
        Objects.requireNonNull((EmptyAdItem) newData);
        // Unregister last ad
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
        }

        // Every view is reset, so a reused row never shows text, an icon or ad-choices views from
        // an earlier bind. The call-to-action becomes GONE, while the icon and advertiser become
        // INVISIBLE and keep their space.
        iconView.setVisibility(View.INVISIBLE);
        headlineView.setText("");
        socialContextView.setText("");
        choicesContainer.removeAllViews();
        callToActionView.setVisibility(View.GONE);
        advertiserView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void recycle() {
    }
}
