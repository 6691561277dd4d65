/*
 * Shows a list of chords, one row per Chord, for an AbsListView. Each row is inflated from
 * key_layout once, and a ChordViewHolder stored as the view's tag caches its title TextView for
 * reuse. getView writes the chord's display name in the note naming chosen by settings, then
 * passes the view to ChordUtils along with the root note localized the same way. Every bind
 * installs a fresh app.ui.ChordClickListener built from this adapter and the row's chord.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;

import app.billing.NoteLanguage;
import app.billing.AppDatabase;
import app.parser.table.DisplayUtils;

import java.util.List;

import com.zallatix.backtrackit.ChordUtils;

/**
 * List adapter for Chord items list.
 */

public class ChordAdapter extends ArrayAdapter {

    public interface ChordClickListener {

    }

    public List<Chord> chords;
    public LayoutInflater inflater;
    public NoteLanguage settings;
    public ChordClickListener listener;

    public static class ChordViewHolder {
        public TextView titleView;
    }

    /**
     * The same list reference goes to ArrayAdapter and into chords, and getItem, getCount and
     * getView read chords directly.
     */
    public ChordAdapter(Context context, int resource, List<Chord> chords, ChordClickListener listener, NoteLanguage settings) {
        super(context, resource, chords);
        this.chords = chords;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public Object getItem(int i) {
        return chords.get(i);
    }

    @Override
    public int getCount() {
        return chords.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        ChordViewHolder holder = null;
        // A row is inflated only when the list has no recycled view to offer, and the holder set
        // as the tag lets later binds skip findViewById.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.key_layout, null);
            holder = new ChordViewHolder();
            holder.titleView = rowView.findViewById(R.id.tv_key_title);
            rowView.setTag(holder);
            rowView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        } else {
            holder = (ChordAdapter.ChordViewHolder) rowView.getTag();
        }

        final Chord chord = chords.get(i);
        // The click listener is replaced on every bind because a recycled row may have shown a
        // different chord before.
        rowView.setOnClickListener(new app.ui.ChordClickListener(this, chord));
        holder.titleView.setText(chord.getDisplayName(settings));
        // This runs after setText, so ChordUtils works on a view that already holds this chord's
        // display name.
        ChordUtils.beautifyChordTextView(holder.titleView, AppDatabase.localizeNote(chord.root, settings), 2.0f, DisplayUtils.textColor);
        return rowView;
    }
}
