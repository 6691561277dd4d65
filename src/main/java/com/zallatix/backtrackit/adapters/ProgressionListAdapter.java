/*
 * Binds a list of BravaRo items to rows that show the item's progression text and its chords split
 * into three or four tappable cells. Rows are recycled through a ViewHolder kept in the view tag.
 * Tapping any chord cell hands that cell's text to the ChordClickListener given to the
 * constructor.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BravaRo;

import java.util.ArrayList;

public class ProgressionListAdapter extends ArrayAdapter<BravaRo> {

	private Context context;
    private ArrayList<BravaRo> values;
    private LayoutInflater mInflater;
    private int resourceId;
    private ChordClickListener mChordClickListener;

    /**
     * The same list is handed to ArrayAdapter and kept in values, which getCount, getItem and
     * getView read directly. The listener must be non-null, since chord taps call it without a
     * check.
     */
    public ProgressionListAdapter(Context context, int textViewResourceId, ArrayList<BravaRo> values, ChordClickListener listener) {
        super(context, textViewResourceId, values);
        this.values = values;
        this.resourceId = textViewResourceId;
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mChordClickListener = listener;
    }
	
	@Override
	public int getCount() {
		// A null list yields zero rows instead of a NullPointerException.
		if (values == null)
			return 0;
		return values.size();
	}
	
	public int getSize() {
		if (values == null)
			return 0;
		return values.size();
	}

	@Override
	public BravaRo getItem(int position) {
		return values.get(position);
	}

	private static class ViewHolder {
	    TextView progressionTextView;
	    TextView chord1TextView;
	    TextView chord2TextView;
	    TextView chord3TextView;
	    TextView chord4TextView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

		if (convertView == null) {
            // The layout from resourceId must contain the tv_progression and tv_chord1 to
            // tv_chord4 views, because every holder field is used below without a null check.
            vi = mInflater.inflate(resourceId, null);
            holder = new ViewHolder();
            holder.chord1TextView = (TextView) vi.findViewById(R.id.tv_chord1);
            holder.chord2TextView = (TextView) vi.findViewById(R.id.tv_chord2);
            holder.chord3TextView = (TextView) vi.findViewById(R.id.tv_chord3);
            holder.chord4TextView = (TextView) vi.findViewById(R.id.tv_chord4);
            holder.progressionTextView = (TextView) vi.findViewById(R.id.tv_progression);

            vi.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in the tag when they were first inflated,
            // which skips the view lookups.
            holder = (ViewHolder) vi.getTag();
        }
		
		BravaRo item = values.get(position);
		// A null progression leaves the text unchanged, so a recycled row keeps whatever it showed
		// before.
		if (item.progression != null)
			holder.progressionTextView.setText(item.progression);
		
		if (item.chordsText != null) {
			// Chords are split on single spaces and need at least three tokens: "C G Am F" shows
			// four cells, "C G Am" hides the fourth, and two tokens throw at chords[2].
			String[] chords = item.chordsText.split(" ");
			holder.chord1TextView.setText(chords[0]);
			holder.chord2TextView.setText(chords[1]);
			holder.chord3TextView.setText(chords[2]);
			if (chords.length == 4) {
			    holder.chord4TextView.setText(chords[3]);
                holder.chord4TextView.setVisibility(View.VISIBLE);
            } else {
                holder.chord4TextView.setVisibility(View.GONE);
            }
		}

        View.OnClickListener chordClickHandler = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback receives the tapped view's current text, e.g. "Am" for the third
                // cell of "C G Am F".
                String chordText = ((TextView)v).getText().toString();
                mChordClickListener.onChordClicked(chordText);
            }
        };
		holder.chord1TextView.setOnClickListener(chordClickHandler);
		holder.chord2TextView.setOnClickListener(chordClickHandler);
		holder.chord3TextView.setOnClickListener(chordClickHandler);
		holder.chord4TextView.setOnClickListener(chordClickHandler);

        return vi;
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

    public interface ChordClickListener {
        public void onChordClicked(String chordText);
    }
}
