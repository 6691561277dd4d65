/*
 * Holds the views of a native ad row inflated from native_ad_row_layout; bind and unbind change
 * nothing, so the row shows the layout just as it was inflated.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.facebook.ads.MediaView;
import com.zallatix.backtrackit.R;

public class NativeAdRowViewHolder extends DisplayViewHolder {

    /**
     * Field initializers run after the super constructor returns, so itemView already holds the
     * inflated layout when these lookups happen.
     */
    private TextView mTitleTextView = itemView.findViewById(R.id.tv_ad_title);
    private MediaView mNativeAdMedia = itemView.findViewById(R.id.native_ad_media);
    private TextView mSubtitleTextView = itemView.findViewById(R.id.tv_ad_subtitle);
    private TextView mInfoTextView = itemView.findViewById(R.id.tv_info);
    private TextView mAdCallToAction = itemView.findViewById(R.id.tv_ad_call_to_action);
    private LinearLayout mAdChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
    private View mRootView = itemView.findViewById(R.id.root_view);

    private static View createView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layout) {
        return inflater.inflate(layout, parent, false);
    }

    public NativeAdRowViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(createView(inflater, parent, R.layout.native_ad_row_layout));
    }

    @Override
    public void bind(Object object) {

    }

    @Override
    public void unbind() {

    }
}
