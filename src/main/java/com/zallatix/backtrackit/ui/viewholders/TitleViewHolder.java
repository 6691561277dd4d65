/*
 * Renders a section heading whose text, size in sp, weight, colors, vertical padding and alignment
 * all come from the bound TitleView. The default paddings of 36 and 10 dp, converted to pixels,
 * and the layout's original typeface are captured once in the constructor. Each bind therefore
 * starts from these defaults rather than from whatever the previous title set.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.objects.TitleView;

public class TitleViewHolder extends DisplayViewHolder {

    private static View createView(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        return inflater.inflate(viewType, parent, false);
    }

    TextView titleTextView;
    private int mDefaultTopMargin;
    private int mDefaultBottomMargin;
    /**
     * This is the base typeface from the inflated layout, kept so each bind applies its style to
     * the same starting font.
     */
    private Typeface defaultTypeface;

    public TitleViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(createView(inflater, parent, R.layout.title_layout));
        titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
        mDefaultTopMargin = (int)(Utils.convertDpToPixel(36.0F, titleTextView.getContext()));
        mDefaultBottomMargin = (int)(Utils.convertDpToPixel(10.0F, titleTextView.getContext()));
        defaultTypeface = titleTextView.getTypeface();
    }

    @Override
    public void bind(Object obj) {
        TitleView titleView = (TitleView) obj;
        // Because the style is applied to the saved default, a bold title does not leave later
        // titles on this row bold.
        titleTextView.setTypeface(defaultTypeface, titleView.isBold ? Typeface.BOLD: Typeface.NORMAL);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleView.fontSize);
        // The text is stored as a Spannable, so spans can be attached to the displayed text later.
        titleTextView.setText(titleView.title, TextView.BufferType.SPANNABLE);
        titleTextView.setBackgroundColor(titleView.backgroundColor);
        titleTextView.setTextColor(titleView.fontColor);
        // Despite their names, these margin values set the text view's top and bottom padding. Any
        // negative value, such as -1, selects the default, and zero is a real value that removes
        // the padding.
        if (titleView.marginTop > -1) {
            titleTextView.setPadding(titleTextView.getPaddingLeft(), titleView.marginTop,
                    titleTextView.getPaddingRight(),
                    titleTextView.getPaddingBottom());
        } else {
            titleTextView.setPadding(titleTextView.getPaddingLeft(), mDefaultTopMargin,
                    titleTextView.getPaddingRight(),
                    titleTextView.getPaddingBottom());
        }

        // This runs after the top padding is set and reads getPaddingTop back, so the top value
        // chosen above is kept.
        if (titleView.marginBottom > -1) {
            titleTextView.setPadding(titleTextView.getPaddingLeft(), titleTextView.getPaddingTop(),
                    titleTextView.getPaddingRight(),
                    titleView.marginBottom);
        } else {
            titleTextView.setPadding(titleTextView.getPaddingLeft(), titleTextView.getPaddingTop(),
                    titleTextView.getPaddingRight(),
                    mDefaultBottomMargin);
        }

        if (titleView.isCentered) {
            // Centered titles are centered on both axes. Otherwise only START is set, which
            // replaces any vertical centering left from an earlier bind.
            titleTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            titleTextView.setGravity(Gravity.START);
        }
    }

    @Override
    public void unbind() {
    }
}
