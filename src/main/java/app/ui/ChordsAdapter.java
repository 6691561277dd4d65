/*
 * Shows a list of chords in a RecyclerView, each root localised to the chosen note language with
 * the chord's scale appended. One position can be marked as selected; that row gets the selected
 * colour and grows from normal size to twice its size. Every other row is drawn in grey at normal
 * size. Item ids are the positions themselves.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;

import app.billing.NoteLanguage;
import app.billing.AppDatabase;

import java.util.List;

import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import com.zallatix.backtrackit.ChordUtils;

public class ChordsAdapter extends RecyclerView.Adapter {

    /**
     * -1 means no row is selected, because no position can match it.
     */
    public int selectedPosition = -1;
    public int textSize;
    public float textScale = 2.0f;
    public int selectedTextColor;

    public NoteLanguage listener;
    /** The data */
    public List<Chord> chords;

    public ChordsAdapter(Context context, List<Chord> chords, NoteLanguage listener) {
        this.chords = chords;
        this.textSize = 14;
        this.selectedTextColor = ContextCompat.getColor(context, R.color.selected_chord_text_color);
        this.listener = listener;
    }


    public class ChordViewHolder extends RecyclerView.ViewHolder {

        public TextView chordText;

        public ChordViewHolder(View itemView) {
            super(itemView);

            chordText = (TextView) itemView.findViewById(R.id.tv_chord);
        }
    }

    @Override
    public ChordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View chordLineView = LayoutInflater.from(parent.getContext()).inflate( R.layout.chord_line_layout, parent, false);
        TextView textView = (TextView) chordLineView.findViewById(R.id.tv_chord);
        // The size is applied in raw pixels, not scaled points, so 14 here means 14 screen pixels
        // on every density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return new ChordViewHolder(chordLineView);
    }

    /**
     * Binds the chord name and highlights the selected chord
     *
     * @param holb the row view holder
     * @param position item position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holb, int position) {
        ChordViewHolder holder = (ChordViewHolder) holb;
        Chord obj = chords.get(position);

        // Only the root is localised. The scale suffix is appended unchanged, and the localised
        // root alone is passed on for styling.
        String originalChordName = AppDatabase.localizeNote(obj.root, listener);
        String localizedChordName = originalChordName.concat(obj.scale);

        holder.chordText.setText(localizedChordName);

        if (position == selectedPosition) {
            holder.chordText.setTextColor(selectedTextColor);
            ChordUtils.beautifyChordTextView(holder.chordText, originalChordName, textScale, Color.WHITE);
            // Resetting to scale 1 before growing makes the animation start from normal size, even
            // on a recycled row that was left enlarged.
            resetScale(holder.chordText);

            // Runs over 550 ms, taking the text from 1x to 2x its size.
            holder.chordText.animate()
                    .scaleX(2f)
                    .scaleY(2f)
                    .withEndAction(new EmptyRunnable())
                    .setDuration(550)
                    .start();
        } else {
            holder.chordText.setTextColor(Color.GRAY);
            ChordUtils.beautifyChordTextView(holder.chordText, originalChordName, textScale, Color.GRAY);
            // A row that was selected before is shrunk back at once, because a recycled view keeps
            // its last scale.
            resetScale(holder.chordText);
        }
    }

    @Override
    public int getItemCount() {
        return chords.size();
    }

    public static void resetScale(TextView v) {
        // A zero duration applies the scale change without any visible animation.
        v.animate()
                .scaleX(1f)
                .scaleY(1f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .setDuration(0)
                .start();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }
}
