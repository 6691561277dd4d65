/*
 * Binds a PreviewView's BackingTrack to a row of actions: preview, unlock, download or play, and a
 * premium marker. Which of them appear depends on three facts about the track: whether it has a
 * non-empty preview link, whether canBeRewarded is set, and whether canBeAccessed returns true.
 * Each click passes the track to the OnItemClickListener and does nothing when that listener is
 * null.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.PreviewView;

/**
 * The Preview view holder.
 */
public class PreviewViewHolder extends DisplayViewHolder {

    //"preview" TextView
    private TextView mPreviewTextView;

    //"unlock" TextView
    private TextView mUnlockTextView;

    //"download" TextView
    private TextView mDownloadTextView;

    //"premium" View
    private View mPremiumView;

    private MainAdapter.OnItemClickListener mOnItemClickListener;

    private static View createView(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        return inflater.inflate(viewType, parent, false);
    }

    public PreviewViewHolder(final LayoutInflater inflater, final ViewGroup parent, MainAdapter.OnItemClickListener onItemClickListener) {
        super(createView(inflater, parent, R.layout.preview_layout));
        mPreviewTextView = (TextView) itemView.findViewById(R.id.tv_preview);
        mUnlockTextView = (TextView) itemView.findViewById(R.id.tv_unlock);
        mDownloadTextView = (TextView) itemView.findViewById(R.id.tv_download);
        mPremiumView = itemView.findViewById(R.id.iv_premium);
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void bind(Object obj) {
        PreviewView previewView = (PreviewView)obj;
        final BackingTrack backingTrack = previewView.track;
        // A null link and an empty link both hide the preview button. A hidden button keeps its
        // previous listener, but a GONE view receives no clicks.
        if (backingTrack.previewLink != null && !backingTrack.previewLink.isEmpty()) {
            mPreviewTextView.setVisibility(View.VISIBLE);
            mPreviewTextView.setOnClickListener((View v) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPreviewClicked(backingTrack);
                }
            });
        } else {
            mPreviewTextView.setVisibility(View.GONE);
        }
        // Unlock shows only when the track is rewardable but not yet accessible. For example,
        // canBeRewarded true with canBeAccessed false shows it, while any accessible track hides
        // it.
        if (backingTrack.canBeRewarded && !backingTrack.canBeAccessed()) {
            mUnlockTextView.setOnClickListener((View v) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBackingTrackUnlockClicked(backingTrack);
                }
            });
            mUnlockTextView.setVisibility(View.VISIBLE);
        } else {
            mUnlockTextView.setVisibility(View.GONE);
        }

        // The label reads Play only for an accessible track already found in the download
        // directory. Both labels send the click to onBackingTrackDownloadClicked, so the listener
        // has to decide what to do.
        if (backingTrack.canBeAccessed() && backingTrack.isBackingTrackDownloaded(Utils.getDownloadDirectory(mDownloadTextView.getContext()))) {
            mDownloadTextView.setText("Play");
        } else {
            mDownloadTextView.setText("Download");
        }

        mDownloadTextView.setOnClickListener((View v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onBackingTrackDownloadClicked(backingTrack);
            }
        });
        // The premium marker covers the case where the track is neither accessible nor rewardable.
        // Combined with the unlock test above, this means unlock and premium are never visible
        // together.
        if (!backingTrack.canBeRewarded && !backingTrack.canBeAccessed()) {
            mPremiumView.setVisibility(View.VISIBLE);
        } else {
            mPremiumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbind() {

    }
}
