package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;

import app.parser.table.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import com.zallatix.backtrackit.ChordUtils;

/**
 * An adapter used in the songs list ListView
 *
 */
public class SongListAdapter extends ArrayAdapter implements Filterable {
    /**
     * originalSongs is the unfiltered source that SongFilter reads. displayedSongs starts as the
     * same list and is replaced by each filter result.
     */
    public List<SongFile> originalSongs;
    public List<SongFile> displayedSongs;
    public Context context;
    public LayoutInflater inflater;
    public SongActionListener actionListener;
    public SongFilter songFilter = new SongFilter();
    public boolean showMore = true;
    public boolean selectionMode;
    public boolean compact = false;
    public SongSelectionListener selectionListener;

    public interface SongActionListener {
        public void onSongClicked(int songPosition);
        public void onSongMenuRequested(int songPosition);
    }

    public interface SongSelectionListener {
    }

    /**
     * Initializes a new instance of this class
     * @param context The application context used to access resources
     * @param textViewResourceId  The text view id resource of the playlist layout
     * @param songs  The list of songs that will be displayed
     */
    public SongListAdapter(Context context, int textViewResourceId, List<SongFile> songs, SongActionListener actionListener) {
        super(context, textViewResourceId, songs);
        this.originalSongs = songs;
        this.displayedSongs = songs;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.actionListener = actionListener;
    }

    /**
     * @return The numbers of elements that will be displayed
     */
    @Override
    public int getCount() {
        // Reports an empty list when no songs list was given.
        if (displayedSongs == null) {
            return 0;
        }
        return displayedSongs.size();
    }

    /**
     * @return The object at the specified location from displayed list of songs
     */
    @Override
    public Object getItem(int position) {
        return displayedSongs.get(position);
    }

    /**
     * @return An id for the specified item
     */
    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever the displayed list changes.
        return position;
    }

    /**
     * Gets a View that displays the data at the specified position in the data set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;

        SongViewHolder holder;

        if (convertView == null) {
            // Only freshly inflated rows get the selectionMode, showMore and compact settings.
            // Recycled rows keep the settings they were created with.
            rowView = inflater.inflate(R.layout.song_file_layout, null);
            holder = new SongViewHolder();
            holder.titleView = (TextView) rowView.findViewById(R.id.tv_song_title);
            holder.coverView = (ImageView) rowView.findViewById(R.id.icon);
            holder.artistView = (TextView) rowView.findViewById(R.id.tv_song_artist);
            holder.keyView = (TextView) rowView.findViewById(R.id.tv_key_bmp);
            holder.rootView = rowView.findViewById(R.id.root_view);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.checkbox);
            holder.moreButton = (ImageView) rowView.findViewById(R.id.iv_more);

            holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            holder.moreButton.setVisibility(!selectionMode ? View.VISIBLE : View.GONE);
            // showMore can only hide it further: selection mode never shows the more button.
            holder.moreButton.setVisibility(showMore && !selectionMode ? View.VISIBLE : View.GONE);

            if (compact) {
                holder.coverView.setBackgroundColor(Color.TRANSPARENT);
                holder.rootView.setBackgroundColor(Color.TRANSPARENT);
            }

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (SongViewHolder) convertView.getTag();
        }

        final SongFile song = displayedSongs.get(position);

        final int songPosition = position;

        // Listeners are rebound on every call because a recycled row may have shown a different
        // song.
        rowView.setOnClickListener(new SongClickListener(this, songPosition, song, holder));

        // The listener is set before setChecked, so a change fired while restoring song.isChecked
        // reaches this song's listener and not the one left from the row's previous song.
        holder.checkBox.setOnCheckedChangeListener(new SongCheckedChangeListener(this, song, holder));

        holder.checkBox.setChecked(song.isChecked);

        holder.moreButton.setOnClickListener(new SongPositionClickListener(this, songPosition, song));

        // A null title or artist leaves the text already on a recycled row.
        if (song.getTitle() != null) {
            holder.titleView.setText(song.getTitle());
        }

        if (song.getArtistName() != null) {
            holder.artistView.setText(song.getArtistName());
        }


        // Image load failures are only printed. The row is still returned with its text.
        try {
            if (song.getAlbumArtId() != null) {
                if (context != null) {
                    ((RequestBuilder) Glide.with(context)
                            .load(song.getAlbumArtId())
                            .override(DisplayUtils.thumbnailSize, DisplayUtils.thumbnailSize))
                            .thumbnail(Glide.with(context)
                                    .load(R.drawable.ph_song_78dp))
                            .into(holder.coverView);
                }
            } else if (context != null) {
                Glide.with(context).load(R.drawable.ph_song_78dp).into(holder.coverView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The key view is built from song.key and song.bpm in the current note language.
        holder.keyView.setText(ChordUtils.getKeyTempoBeautifulText(song.key, song.bpm, BacktrackitApp.noteLanguage, false));

        return rowView;
    }

    public static class SongViewHolder {
        public TextView titleView;
        public ImageView coverView;
        public TextView artistView;
        public TextView keyView;
        public View rootView;
        public CheckBox checkBox;
        public ImageView moreButton;
    }


    /**
     * Performs a text based filtering on the list of songs that are displayed
     */
    public class SongFilter extends Filter {

        /**
         * Performs a case insensitive search for songs with the specified filter value
         * @param filter The filter value
         */
        @Override
        public Filter.FilterResults performFiltering(CharSequence filter) {
            // Runs off the UI thread. It only reads originalSongs and builds a new list, and it
            // leaves displayedSongs to publishResults.
            FilterResults results = new FilterResults();

            ArrayList<SongFile> filteredSongs = new ArrayList<>();

            // The query is lowercased once, so matching is a case-insensitive substring test on
            // artist or title. An empty query matches every song. Every song must have a non-null
            // artist and title here.
            filter = filter.toString().toLowerCase();
            for (int i = 0; i < originalSongs.size(); i++) {
                SongFile song = originalSongs.get(i);
                String artist = song.getArtistName();
                String title = song.getTitle();
                if (artist.toLowerCase().contains(filter.toString()) || title.toLowerCase().contains(filter)) {
                    filteredSongs.add(song);
                }
            }

            results.count = filteredSongs.size();
            results.values = filteredSongs;
            return results;
        }

        /**
         * Refreshes list of songs that will be displayed
         * and adjust list view items accordingly
         * @param results A temporary list value that holds filter results
         */
        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Replaces displayedSongs, which getCount, getItem and getView all read. The list the
            // ArrayAdapter was built with stays untouched.
            displayedSongs = (ArrayList<SongFile>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * @return A filter object that can be used to perform
     * different kinds of filtering on the list
     *
     * In this case a text based filter
     */
    public Filter getFilter() {
        return songFilter;
    }
}
