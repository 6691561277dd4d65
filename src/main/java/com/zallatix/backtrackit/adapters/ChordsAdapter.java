/*
 * Shows chords in a RecyclerView, one text row each, built from the root note translated by the
 * naming convention plus the scale suffix. The row at the stored selected position is drawn in the
 * selected-text color and animated to double size, and every other row is gray at normal size.
 * Text size is applied when a holder is created and the selection and ratio when it is bound, so
 * set them before the rows they should affect are created or rebound.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.Notes;
import com.zallatix.backtrackit.NotesNamingConvention;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;

import java.util.List;

public class ChordsAdapter extends RecyclerView.Adapter<ChordsAdapter.ViewHolder> {
    /**
     * Color for the selected row, read from resources once in the constructor.
     */
    private int brightGray;

    private List<Chord> mChords;
    /**
     * -1 means no row is selected, since positions start at 0.
     */
    private int mSelected = -1;
    /**
     * Applied in onCreateViewHolder as a pixel size, so a value set through setTextSize reaches
     * only holders created after the call.
     */
    private int mTextSize;
    /**
     * Passed to ChordUtils.beautifyChordTextView on every bind.
     */
    private float mRatio = 2.5f;
    private NotesNamingConvention mNotesNamingConvention;

    public ChordsAdapter(Context context, List<Chord> chords, NotesNamingConvention notesNamingConvention) {
        mChords = chords;
        mTextSize = 16;
        brightGray = ContextCompat.getColor(context, R.color.selected_chord_text_color);

        mNotesNamingConvention = notesNamingConvention;
    }

    public void setTextSize(int sp, float ratio) {
        mTextSize = sp;
        mRatio = ratio;
    }

    /**
     * Only stores the index; rows show the new selection when they are next bound.
     */
    public void setSelected(int position) {
        mSelected = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.chord_line_layout, parent, false);
        ((TextView) view.findViewById(R.id.tv_chord)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Chord chord = mChords.get(position);
        String text = Notes.translateNote(chord.root, mNotesNamingConvention);
        // For example, a root translated to "C" and scale "m7" give "Cm7"; only the root text is
        // passed on to beautifyChordTextView.
        String textWithScale = text.concat(chord.scale);

        holder.chordTextView.setText(textWithScale);

        if (position == mSelected) {
            holder.chordTextView.setTextColor(brightGray);
            // The selected row passes -1 where the other rows pass Color.GRAY.
            ChordUtils.beautifyChordTextView(holder.chordTextView, text, mRatio, -1);
            // Scale is first reset to 1 before growing to 2 over 550 ms, so the grow starts from
            // normal size.
            animateScaleDown(holder.chordTextView);
            animateScaleUp(holder.chordTextView);
        } else {
            holder.chordTextView.setTextColor(Color.GRAY);
            ChordUtils.beautifyChordTextView(holder.chordTextView, text, mRatio, Color.GRAY);
            // Unselected rows go back to scale 1, so a holder that last showed the selected row
            // does not stay enlarged.
            animateScaleDown(holder.chordTextView);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }

    @Override
    public int getItemCount() {
        return mChords.size();
    }

    private static void animateScaleUp(TextView tv) {
        tv.animate()
                .scaleX(2.0f)
                .scaleY(2.0f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .setDuration(550)
                .start();
    }

    private static void animateScaleDown(TextView tv) {
        tv.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .setDuration(1)
                .start();
    }

    /**
     * Keeps the chord TextView found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView chordTextView;

        ViewHolder(View itemView) {
            super(itemView);
            chordTextView = itemView.findViewById(R.id.tv_chord);
        }
    }
}
