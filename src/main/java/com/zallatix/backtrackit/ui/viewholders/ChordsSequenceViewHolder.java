/*
 * Shows a chord sequence as one scrolling line of text in a list row. The constructor inflates the
 * row and sets the text view up as a single-line marquee. bind casts the row data to
 * ChordsSequenceTitleView and puts its chords text in that view, and unbind has nothing to
 * release.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.ChordsSequenceTitleView;

public class ChordsSequenceViewHolder extends DisplayViewHolder {

    TextView textView;

    private static View createView(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    public ChordsSequenceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated with attachToRoot false because the RecyclerView, not the
        // inflater, adds the row to parent.
        super(createView(inflater, parent, R.layout.layout_chords_sequence));
        this.textView = itemView.findViewById(R.id.tv_chords_sequence);
        // A TextView marquee only scrolls while the view is selected or focused, which is why
        // focus is enabled and requested below; the scroll repeats 4 times.
        this.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.textView.setSingleLine();
        this.textView.setMarqueeRepeatLimit(4);
        this.textView.setFocusable(true);
        this.textView.setHorizontallyScrolling(true);
        this.textView.setFocusableInTouchMode(true);
        this.textView.requestFocus();
    }

    @Override
    public void bind(Object data) {

        final ChordsSequenceTitleView chordsSequenceTitleView = (ChordsSequenceTitleView) data;

        // The SPANNABLE buffer type lets spans be attached to the text after it is set; data of
        // any other type than ChordsSequenceTitleView throws ClassCastException at the cast.
        textView.setText(chordsSequenceTitleView.chords, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void unbind() {
    }
}
