/*
 * Row holder with a single export text whose click is handled by an ExportClickListener built from
 * this holder and the bound ExportItem.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.music.items.ExportItem;
import app.ui.TrackListAdapter.TrackListListener;

import com.zallatix.backtrackit.R;

public class ExportViewHolder extends BindableViewHolder {

    public TrackListListener listener;

    public TextView exportView;

    public ExportViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListListener listener) {
        super(inflater.inflate(R.layout.export_layout, parent, false));
        this.listener = listener;

        exportView = itemView.findViewById(R.id.tv_export);

    }

    @Override
    public void recycle() {
    }

    @Override
    public void bind(Object item) {
        // A fresh listener per bind ties the click to the current item, so a reused holder reports
        // this row's track, not the previous one.
        ExportItem exportItem = (ExportItem) item;
        // click export
        exportView.setOnClickListener(new ExportClickListener(this, exportItem));
    }

}
