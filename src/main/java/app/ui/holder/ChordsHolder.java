/*
 * Shows a ChordsRow as up to twelve tappable chord labels from a fixed layout. The constructor
 * collects the twelve TextViews into chordViews in order, and bind walks that array. Each slot
 * that has a chord gets its display name in BacktrackitApp.noteLanguage, styling from ChordUtils
 * and a click that passes the chord to listener.onChordSelected, and the remaining slots are
 * hidden.
 */
package app.ui.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.music.items.ChordsRow;
import app.ui.TrackListAdapter.TrackListListener;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.ChordUtils;

public class ChordsHolder extends BindableViewHolder {

    public TextView chord1View;
    public TextView chord2View;
    public TextView chord3View;
    public TextView chord4View;
    public TextView chord5View;
    public TextView chord6View;
    public TextView chord7View;
    public TextView chord8View;
    public TextView chord9View;
    public TextView chord10View;
    public TextView chord11View;
    public TextView chord12View;
    public TrackListListener listener;

    /**
     * Slot i shows chord i of the row; the array length of 12 caps how many chords can appear.
     */
    public TextView [] chordViews;

    public ChordsHolder(LayoutInflater inflater, ViewGroup container, TrackListListener listener)
    {
        super(inflater.inflate(R.layout.layout_chords, container, false));

        this.listener = listener;

        chord1View = (TextView) itemView.findViewById(R.id.tv_chord1);
        chord2View = (TextView) itemView.findViewById(R.id.tv_chord2);
        chord3View = (TextView) itemView.findViewById(R.id.tv_chord3);
        chord4View = (TextView) itemView.findViewById(R.id.tv_chord4);
        chord5View = (TextView) itemView.findViewById(R.id.tv_chord5);
        chord6View = (TextView) itemView.findViewById(R.id.tv_chord6);
        chord7View = (TextView) itemView.findViewById(R.id.tv_chord7);
        chord8View = (TextView) itemView.findViewById(R.id.tv_chord8);
        chord9View = (TextView) itemView.findViewById(R.id.tv_chord9);
        chord10View = (TextView) itemView.findViewById(R.id.tv_chord10);
        chord11View = (TextView) itemView.findViewById(R.id.tv_chord11);
        chord12View = (TextView) itemView.findViewById(R.id.tv_chord12);

        chordViews = new TextView[12];
        chordViews[0] = chord1View;
        chordViews[1] = chord2View;
        chordViews[2] = chord3View;
        chordViews[3] = chord4View;
        chordViews[4] = chord5View;
        chordViews[5] = chord6View;
        chordViews[6] = chord7View;
        chordViews[7] = chord8View;
        chordViews[8] = chord9View;
        chordViews[9] = chord10View;
        chordViews[10] = chord11View;
        chordViews[11] = chord12View;
    }

    @Override
    public void bind(Object item) {

        int chordViewCount = chordViews.length;
        ChordsRow chordRow = (ChordsRow) item;
        // Chords past the twelfth are not shown. A row of 5 chords gives maxChords 5, and an empty
        // row gives 0, so every slot is hidden.
        int maxChords = Math.min(chordRow.chords.size(), chordViewCount);

        // i is declared outside the loop so the hiding loop below carries on from the first unused
        // slot.
        int i=0;
        for(; i<maxChords; i++) {
            // Declared final so each click listener keeps its own chord.
            final Chord chord = chordRow.chords.get(i);

            chordViews[i].setText(chord.getDisplayName(BacktrackitApp.noteLanguage));
            ChordUtils.beautifyChordTextView(chordViews[i], chord.getDisplayRoot(BacktrackitApp.noteLanguage), 1.5f, Color.WHITE);

            // Made visible again because a recycled holder may have hidden this slot for a shorter
            // row.
            chordViews[i].setVisibility(View.VISIBLE);
            chordViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChordSelected(chord);
                }
            });
        }

        // Hide the unused chord views
        for(;i<chordViewCount; i++)
        {
            chordViews[i].setVisibility(View.GONE);
        }
    }

    @Override
    public void recycle() {

    }
}
