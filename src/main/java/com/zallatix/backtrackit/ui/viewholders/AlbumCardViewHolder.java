/*
 * Shows one album as a card: the constructor inflates album_card_layout and looks up its title,
 * subtitle, image and root views once, and bind fills them from an Album each time the holder is
 * reused. Clicks on the root view go to the adapter's listener as onAlbumClicked, and Glide loads
 * the cover asynchronously.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.Album;

public class AlbumCardViewHolder extends DisplayViewHolder {

  private TextView mTitleTextView;
  private TextView mSubtitleTextView;
  private ImageView mImageView;
  private View mRootView;
  /**
   * May be null; the click handler checks it before every call.
   */
  private MainAdapter.OnItemClickListener onItemClickListener;


  private static View createView(LayoutInflater layoutInflater, ViewGroup parent, int layoutId) {
    return layoutInflater.inflate(layoutId, parent, false);
  }

  public AlbumCardViewHolder(LayoutInflater layoutInflater, ViewGroup parent,
      MainAdapter.OnItemClickListener onItemClickListener) {
    super(createView(layoutInflater, parent, R.layout.album_card_layout));
    this.onItemClickListener = onItemClickListener;
    mTitleTextView = itemView.findViewById(R.id.tv_album_title);
    mImageView = itemView.findViewById(R.id.icon);
    mSubtitleTextView = itemView.findViewById(R.id.tv_album_subtitle);
    mRootView = itemView.findViewById(R.id.root_view);
  }


  @Override
  public void bind(Object data) {
    Album album = (Album) data;

    // The lambda captures this bind's album, so a recycled card reports the album it currently
    // shows.
    mRootView.setOnClickListener(v -> {
      if (onItemClickListener != null) {
        onItemClickListener.onAlbumClicked(album);
      }
    });

    mTitleTextView.setText(album.title);
    if (album.artist != null && album.artist.title != null) {
      mSubtitleTextView.setText(album.artist.title);
    } else {
      // Cleared explicitly so a recycled card never keeps the previous album's artist text.
      mSubtitleTextView.setText("");
    }

    // The small drawable is loaded as a thumbnail request and shown until the full image arrives.
    // Any exception while building the request is swallowed, so binding still completes.
    try {
      Glide.with(mImageView.getContext())
          .load(Uri.parse(album.imageUrl))
          .apply(new RequestOptions().centerCrop())
          .thumbnail(Glide.with(mImageView.getContext())
              .load(R.drawable.ph_album_200dp))
          .into(mImageView);
    } catch (Exception ignore) {
    }
  }


  @Override
  public void unbind() {

  }

}
