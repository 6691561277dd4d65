/*
 * Shows a ChordsSequenceItem's chords text on one line that scrolls sideways as a marquee when it
 * is too long.
 */
package app.ui.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.music.items.ChordsSequenceItem;
import com.zallatix.backtrackit.R;

public class ChordsSequenceHolder extends BindableViewHolder {

    public TextView chordsView;

    public ChordsSequenceHolder(LayoutInflater inflater, ViewGroup container)
    {
        super(inflater.inflate(R.layout.layout_chords_sequence, container, false));

        chordsView = (TextView) itemView.findViewById(R.id.tv_chords_sequence);
        // A TextView marquee only runs on a single line that is focused or selected, so the view
        // is made focusable and asks for focus here. The scroll repeats 4 times.
        chordsView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        chordsView.setSingleLine();
        chordsView.setMarqueeRepeatLimit(4);
        chordsView.setFocusable(true);
        chordsView.setHorizontallyScrolling(true);
        chordsView.setFocusableInTouchMode(true);
        chordsView.requestFocus();
    }

    @Override
    public void bind(Object item) {
        ChordsSequenceItem chordsSequenceItem = (ChordsSequenceItem) item;
        chordsView.setText(chordsSequenceItem.chords, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void recycle() {

    }
}
