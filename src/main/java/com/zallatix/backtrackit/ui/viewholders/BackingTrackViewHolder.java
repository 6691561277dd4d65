/*
 * Shows one backing track as a list row, with optional download, progress and more views depending
 * on the layout passed in. If a progress bar exists, bind starts mProgressRunnable, which calls
 * updateProgress every 300 ms against DownloadService's static download state until unbind or the
 * next bind removes it. Taps on the row and on a locked download icon go to onBackingTrackClicked,
 * an accessible download icon goes to onBackingTrackPlayClicked, and the more icon goes to
 * onBackingTrackMoreClicked.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.BackingTrack;

import java.io.File;

public class BackingTrackViewHolder extends DisplayViewHolder {

  private View rootView;
  private MainAdapter.OnItemClickListener onItemClickListener;
  private TextView titleTextView;
  private ImageView imageView;
  private ImageView mDownloadImageView;
  private TextView subtitleTextView;
  private TextView mCenterTextView;
  private BackingTrack mBackingTrack;
  private ProgressBar mProgressBar;
  /**
   * Created with the holder and shared by bind, unbind and the polling runnable, which posts
   * itself back through it.
   */
  private Handler mProgressHandler;
  /**
   * The download directory, looked up once and passed to isBackingTrackDownloaded on each bind.
   */
  private File mPath;
  private ImageView mMoreImageView;

  public BackingTrackViewHolder(LayoutInflater layoutInflater, ViewGroup parent,
      MainAdapter.OnItemClickListener onItemClickListener, int layoutId) {
    super(createView(layoutInflater, parent, layoutId));
    this.onItemClickListener = onItemClickListener;
    titleTextView = itemView.findViewById(R.id.tv_song_title);
    mCenterTextView = itemView.findViewById(R.id.tv_center);
    imageView = itemView.findViewById(R.id.icon);
    subtitleTextView = itemView.findViewById(R.id.tv_song_artist);
    rootView = itemView.findViewById(R.id.root_view);
    mProgressBar = itemView.findViewById(R.id.progress_bar);
    mDownloadImageView = itemView.findViewById(R.id.iv_download);
    mPath = Utils.getDownloadDirectory(rootView.getContext());
    mMoreImageView = itemView.findViewById(R.id.iv_more);

    mProgressHandler = new Handler();

  }

  private static View createView(LayoutInflater layoutInflater, ViewGroup parent, int layoutId) {
    return layoutInflater.inflate(layoutId, parent, false);
  }


  @Override
  public void bind(Object data) {
    // Cancels any polling left from the previous track first, so rebinding never runs two loops
    // for one holder.
    mProgressHandler.removeCallbacks(mProgressRunnable);
    mBackingTrack = (BackingTrack) data;

    rootView.setOnClickListener(v -> {
      if (onItemClickListener != null) {
        onItemClickListener.onBackingTrackClicked(mBackingTrack);
      }
    });

    // Null when the layout has no iv_download view.
    if (mDownloadImageView != null) {

      if (mBackingTrack.canBeAccessed()) {
        try {
          // Downloaded tracks show the play icon and others the download icon; an exception from
          // the check is only logged and leaves the previous icon in place.
          if (mBackingTrack.isBackingTrackDownloaded(mPath)) {
            mDownloadImageView.setImageResource(R.drawable.ic_play);
          } else {
            mDownloadImageView.setImageResource(R.drawable.ic_download);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        mDownloadImageView.setOnClickListener(v -> {
          onItemClickListener.onBackingTrackPlayClicked(mBackingTrack);
        });

      } else {
        // Locked tracks show the lock-open or star icon, and tapping the icon behaves like tapping
        // the row.
        mDownloadImageView.setImageResource(
            mBackingTrack.canBeRewarded ? R.drawable.ic_lock_open_check : R.drawable.ic_star);
        mDownloadImageView.setOnClickListener(v -> {
          onItemClickListener.onBackingTrackClicked(mBackingTrack);
        });
      }
    }

    titleTextView.setText(mBackingTrack.getTitle());
    mCenterTextView.setText(
        ChordUtils.getKeyTempoBeautifulText(mBackingTrack, BacktrackitApp.sNotesNamingConvention),
        TextView.BufferType.SPANNABLE);
    subtitleTextView.setText(mBackingTrack.description);

    try {
      Glide.with(imageView.getContext())
          .load(mBackingTrack.getAlbumArtId())
          .thumbnail(Glide.with(imageView.getContext())
              .load(R.drawable.ph_btrack_200dp))
          .into(imageView);
    } catch (Exception ignore) {
    }

    // The bar starts hidden at 0, and the first poll runs as soon as the handler reaches it, so a
    // downloading track shows its bar without waiting 300 ms.
    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.INVISIBLE);
      mProgressBar.setProgress(0);
      mProgressHandler.post(mProgressRunnable);
    }

    if (mMoreImageView != null) {
      mMoreImageView.setOnClickListener(v -> {
        if (onItemClickListener != null) {
          onItemClickListener.onBackingTrackMoreClicked(mBackingTrack);
        }
      });
    }
  }

  /**
   * Reschedules itself 300 ms after each update, so it keeps running until removeCallbacks is
   * called.
   */
  private Runnable mProgressRunnable = new Runnable() {
    @Override
    public void run() {
      updateProgress();
      mProgressHandler.postDelayed(mProgressRunnable, 300);
    }
  };

  @Override
  public void unbind() {
    mProgressHandler.removeCallbacks(mProgressRunnable);
  }

  private void updateProgress() {
    try {
      // The bar is shown only when this track's ID equals the ID DownloadService is downloading. A
      // progress of 0 shows an indeterminate bar, and any other value a determinate bar set to
      // that value.
      if (mBackingTrack.trackID != null
          && DownloadService.sDownloadingFileID != null
          && mBackingTrack.trackID.equals(DownloadService.sDownloadingFileID)) {

        if (DownloadService.sProgress == 0) {
          mProgressBar.setIndeterminate(true);
        } else {
          mProgressBar.setIndeterminate(false);
          mProgressBar.setProgress(DownloadService.sProgress);
        }

        mProgressBar.setVisibility(View.VISIBLE);

      } else {
        mProgressBar.setVisibility(View.INVISIBLE);
      }
    } catch (Exception ignore) {
      // Any exception during the check hides the bar instead of stopping the loop, because the
      // runnable still reposts afterwards.
      if (mProgressBar != null) {
        mProgressBar.setVisibility(View.INVISIBLE);
      }
    }
  }
}
