/*
 * Shows the action row for one backing track: play preview, unlock, and download or play. bind
 * takes the track from a LiveNotesRow and sets each button's visibility and click handler from the
 * track's state. Each handler receives this holder, so it reaches the holder's listener only when
 * tapped.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.TrackListAdapter;
import app.music.items.LiveNotesRow;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;

public class PreviewViewHolder extends BindableViewHolder {

    public View premiumIcon;
    public TextView previewView;
    public TextView unlockView;
    public TextView downloadView;
    public TrackListAdapter.TrackListListener listener;

    public PreviewViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListAdapter.TrackListListener listener) {
        super(inflater.inflate(R.layout.preview_layout, parent, false));
        this.listener = listener;
        this.previewView = itemView.findViewById(R.id.tv_preview);
        this.unlockView = itemView.findViewById(R.id.tv_unlock);
        this.downloadView = itemView.findViewById(R.id.tv_download);
        this.premiumIcon = itemView.findViewById(R.id.iv_premium);
    }

    @Override
    public void bind(Object newData) {
        final BackingTrack track = ((LiveNotesRow) newData).track;
        // An empty preview link counts the same as a missing one and hides the button.
        if (track.previewLink != null && !track.previewLink.isEmpty()) {
            previewView.setVisibility(View.VISIBLE);
            previewView.setOnClickListener(new PreviewPlayListener(this, track));
        } else {
            previewView.setVisibility(View.GONE);
        }

        if (track.canBeRewarded && !track.canBeAccessed()) {
            unlockView.setOnClickListener(new PreviewUnlockListener(this, track));
            unlockView.setVisibility(View.VISIBLE);
        } else {
            unlockView.setVisibility(View.GONE);
        }

        // "Play" needs both access and a downloaded file under the app's files directory, and
        // otherwise the label is "Download". The same download listener is attached in both cases.
        downloadView.setText(track.canBeAccessed() && track.isBackingTrackDownloaded(downloadView.getContext().getFilesDir()) ? "Play" : "Download");
        downloadView.setOnClickListener(new PreviewDownloadListener(this, track));

        // The premium badge shows only for tracks that are neither rewardable nor accessible,
        // which means tracks the unlock button does not cover.
        premiumIcon.setVisibility(track.canBeRewarded || track.canBeAccessed() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void recycle() {

    }
}
