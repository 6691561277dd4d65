/*
 * Shows one album as a list row with a track count, using album_layout. Margin values from
 * Utils.convertDpToPixel are computed once in the constructor and applied to the root view on each
 * bind, with an all-tracks album getting a larger gap above it. bind also sends clicks to
 * onAlbumClicked and starts a Glide load whose listener clears the image background once the
 * picture is ready.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.Album;

public class AlbumRowViewHolder extends DisplayViewHolder {

  private int mAlbumMarginRightLeft;
  private int mAllTracksMarginTop;
  private int mAlbumMarginTopBottom;
  TextView titleTextView;
  ImageView imageView;
  TextView subtitleTextView;
  View rootView;

  private MainAdapter.OnItemClickListener onItemClickListener;


  private static View createView(LayoutInflater layoutInflater, ViewGroup parent, int layoutId) {
    return layoutInflater.inflate(layoutId, parent, false);
  }

  public AlbumRowViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int layoutId,
      MainAdapter.OnItemClickListener onItemClickListener) {
    super(createView(layoutInflater, parent, R.layout.album_layout));
    this.onItemClickListener = onItemClickListener;
    titleTextView = itemView.findViewById(R.id.tv_album_title);
    imageView = itemView.findViewById(R.id.icon);
    subtitleTextView = itemView.findViewById(R.id.tv_album_subtitle);
    rootView = itemView.findViewById(R.id.root_view);

    // Computed once per holder rather than per bind, from 16 for the gap above an all-tracks row,
    // 1 above and below ordinary rows, and 4 on the left and right of every row.
    mAllTracksMarginTop = (int) Utils.convertDpToPixel(16, rootView.getContext());
    mAlbumMarginTopBottom = (int) Utils.convertDpToPixel(1, rootView.getContext());
    mAlbumMarginRightLeft = (int) Utils.convertDpToPixel(4, rootView.getContext());
  }

  @Override
  public void bind(Object data) {
    Album album = (Album) data;

    // The cast requires root_view's layout params to be RecyclerView.LayoutParams. Margins are set
    // on every bind because a recycled row may previously have shown the other kind of album.
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
    if (album.isAllTracks) {
      params.setMargins(mAlbumMarginRightLeft, mAllTracksMarginTop, mAlbumMarginRightLeft, 0);
    } else {
      params.setMargins(mAlbumMarginRightLeft, mAlbumMarginTopBottom, mAlbumMarginRightLeft,
          mAlbumMarginTopBottom);
    }

    rootView.setOnClickListener(v -> {
      if (onItemClickListener != null) {
        onItemClickListener.onAlbumClicked(album);
      }
    });

    titleTextView.setText(album.title);
    // Pluralised by count: 1 gives "1 track", 7 gives "7 tracks", and 0 or less leaves the
    // subtitle empty so no stale count remains.
    if (album.count > 0) {
      if (album.count == 1) {
        subtitleTextView.setText(album.count + " track");
      } else {
        subtitleTextView.setText(album.count + " tracks");
      }
    } else {
      subtitleTextView.setText("");
    }

    try {
      Glide.with(imageView.getContext())
          .load(Uri.parse(album.imageUrl))
          .thumbnail(Glide.with(imageView.getContext())
              .load(R.drawable.ph_album_78dp)).listener(new RequestListener<Drawable>() {
            // Returning false leaves the failure for Glide to handle itself.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                boolean isFirstResource) {

              return false;
            }

            // The background is made transparent only once a drawable is ready, and returning
            // false still lets Glide put that drawable into the view.
            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              try {
                imageView.setBackgroundColor(Color.TRANSPARENT);
              } catch (Exception ignore) {
              }
              return false;
            }
          })
          .into(imageView);
    } catch (Exception ignore) {
    }
  }

  @Override
  public void unbind() {

  }

}
