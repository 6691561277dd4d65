/*
 * Binds one interactive drum track to a list row: title, description, BPM, rounded cover art, and
 * an action icon whose picture shows whether the track is unlocked and already downloaded. Taps on
 * the icon, cover, preview label and more button are passed to the adapter's listener with the
 * bound track. A self-reposting runnable on a Handler polls the static download state in
 * DownloadService every 300 ms. It shows the progress bar only while this row's track is the one
 * downloading. bind restarts that polling loop and unbind stops it, so they must be called in
 * pairs as rows are recycled.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import java.io.File;

public class InteractiveDrumTrackViewHolder extends DisplayViewHolder {

    private TextView mTitleTextView;
    private ImageView mCoverImageView;
    private TextView mDescriptionTextView;
    private ImageView mDownloadImageView;
    private ImageView mMoreImageView;
    private ProgressBar mProgressBar;
    private TextView mPreviewTextView;
    private TextView mBpmTextView;

    private View mRootView;
    /**
     * Download folder, resolved once in the constructor and passed to isTrackDownloaded on every
     * bind.
     */
    private File mPath;

    private MainAdapter.OnItemClickListener onItemClickListener;

    /**
     * The track currently shown; the click lambdas and updateProgress read this field when they
     * run, so after a rebind they act on the new track.
     */
    private InteractiveDrumTrack mTrack;
    private Handler mProgressHandler;
    /**
     * Reposts itself after each run, so once started it keeps polling every 300 ms until
     * removeCallbacks is called in bind or unbind.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mProgressHandler.postDelayed(mProgressRunnable, 300);
        }
    };

    public InteractiveDrumTrackViewHolder(LayoutInflater inflater,
                                          ViewGroup parent,
                                          MainAdapter.OnItemClickListener onItemClickListener,
                                          @LayoutRes int layout) {
        super(createView(inflater, parent, layout));

        this.onItemClickListener = onItemClickListener;
        mTitleTextView = (TextView) itemView.findViewById(R.id.tv_song_title);
        mCoverImageView = (ImageView) itemView.findViewById(R.id.icon);
        mDescriptionTextView = (TextView) itemView.findViewById(R.id.tv_description);
        mRootView = itemView.findViewById(R.id.root_view);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        mDownloadImageView = (ImageView) itemView.findViewById(R.id.iv_download);
        mPath = Utils.getDownloadDirectory(mRootView.getContext());
        mMoreImageView = (ImageView) itemView.findViewById(R.id.moreImageView);
        mPreviewTextView = (TextView) itemView.findViewById(R.id.tv_preview);
        mBpmTextView = (TextView) itemView.findViewById(R.id.tv_bpm);

        // A Handler built with no Looper argument attaches to the constructing thread's Looper, so
        // the runnable's view updates run on that thread.
        mProgressHandler = new Handler();
    }

    private static View createView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layout) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void bind(final Object object) {
        final Context context = mRootView.getContext();

        // Stops any polling chain left from the previous bind before a new one starts below;
        // without this each rebind would add another 300 ms loop.
        mProgressHandler.removeCallbacks(mProgressRunnable);

        mTrack = (InteractiveDrumTrack) object;
        // A paid user unlocks every track, and the flag is written back onto the track object, so
        // it stays true for later binds of that same object.
        mTrack.isEnabled = mTrack.isEnabled || BacktrackitApp.get().isPaidUser();

        mPreviewTextView.setVisibility(mTrack.previewUrl == null || mTrack.previewUrl.isEmpty() ? View.GONE : View.VISIBLE);

        if (mTrack.isEnabled) {
            try {
                // Downloaded tracks show a play icon and the more button; others show a download
                // icon and hide it. If the check throws, the icon keeps whatever the recycled view
                // last showed.
                if (mTrack.isTrackDownloaded(mPath)) {
                    mDownloadImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_circle));
                    mMoreImageView.setVisibility(View.VISIBLE);
                } else {
                    mDownloadImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_download_circle));
                    mMoreImageView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Locked tracks get a star icon, but the tap below still goes to
            // onInteractiveDrumPlayClicked, leaving the locked case to the listener.
            mDownloadImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_circle));
            mMoreImageView.setVisibility(View.GONE);
        }

        mDownloadImageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onInteractiveDrumPlayClicked(mTrack);
            }
        });

        mCoverImageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onInteractiveDrumPlayClicked(mTrack);
            }
        });

        mTitleTextView.setText(mTrack.name);
        mDescriptionTextView.setText(mTrack.description);
        // bpm is formatted into the bpm_text string resource as text, e.g. a bpm of 120 is passed
        // as "120".
        mBpmTextView.setText(context.getString(R.string.bpm_text, String.valueOf(mTrack.bpm)));

        // 8 dp converted to pixels for the corner radius; CenterCrop runs before RoundedCorners so
        // the corners are cut on the cropped image, and the placeholder drawable shows until the
        // cover arrives.
        int cornerRadius = (int) Utils.convertDpToPixel(8, context);
        Glide.with(mCoverImageView.getContext())
                .load(mTrack.imageUrl)
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .thumbnail(Glide.with(mCoverImageView.getContext()).load(R.drawable.ph_song_78dp))
                .into(mCoverImageView);

        //event listeners
        if (mTrack.previewUrl == null || mTrack.previewUrl.isEmpty()) {
            // Cleared explicitly so a recycled row does not keep the preview tap of an earlier
            // track.
            mPreviewTextView.setOnClickListener(null);
        } else {
            mPreviewTextView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onPreviewClicked(mTrack);
                }
            });
        }

        mMoreImageView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onInteractiveDrumMoreClicked(mTrack);
            }
        });

        //progress bar
        if (mProgressBar != null) {
            // The bar is reset to hidden and zero, then the first poll is posted rather than
            // called, so its real state is set on the next Handler turn.
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBar.setProgress(0);

            mProgressHandler.post(mProgressRunnable);
        }
    }

    @Override
    public void unbind() {
        //progress bar
        mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    private void updateProgress() {
        try {
            // Only the row whose track id equals DownloadService.sDownloadingFileID shows the bar;
            // a null on either side hides it.
            if ((mTrack.id != null && DownloadService.sDownloadingFileID != null) &&
                    (mTrack.id.equals(DownloadService.sDownloadingFileID))) {
                // A progress of 0 is shown as a spinning, indeterminate bar; a value such as 45
                // shows a determinate bar filled to 45.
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
        } catch (Exception e) {
            // On any failure the bar is hidden rather than left showing an old state.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
