/*
 * Supplies a searchable list of Playlist rows to an Android list view and passes taps and long
 * presses on a row to a listener given by the caller. Two lists are kept. values holds every
 * playlist, and filteredData holds the rows shown, which getCount, getItem and getView all read.
 * ItemFilter builds a new filteredData from values on each query and then redraws. Until a filter
 * runs, both fields point to the list passed to the constructor, so changes to one are seen
 * through the other.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Playlist;

import java.util.ArrayList;

public class PlaylistsListAdapter extends ArrayAdapter<Playlist> implements Filterable {

    @SuppressWarnings("unused")
    private Context context;
    /**
     * values is the full set and filteredData is the visible subset. Both start as the same list
     * object.
     */
    private ArrayList<Playlist> values, filteredData = null;
    private LayoutInflater mInflater;
    private PlaylistClickListener mPlaylistClickListener;
    private ItemFilter mFilter = new ItemFilter();
    private boolean transparentBackground = false;

    public PlaylistsListAdapter(Context context, int layout, ArrayList<Playlist> values, PlaylistClickListener songClickListener) {
        super(context, layout, values);
        this.values = values;
        this.filteredData = values;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPlaylistClickListener = songClickListener;
    }

    @Override
    public int getCount(){
        // Counts only the visible rows, so a filter that matches nothing gives zero rows. A null
        // list also counts as empty.
        return filteredData == null ? 0 : filteredData.size();
    }

    /**
     * Size of the full, unfiltered set. For example, three playlists with a filter showing one
     * give getCount 1 and getSize 3.
     */
    public int getSize(){
        return values == null ? 0 : values.size();
    }

    @Override
    public Playlist getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so the same playlist gets a different id when filtering
        // moves it to another row.
        return (long) position;
    }

    public void addPlaylist (Playlist playlist) {
        // Adds only to the full set. It appears at once only while filteredData is still the same
        // list as values, and nothing here redraws the view.
        values.add(playlist);
    }

    public void updateSongs(ArrayList<Playlist> playlists) {
        // Points both fields at the same new list, which clears any active filter until the filter
        // runs again. No redraw is triggered here.
        values = playlists;
        filteredData = playlists;
    }
    public void setTransparentBackground() {
        transparentBackground = true;
    }

    /**
     * Removes the first matching entry from each list, keeping the visible rows and the full set
     * in step.
     */
    public void removePlaylist (Playlist playlist) {
        if(filteredData != null) {
            filteredData.remove(playlist);
        }
        if(values != null) {
            values.remove(playlist);
        }
    }

    public interface PlaylistClickListener {
        void onPlaylistClicked(Playlist playlist);
        void onPlaylistLongClicked(Playlist playlist);
    }
    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder as the view's tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.playlist_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.text = convertView.findViewById(R.id.tv_playlist_title);
            viewHolder.icon = convertView.findViewById(R.id.icon);
            viewHolder.rootView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The flag is never turned off once set, so from then on every bound row gets a
        // transparent background.
        if(transparentBackground){
            viewHolder.icon.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);
        }

        // p is final so that the two listeners below capture this row's playlist. They are
        // replaced on every bind, so a recycled view never reports the playlist it showed before.
        final Playlist p = filteredData.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlaylistClickListener != null) {
                    mPlaylistClickListener.onPlaylistClicked(p);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mPlaylistClickListener != null) {
                    mPlaylistClickListener.onPlaylistLongClicked(p);
                    return true;
                }
                // Returning false when there is no listener leaves the long press unconsumed, so
                // the view's default handling still applies.
                return false;
            }
        });

        if(p.title != null) {
            viewHolder.text.setText(p.title);
        }
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private static class ViewHolder{
        TextView text;
        ImageView icon;
        View rootView;
    }

    private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // constraint must not be null. Both sides are lowercased, so matching is a
                // case-insensitive substring test: for example, "roc" matches "Rock Mix".
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                ArrayList<Playlist> filterList = new ArrayList<>();
                String filterableString ;

                // Each query scans the full set, not the previous result, so deleting characters
                // widens the match again. An empty query matches every playlist with a title.
                // Playlists with a null title never match.
                for (int i=0; i< values.size(); i++) {
                    Playlist playlist = values.get(i);

                    filterableString = playlist.title;


                    if (filterableString != null && filterableString.toLowerCase().contains(filterString.toString())) {
                        filterList.add(playlist);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;

                return results;
            }
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the UI thread after performFiltering finishes. Swapping
                // filteredData and then notifying redraws the list with the new rows.
                filteredData = (ArrayList<Playlist>) results.values;
                notifyDataSetChanged();
            }
    }

}
