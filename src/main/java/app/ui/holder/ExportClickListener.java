/*
 * Click listener for an export row: on click it reads the owning holder's listener and, if set,
 * passes the ExportItem's track to onTrackSelected.
 */
package app.ui.holder;

import android.view.View;

import app.music.items.ExportItem;
import app.ui.TrackListAdapter.TrackListListener;

public final class ExportClickListener implements View.OnClickListener {
    public final ExportViewHolder owner;
    public final ExportItem item;

    @Override
    public final void onClick(View view) {
        // Reading owner.listener at click time picks up a listener assigned after binding.
        TrackListListener trackListListener = owner.listener;
        if (trackListListener != null) {
            trackListListener.onTrackSelected(item.track);
        }
    }

    public ExportClickListener(ExportViewHolder holder, ExportItem exportItem) {
        this.owner = holder;
        this.item = exportItem;
    }
}
