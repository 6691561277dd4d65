/*
 * Shows one backing track as a carousel tile whose layout id comes from the caller. The
 * constructor sizes the cover as a square derived from the screen width, and bind sets a lock
 * overlay from the track's access flags, routes taps to onBackingTrackClicked, and fills the
 * title, key-and-tempo text and cover art.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.ui.ResourceUtils;

public class BackingTrackCarouselViewHolder extends DisplayViewHolder {


  private View rootView;
  private MainAdapter.OnItemClickListener onItemClickListener;
  private TextView titleTextView;
  private ImageView imageView;
  private ImageView mEnabledView;
  private TextView subtitleTextView;
  private TextView mCenterTextView;
  /**
   * The latest bound track, read by the click lambda at tap time.
   */
  private BackingTrack mBackingTrack;

  private static View createView(LayoutInflater layoutInflater, ViewGroup parent, int layoutId) {
    return layoutInflater.inflate(layoutId, parent, false);
  }

  public BackingTrackCarouselViewHolder(LayoutInflater layoutInflater, ViewGroup parent,
      MainAdapter.OnItemClickListener onItemClickListener, int layoutId, int screenWidth) {
    super(createView(layoutInflater, parent, layoutId));
    this.onItemClickListener = onItemClickListener;
    titleTextView = itemView.findViewById(R.id.tv_song_title);
    mCenterTextView = itemView.findViewById(R.id.tv_center);
    imageView = itemView.findViewById(R.id.icon);
    subtitleTextView = itemView.findViewById(R.id.tv_song_artist);
    rootView = itemView.findViewById(R.id.root_view);
    mEnabledView = itemView.findViewById(R.id.fl_enabled);

    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    // Side length is screenWidth / 2.5 / sTrackFraction, truncated to int; for example, 1080 with
    // a fraction of 1.2 gives 432 / 1.2 = 360. It is set once here because screenWidth is fixed
    // for the holder's lifetime.
    int imageWidth = (int) (screenWidth / 2.5 / ResourceUtils.sTrackFraction);
    params.height = imageWidth;
    params.width = imageWidth;
    imageView.setLayoutParams(params);
  }

  @Override
  public void bind(Object data) {
    mBackingTrack = (BackingTrack) data;

    // Accessible tracks hide the overlay; otherwise canBeRewarded picks the lock-open icon, and
    // any other track shows the star. Visibility is set in every branch, so a recycled tile never
    // keeps a stale state.
    if (mBackingTrack.canBeAccessed()) {
      mEnabledView.setVisibility(View.GONE);
    } else if (mBackingTrack.canBeRewarded) {
      mEnabledView.setImageResource(R.drawable.ic_lock_open_check);
      mEnabledView.setVisibility(View.VISIBLE);
    } else {
      mEnabledView.setImageResource(R.drawable.ic_star);
      mEnabledView.setVisibility(View.VISIBLE);
    }

    rootView.setOnClickListener(v -> {
      if (onItemClickListener != null) {
        onItemClickListener.onBackingTrackClicked(mBackingTrack);
      }
    });

    titleTextView.setText(mBackingTrack.getTitle());
    // The text comes from ChordUtils with the app-wide naming convention and is stored as
    // SPANNABLE, keeping any spans it returns.
    subtitleTextView.setText(
        ChordUtils.getKeyTempoBeautifulText(mBackingTrack, BacktrackitApp.sNotesNamingConvention),
        TextView.BufferType.SPANNABLE);

    // Cover art is loaded from getAlbumArtId with a placeholder thumbnail, and any exception here
    // is swallowed.
    try {
      Glide.with(imageView.getContext())
          .load(mBackingTrack.getAlbumArtId())
          .thumbnail(Glide.with(imageView.getContext())
              .load(R.drawable.ph_btrack_200dp))
          .into(imageView);
    } catch (Exception ignore) {
    }
  }


  @Override
  public void unbind() {

  }
}
