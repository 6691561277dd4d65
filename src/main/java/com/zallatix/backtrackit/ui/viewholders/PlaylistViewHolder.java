/*
 * Inflates a playlist row and, on each bind, shows the Playlist's title and sends row and
 * more-button clicks to the OnItemClickListener given at construction. The views are looked up
 * once in the constructor and reused on every later bind.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.Playlist;

public class PlaylistViewHolder extends DisplayViewHolder {

    private View mRootView;
    private TextView mTitleTextView;
    private MainAdapter.OnItemClickListener onItemClickListener;
    private ImageView mImageView;
    private ImageView mMoreImageView;
    //hide or show more button(default value is true)
    private boolean mMoreButtonVisibility = true;

    private static View createView(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        return inflater.inflate(viewType, parent, false);
    }

    /**
     * This only stores the flag and changes nothing on screen; the next bind overwrites it with
     * the playlist's own showMoreButton.
     */
    public void setMoreButtonVisibility(boolean mMoreButtonVisibility) {
        this.mMoreButtonVisibility = mMoreButtonVisibility;
    }

    public PlaylistViewHolder(final LayoutInflater inflater, final ViewGroup parent, MainAdapter.OnItemClickListener onItemClickListener) {
        super(createView(inflater, parent, R.layout.playlist_layout));
        this.onItemClickListener = onItemClickListener;
        mTitleTextView = (TextView) itemView.findViewById(R.id.tv_playlist_title);
        mImageView = (ImageView) itemView.findViewById(R.id.icon);
        mMoreImageView = (ImageView) itemView.findViewById(R.id.iv_more);
        mRootView = (View) itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bind(Object obj) {
        final Playlist playlist = (Playlist) obj;
        mMoreButtonVisibility = playlist.showMoreButton;
        // A new listener is set on each bind so a click reports the playlist bound now, not one
        // from an earlier use of this recycled row. With a null listener, clicks do nothing.
        mRootView.setOnClickListener((View view) -> {
            if (this.onItemClickListener != null) {
                this.onItemClickListener.onPlaylistClicked(playlist);
            }
        });
        if (!mMoreButtonVisibility) {
            mMoreImageView.setVisibility(View.GONE);
            // The listener is cleared so a hidden button holds no reference to this playlist.
            mMoreImageView.setOnClickListener(null);
        } else {
            mMoreImageView.setVisibility(View.VISIBLE);
            mMoreImageView.setOnClickListener((View view) -> {
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.onPlaylistMoreClicked(playlist);
                }
            });
        }
        // A null title skips setText, so the text view keeps whatever it showed before.
        if (playlist.title != null) {
            mTitleTextView.setText(playlist.title);
        }
    }

    @Override
    public void unbind() {
    }
}
