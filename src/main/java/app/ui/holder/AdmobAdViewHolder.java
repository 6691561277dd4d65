/*
 * Binds one list row to a Google Mobile Ads native ad. The constructor inflates the layout chosen
 * by the caller and registers each child view with the NativeAdView once: media, headline, body,
 * call to action, icon and advertiser. bind can then reach those views through the adView getters
 * without looking them up again. bind either fills the views from the item's ad and attaches the
 * ad, or hides them while the item has no ad; recycle does nothing.
 */
package app.ui.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.music.items.AdItem;
import app.parser.table.DisplayUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zallatix.backtrackit.R;

public class AdmobAdViewHolder extends BindableViewHolder {

    public NativeAdView adView;

    public AdmobAdViewHolder(LayoutInflater inflater, ViewGroup parent, int resId) {
        super(inflater.inflate(resId, parent, false));
        adView = itemView.findViewById(R.id.native_admob_root);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    @Override
    public void bind(Object newData) {
        AdItem adItem = (AdItem) newData;
        // The item's third value is the row's background colour.
        int color = adItem.position;

        // A null ad means the row is a placeholder. The else branch hides the text, icon and
        // advertiser views but leaves the background colour as it was, and neither branch changes
        // the media view's visibility.
        if (adItem.ad != null) {
            adView.setBackgroundColor(color);
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            adView.getBodyView().setVisibility(View.VISIBLE);
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            adView.getIconView().setVisibility(View.VISIBLE);

            ((TextView) adView.getHeadlineView()).setText(adItem.ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(adItem.ad.getBody());
            ((TextView) adView.getCallToActionView()).setText(adItem.ad.getCallToAction());

            NativeAd.Image icon = adItem.ad.getIcon();
            // Without an icon image only the icon's background changes, to the shared placeholder
            // colour. With an image the background is cleared so only the drawable shows.
            if (icon == null) {
                adView.getIconView().setBackgroundColor(DisplayUtils.placeholderColor);
            } else {
                adView.getIconView().setBackgroundColor(Color.TRANSPARENT);
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            }

            // INVISIBLE rather than GONE keeps the advertiser view's space in the layout whether
            // or not the ad names an advertiser.
            if (adItem.ad.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(adItem.ad.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(adItem.ad);
        } else {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
            adView.getBodyView().setVisibility(View.INVISIBLE);
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            adView.getIconView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void recycle() {
    }
}
