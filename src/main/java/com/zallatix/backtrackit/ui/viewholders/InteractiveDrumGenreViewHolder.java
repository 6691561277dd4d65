/*
 * Shows the first item of a Section as an interactive drum genre card with a cover image, a name
 * and a description, and a tap on the card reports that genre to the listener. Unlike the other
 * holders here, it receives a view that is already inflated. bind expects a Section whose data
 * list starts with an InteractiveDrumGenre; an empty list, or another type in that place, throws.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.Section;

public class InteractiveDrumGenreViewHolder extends DisplayViewHolder {
    private View mRootView;
    private ImageView mCoverImageView;
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;

    private MainAdapter.OnItemClickListener mOnItemClickListener;

    public InteractiveDrumGenreViewHolder(View itemView, MainAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        mOnItemClickListener = onItemClickListener;
        mRootView = itemView.findViewById(R.id.root_view);
        mCoverImageView = itemView.findViewById(R.id.iv_cover);
        mTitleTextView = itemView.findViewById(R.id.tv_title);
        mSubtitleTextView = itemView.findViewById(R.id.tv_subtitle);
    }

    @Override
    public void bind(Object data) {
        // Only index 0 is read, so a Section holding three genres shows just the first.
        final InteractiveDrumGenre interactiveDrumGenre = (InteractiveDrumGenre) ((Section) data).data.get(0);
        // Glide.with(mRootView) ties the load to that view's lifecycle, and CenterCrop scales the
        // image to fill the cover and crops whatever overflows.
        Glide
            .with(mRootView)
            .load(interactiveDrumGenre.imageUrl)
            .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop())))
            .into(mCoverImageView);
        mTitleTextView.setText(interactiveDrumGenre.name);
        mSubtitleTextView.setText(interactiveDrumGenre.description);
        // mOnItemClickListener is fixed at construction, so either every bind sets the click
        // handler or none does.
        if (mOnItemClickListener != null) {
            mRootView.setOnClickListener(view -> mOnItemClickListener.onInteractiveDrumGenreClicked(interactiveDrumGenre));
        }
    }

    @Override
    public void unbind() {

    }
}
