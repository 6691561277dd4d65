/*
 * Lays out up to twelve chords as tappable labels in one list row. The constructor finds the
 * twelve text views and keeps them in order in textViews. bind fills the first views with chord
 * names in the app-wide naming convention, styles each one through ChordUtils and hides the rest.
 * Each tap sends the tapped Chord to the listener given at construction.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.ChordsView;

import java.util.List;

public class ChordsViewHolder extends DisplayViewHolder {
    private static View createView(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    TextView titleTextView1;
    TextView titleTextView2;
    TextView titleTextView3;
    TextView titleTextView4;
    TextView titleTextView5;
    TextView titleTextView6;
    TextView titleTextView7;
    TextView titleTextView8;
    TextView titleTextView9;
    TextView titleTextView10;
    TextView titleTextView11;
    TextView titleTextView12;
    /**
     * Holds the twelve fields in index order, so chord i of the list goes to tv_chord(i+1).
     */
    private TextView[] textViews;

    private MainAdapter.OnItemClickListener mOnItemClickListener;

    public ChordsViewHolder(LayoutInflater inflater, ViewGroup parent,
                            MainAdapter.OnItemClickListener onItemClickListener) {
        super(createView(inflater, parent, R.layout.layout_chords));
        mOnItemClickListener = onItemClickListener;
        titleTextView1 = itemView.findViewById(R.id.tv_chord1);
        titleTextView2 = itemView.findViewById(R.id.tv_chord2);
        titleTextView3 = itemView.findViewById(R.id.tv_chord3);
        titleTextView4 = itemView.findViewById(R.id.tv_chord4);
        titleTextView5 = itemView.findViewById(R.id.tv_chord5);
        titleTextView6 = itemView.findViewById(R.id.tv_chord6);
        titleTextView7 = itemView.findViewById(R.id.tv_chord7);
        titleTextView8 = itemView.findViewById(R.id.tv_chord8);
        titleTextView9 = itemView.findViewById(R.id.tv_chord9);
        titleTextView10 = itemView.findViewById(R.id.tv_chord10);
        titleTextView11 = itemView.findViewById(R.id.tv_chord11);
        titleTextView12 = itemView.findViewById(R.id.tv_chord12);
        textViews = new TextView[]{titleTextView1, titleTextView2, titleTextView3, titleTextView4, titleTextView5, titleTextView6, titleTextView7, titleTextView8, titleTextView9, titleTextView10, titleTextView11, titleTextView12};
    }

    @Override
    public void bind(Object data) {
        final ChordsView chordsView = (ChordsView) data;
        List<Chord> chords = chordsView.chords;

        // Caps the count at the number of views: 15 chords show the first 12 and drop 3, while 5
        // chords fill views 0 to 4 and the second loop hides views 5 to 11; an empty list hides
        // all twelve.
        final int minSize = Math.min(chords.size(), textViews.length);
        int i;
        for (i = 0; i < minSize; i++) {
            final Chord chord = chords.get(i);
            // The naming convention is read from a static at bind time, so rows bound after it
            // changes show names in the new convention.
            textViews[i].setText(chord.getDisplayName(BacktrackitApp.sNotesNamingConvention));
            // ChordUtils styles the label after its text is set, and is given the chord's display
            // root in the same naming convention.
            ChordUtils.beautifyChordTextView(textViews[i], chord.getDisplayRoot(BacktrackitApp.sNotesNamingConvention), 1.5f, -1);
            // Visibility is reset because a recycled holder may have had this view hidden by an
            // earlier bind with fewer chords.
            textViews[i].setVisibility(View.VISIBLE);
            // Each bind replaces the view's listener with one that captures this chord, so a
            // recycled view reports the chord of its current row.
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onChordClicked(chord);
                }
            });
        }
        // i carries on from the first loop, so only the views past the last chord are hidden.
        for (; i < textViews.length; i++) {
            textViews[i].setVisibility(View.GONE);
        }
    }

    @Override
    public void unbind() {

    }
}
