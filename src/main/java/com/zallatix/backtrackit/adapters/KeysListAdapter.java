/*
 * Shows a list of Chord keys as one styled text label per row, naming each chord under the given
 * note naming convention, and passes row taps to an optional KeyClickListener. The adapter keeps
 * the list it was built with and reads its count and items from it directly. Rows are recycled
 * through a ViewHolder kept in each view's tag, so every bind rewrites the text and click handler.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.Notes;
import com.zallatix.backtrackit.NotesNamingConvention;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.ui.ResourceUtils;

import java.util.List;

public class KeysListAdapter extends ArrayAdapter<Chord> {

    private KeyClickListener keyClickListener;

    private NotesNamingConvention mNotesNamingConvention;

    static class ViewHolder
    {
        TextView tv_key_title;
    }

    private List<Chord> values;
    private LayoutInflater mInflater;

    public KeysListAdapter(Context context, int resource, List<Chord> objects, KeyClickListener keyClickListener, NotesNamingConvention notesNamingConvention) {
        super(context, resource, objects);
        // Held by reference, not copied, so getCount and getItem follow later changes to the
        // caller's list.
        this.values = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.keyClickListener = keyClickListener;
        mNotesNamingConvention = notesNamingConvention;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Chord getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null)
        {
            // Inflated with no parent, so the list layout params are set by hand below.
            convertView = mInflater.inflate(R.layout.key_layout, null);

            holder = new ViewHolder();
            holder.tv_key_title = (TextView) convertView.findViewById(R.id.tv_key_title);

            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else
        {
            // A recycled row already carries the holder set on its first inflation.
            holder = (ViewHolder) convertView.getTag();
        }

        final Chord chord = values.get(position);

        // Set again on every bind so a recycled row reports its current chord; a null listener
        // makes taps do nothing.
        convertView.setOnClickListener((View v) -> { if (keyClickListener != null) keyClickListener.onKeyClicked(chord);});

        holder.tv_key_title.setText(chord.getDisplayName(mNotesNamingConvention));

        // Styling uses the root note name translated to the same convention as the display name.
        ChordUtils.beautifyChordTextView(holder.tv_key_title, Notes.translateNote(chord.root, mNotesNamingConvention), 2f, ResourceUtils.sMainTextColor);

        return convertView;
    }

    public interface KeyClickListener {
        void onKeyClicked(Chord chordClicked);
    }
}
