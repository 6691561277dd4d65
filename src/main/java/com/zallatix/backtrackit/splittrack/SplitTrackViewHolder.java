/*
 * Binds a stored split-track result into a list row. The row shows the title, a subtitle naming
 * the stems and a cover image, and a click on the row passes the result to the adapter's listener.
 * The row views are looked up once in the constructor, and bind fills them for whichever result
 * the row currently shows.
 */
package com.zallatix.backtrackit.splittrack;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.ui.ResourceUtils;
import com.zallatix.backtrackit.ui.viewholders.DisplayViewHolder;

public class SplitTrackViewHolder extends DisplayViewHolder {

    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private ImageView songCoverImageView;

    private MainAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Inflates without attaching, because the RecyclerView attaches the row itself.
     */
    private static View createView(LayoutInflater inflater, ViewGroup container, int resId) {
        return inflater.inflate(resId, container, false);
    }

    /**
     * The listener may be null; bind checks it before forwarding clicks.
     */
    public SplitTrackViewHolder(LayoutInflater inflater, ViewGroup container, MainAdapter.OnItemClickListener listener) {
        super(createView(inflater, container, R.layout.split_track_result_layout));
        mTitleTextView = itemView.findViewById(R.id.titleTextView);
        mSubtitleTextView = itemView.findViewById(R.id.subtitleTextView);
        songCoverImageView = itemView.findViewById(R.id.songCoverImageView);

        mOnItemClickListener = listener;

    }

    @Override
    public void bind(Object o) {
        final SplitTrackResult card = (SplitTrackResult) o;
        mTitleTextView.setText(card.title);

        // Only exactly "4stems" gets the four-part label; any other value, null included, is
        // labelled as vocals plus karaoke.
        if("4stems".equals(card.stems)) {
            mSubtitleTextView.setText("Vocals + Drums + Bass + Other");
        } else {
            mSubtitleTextView.setText("Vocals + Karaoke");
        }


        // The listener is set again on every bind, so a recycled row reports the result it
        // currently shows.
        itemView.setOnClickListener((view) -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onSplitTrackClicked(card);
        });

        try {
            Context context = itemView.getContext();
            // A null image URL skips loading.
            if (card.image != null && context != null) {
                // Loads a square image sized from ResourceUtils.sSongImageWidth for both width and
                // height, showing the bundled placeholder as a thumbnail until the real image
                // arrives.
                Glide
                        .with(context)
                        .load(Uri.parse(card.image))
                        .override(ResourceUtils.sSongImageWidth, ResourceUtils.sSongImageWidth)
                        .thumbnail(Glide.with(context).load(R.drawable.ph_song_78dp))
                        .into(songCoverImageView);
            }
        } catch (Exception e) {
            // Failures are only printed, so a bad image never stops the row from binding.
            e.printStackTrace();
        }
    }

    @Override
    public void unbind() {

    }
}
