/*
 * Holds the views of one native ad row in a list. It inflates the given layout without attaching
 * it to the parent and looks up each ad view by its id once, so later binds reuse the same
 * references.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.zallatix.backtrackit.R;

import app.music.items.FacebookAdItem;
import app.ui.holder.BindableViewHolder;

import java.util.Objects;

public class NativeAdViewHolder extends BindableViewHolder {

        public TextView headlineText;
        public MediaView mediaView;
        public NativeAdLayout nativeAdContainer;
        public MediaView adIconView;
        public TextView bodyText;
        public TextView sponsoredLabel;
        public LinearLayout adChoicesContainer;
        public TextView callToActionButton;

        /**
         * The caller chooses the layout id. Every id looked up below must exist in that layout, or
         * the matching field is left null.
         */
        public NativeAdViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
            super(inflater.inflate(layoutId, parent, false));
            headlineText = itemView.findViewById(R.id.ad_headline);
            sponsoredLabel = itemView.findViewById(R.id.sponsoredLabel);
            mediaView = itemView.findViewById(R.id.native_ad_media);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            callToActionButton = itemView.findViewById(R.id.tv_ad_call_to_action);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            adIconView = itemView.findViewById(R.id.ad_icon);
            bodyText = itemView.findViewById(R.id.ad_body);
        }

        @Override
        public void bind(Object obj) {
            // An argument that is not a FacebookAdItem fails with ClassCastException.
            FacebookAdItem ad = (FacebookAdItem) obj;
            // A null argument passes the cast without error, so this check is where a null item is
            // rejected with NullPointerException.
            Objects.requireNonNull(ad);

            // Binding always fails for this holder
            throw null;
        }

        /**
         * The holder keeps no resources of its own, so there is nothing to release when the row is
         * recycled.
         */
        @Override
        public void recycle() {

        }
    }
