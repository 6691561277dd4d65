/*
 * Shows the progress of a backing-track download in a row and lets the user cancel it. bind stores
 * the row's download id, wires the cancel text to the listener and starts a Handler loop. In that
 * loop mProgressRunnable refreshes the bar and reposts itself every 300 ms until unbind removes
 * it. Progress is read from static fields of DownloadService, and the bar shows only while that
 * service's current file id equals this row's id.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.DownloadProgressBar;

public class DownloadProgressBarViewHolder extends DisplayViewHolder {
    private ProgressBar mProgressBar;
    private Handler mProgressHandler;
    private TextView mCancelTextView;
    private String mId;

    private MainAdapter.OnItemClickListener mOnItemClickListener;

    public DownloadProgressBarViewHolder(LayoutInflater inflater, ViewGroup parent,
                                         MainAdapter.OnItemClickListener onItemClickListener) {
        super(createView(inflater, parent, R.layout.layout_download_progress_bar));
        mOnItemClickListener = onItemClickListener;
        mProgressBar = itemView.findViewById(R.id.progress_bar);
        mCancelTextView = itemView.findViewById(R.id.tv_cancel);
        // A Handler built with no argument uses the looper of the thread that creates the holder,
        // and for a RecyclerView row that is the main thread, where the views may be touched.
        mProgressHandler = new Handler();
    }

    private static View createView(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void bind(Object data) {
        mId = ((DownloadProgressBar) data).id;
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mId is read when the tap happens, so a rebound holder cancels the download of
                // its current row.
                mOnItemClickListener.onCancelBackingTrackDownloadClicked(mId);
            }
        });
        // Each bind posts the runnable once more, and unbind's removeCallbacks drops every pending
        // post of that same instance.
        mProgressHandler.post(mProgressRunnable);
        mProgressBar.setFocusable(false);
    }

    @Override
    public void unbind() {
        mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    /**
     * The runnable is kept in a field so the instance posted here is the same one that
     * removeCallbacks can find and remove.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mProgressHandler.postDelayed(mProgressRunnable, 300);
        }
    };

    private void updateProgress() {
        // Any exception during the refresh is caught and hides the bar, so run still reaches its
        // repost and the exception does not reach the Handler's looper.
        try {
            if (mId != null && DownloadService.sDownloadingFileID != null
                    && mId.equals(DownloadService.sDownloadingFileID)) {
                // A progress of 0 is shown as an indeterminate bar, while a value such as 40 sets
                // a determinate bar to 40 of its maximum.
                if (DownloadService.sProgress == 0) {
                    mProgressBar.setIndeterminate(true);
                } else {
                    mProgressBar.setIndeterminate(false);
                    mProgressBar.setProgress(DownloadService.sProgress);
                }
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the bar's space in the layout, so the row keeps its height
                // whether or not the download is active.
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
