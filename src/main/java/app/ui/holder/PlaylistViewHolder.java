/*
 * Shows one playlist as a row with an optional "more" button. bind copies the playlist's
 * showMoreButton flag into showMore. That flag then decides both whether the more button gets a
 * click listener and whether it is visible. A tap on the row and a tap on the button go to two
 * different callbacks on the shared listener.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.TrackListAdapter;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Playlist;

public class PlaylistViewHolder extends BindableViewHolder {

    public TextView titleView;
    public ImageView moreButton;
    public View rootView;
    public boolean showMore = true;
    public TrackListAdapter.TrackListListener listener;

    public PlaylistViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListAdapter.TrackListListener listener) {
        super(inflater.inflate(R.layout.playlist_layout, parent, false));
        this.listener = listener;
        this.titleView = itemView.findViewById(R.id.tv_playlist_title);
        ImageView iconView = itemView.findViewById(R.id.icon);
        this.moreButton = itemView.findViewById(R.id.iv_more);
        this.rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bind(Object newData) {
        final Playlist playlist = ((Playlist) newData);
        this.showMore = playlist.showMoreButton;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlaylistSelected(playlist);
                }
            }
        });
        // When showMore is false the click listener is cleared as well as the button hidden, so a
        // reused row holds no handler for an earlier playlist.
        moreButton.setOnClickListener(!showMore ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlaylistLongClicked(playlist);
                }
            }
        });
        if (!showMore) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }

        // A null title leaves the view's current text in place.
        if (playlist.title != null) {
            titleView.setText(playlist.title);
        }
    }

    @Override
    public void recycle() {

    }
}
