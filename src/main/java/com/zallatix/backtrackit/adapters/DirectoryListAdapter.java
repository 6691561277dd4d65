/*
 * Fills a list view with directory strings, each row showing the text and a delete icon. getView
 * reuses rows through a holder kept in the view tag, and a tap on the icon passes that row's
 * string to the listener given at construction. The adapter itself removes nothing from its list;
 * what happens on delete is left to the listener.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallatix.backtrackit.R;

import java.util.ArrayList;

public class DirectoryListAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;

    /**
     * getCount, getItem and getView read this field rather than the superclass storage.
     */
    private ArrayList<String> values;

    private OnDirectoryClickListener mPlaylistClickListener;

    public DirectoryListAdapter(Context context, int resource, ArrayList<String> values, OnDirectoryClickListener playlistClickListener) {
        super(context, resource, values);
        this.values = values;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mPlaylistClickListener = playlistClickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        if (values == null) return 0;
        return values.size();
    }

    /**
     * Returns the same count as getCount.
     */
    public int getSize() {
        if (values == null) return 0;
        return values.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        return values.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // New row: both views are looked up once and stored in the tag so later reuse skips
            // findViewById.
            convertView = mInflater.inflate(R.layout.directory_layout, null);

            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_directory);
            holder.deleteImageView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String directory = values.get(position);

        // Set again on every call so a reused row reports the directory it now shows, not the one
        // it showed before.
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaylistClickListener != null) {
                    mPlaylistClickListener.onDirectoryDeleteClicked(directory);
                }
            }
        });

        // A null entry leaves the text view as it was.
        if (directory != null) {
            holder.textView.setText(directory);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView deleteImageView;
    }

    /**
     * Receives the directory string of the row whose delete icon was tapped.
     */
    public interface OnDirectoryClickListener {
        void onDirectoryDeleteClicked(String directory);
    }
}
