/*
 * Shows an export action in a row. bind attaches a click handler that passes the bound
 * ExportView's track to the listener given at construction, and it skips the call when no listener
 * was given.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.ExportView;

public class ExportViewHolder extends DisplayViewHolder {
    private static View createView(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    private MainAdapter.OnItemClickListener mOnItemClickListener;
    private TextView mExportTextView;

    public ExportViewHolder(LayoutInflater inflater, ViewGroup parent,
                            MainAdapter.OnItemClickListener onItemClickListener) {
        super(createView(inflater, parent, R.layout.export_layout));
        mOnItemClickListener = onItemClickListener;
        mExportTextView = itemView.findViewById(R.id.tv_export);
    }

    @Override
    public void bind(Object data) {
        final ExportView exportView = (ExportView) data;
        // The lambda captures this bind's exportView, so each rebind replaces the handler and a
        // recycled row exports the track of its current row.
        mExportTextView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onBackingTrackExportClicked(exportView.track);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
