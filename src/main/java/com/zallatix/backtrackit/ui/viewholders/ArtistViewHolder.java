/*
 * Shows one artist as a list row from artist_layout: bind stores the Artist, points root-view
 * clicks at onArtistClicked, loads the picture with Glide at a fixed square size, and writes the
 * title and a track-count subtitle.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.ui.ResourceUtils;

public class ArtistViewHolder extends DisplayViewHolder {

  private TextView mTitleTextView;
  private TextView mSubtitleTextView;
  private ImageView mImageView;
  private View mRootView;
  private MainAdapter.OnItemClickListener onItemClickListener;
  /**
   * Holds the artist from the latest bind; the click lambda reads this field when tapped, so it
   * reports the artist currently bound.
   */
  private Artist mArtist;


  private static View createView(LayoutInflater layoutInflater, ViewGroup parent, int layoutId) {
    return layoutInflater.inflate(layoutId, parent, false);
  }

  public ArtistViewHolder(LayoutInflater layoutInflater, ViewGroup parent,
      MainAdapter.OnItemClickListener onItemClickListener) {
    super(createView(layoutInflater, parent, R.layout.artist_layout));
    this.onItemClickListener = onItemClickListener;
    mRootView = itemView.findViewById(R.id.root_view);
    mTitleTextView = itemView.findViewById(R.id.tv_artist_title);
    mSubtitleTextView = itemView.findViewById(R.id.tv_artist_subtitle);
    mImageView = itemView.findViewById(R.id.icon);
  }

  @Override
  public void bind(Object data) {
    mArtist = (Artist) data;
    mRootView.setOnClickListener(v -> {
      if (onItemClickListener != null) {
        onItemClickListener.onArtistClicked(mArtist);
      }
    });
    // The request is resized to ResourceUtils.sSongImageWidth on both sides, with ph_artist shown
    // as a thumbnail while the full image loads.
    Glide.with(mRootView.getContext()).load(Uri.parse(mArtist.imageUrl))
        .override(ResourceUtils.sSongImageWidth, ResourceUtils.sSongImageWidth)
        .thumbnail(Glide.with(mImageView.getContext()).load(R.drawable.ph_artist)).into(mImageView);

    if (mArtist.title != null) {
      mTitleTextView.setText(mArtist.title);
    }

    // 1 gives "1 track", 3 gives "3 tracks", and zero or a negative count clears the subtitle so a
    // recycled row shows no stale count.
    if (mArtist.count > 0) {
      if (mArtist.count == 1) {
        mSubtitleTextView.setText(mArtist.count + " track");
      } else {
        mSubtitleTextView.setText(mArtist.count + " tracks");
      }
    } else {
      mSubtitleTextView.setText("");
    }
  }

  @Override
  public void unbind() {

  }
}
