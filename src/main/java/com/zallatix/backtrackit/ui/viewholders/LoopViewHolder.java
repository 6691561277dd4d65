/*
 * Binds a saved loop to a list row: the loop's name, the title of the song it belongs to, its
 * start and end as plain text, and cover art. Tapping the row or the more button passes the loop
 * to the adapter's listener. Cover art is loaded with Glide along one of two paths, chosen by
 * whether the loop's song file is a BackingTrack.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.ui.ResourceUtils;

public class LoopViewHolder extends DisplayViewHolder {

    private TextView mTitleTextView;
    private ImageView mImageView;
    private TextView mSubtitleTextView;
    private TextView mInfoTextView;
    private ImageView mMoreImageView;

    private View mRootView;

    private MainAdapter.OnItemClickListener onItemClickListener;

    public LoopViewHolder(LayoutInflater inflater, ViewGroup parent, MainAdapter.OnItemClickListener onItemClickListener) {
        super(createView(inflater, parent, R.layout.loop_layout));

        this.onItemClickListener = onItemClickListener;
        mTitleTextView = itemView.findViewById(R.id.tv_loop_title);
        mImageView = itemView.findViewById(R.id.icon);
        mSubtitleTextView = itemView.findViewById(R.id.tv_loop_subtitle);
        mInfoTextView = itemView.findViewById(R.id.tv_info);
        mMoreImageView = itemView.findViewById(R.id.iv_more);
        mRootView = itemView.findViewById(R.id.root_view);
    }

    private static View createView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layout) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void bind(final Object item) {
        // Held in a final local so each listener set below captures this loop; a rebind replaces
        // both listeners with ones for the new loop.
        final Loop loop = (Loop) item;

        // A null listener makes taps on the row and on the more button do nothing.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLoopClicked(loop);
                }
            }
        });

        mTitleTextView.setText(loop.name);
        mSubtitleTextView.setText(loop.songFile.getTitle());
        // start and end are joined as text, e.g. 12 and 20 give "12 - 20".
        mInfoTextView.setText(loop.start + " - " + loop.end);

        // Backing tracks go through loadBTrackImage; any other song file is loaded at a fixed
        // square size, ResourceUtils.sSongImageWidth on each side, with the placeholder as
        // thumbnail, and a thrown failure leaves the image as it was.
        if (loop.songFile instanceof BackingTrack) {
            BackingTrack backingTrack = (BackingTrack) loop.songFile;
            loadBTrackImage(backingTrack, mImageView);
        } else {
            try {
                Glide.with(mImageView.getContext())
                        .load(loop.songFile.getAlbumArtId())
                        .override(ResourceUtils.sSongImageWidth, ResourceUtils.sSongImageWidth)
                        .thumbnail(Glide.with(mImageView.getContext()).load(R.drawable.ph_song_78dp))
                        .into(mImageView);
            } catch (Exception e) {
            }
        }

        mMoreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLoopMoreClicked(loop);
                }
            }
        });
    }

    /**
     * Loads the backing track's art with the placeholder as thumbnail and no size override; once
     * the real image is ready the view's background is made transparent.
     */
    private void loadBTrackImage(final BackingTrack item, final ImageView imageView) {
        try {
            Glide.with(imageView.getContext())
                    .load(item.getAlbumArtId())
                    .thumbnail(Glide.with(imageView.getContext()).load(R.drawable.ph_song_78dp))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false from both callbacks lets Glide still put the result
                            // into the view itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                imageView.setBackgroundColor(Color.TRANSPARENT);
                            } catch (Exception e) {

                            }

                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    @Override
    public void unbind() {

    }
}
