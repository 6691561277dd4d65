/*
 * Shows a SectionHeader as a styled title row whose text size, color, padding and alignment come
 * from the header on each bind.
 */
package app.ui.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.ToastHelper;
import app.music.items.SectionHeader;
import com.zallatix.backtrackit.R;

public class TitleHolder extends BindableViewHolder {

    public TextView titleView;
    public int topPadding;
    public int bottomPadding;
    public Typeface typeface;

    public TitleHolder(LayoutInflater inflater, ViewGroup container)
    {
        super(inflater.inflate(R.layout.title_layout, container, false));

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        // Default paddings of 36 and 10, converted with ToastHelper.dpToPx. They are used when
        // the header gives no padding of its own.
        topPadding = (int) ToastHelper.dpToPx(36, titleView.getContext());
        bottomPadding = (int) ToastHelper.dpToPx(10, titleView.getContext());
        // Typeface read from the layout once, so every bind resets the title to it with NORMAL
        // style.
        typeface = titleView.getTypeface();
    }

    @Override
    public void bind(Object item) {
        SectionHeader sectionHeader = (SectionHeader) item;

        titleView.setTypeface(typeface, Typeface.NORMAL);
        // textSize is read as sp, so it scales with the user's font size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sectionHeader.textSize);
        titleView.setText(sectionHeader.text, TextView.BufferType.SPANNABLE);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(sectionHeader.color);
        // A start or end of -1 or lower falls back to the defaults, while 0 is used as is: start 0
        // gives no top padding and start -1 gives topPadding. Left and right padding are kept from
        // the layout.
        titleView.setPadding(titleView.getPaddingLeft(), (sectionHeader.start > -1 ? sectionHeader.start : topPadding),
                titleView.getPaddingRight(), (sectionHeader.end > -1 ? sectionHeader.end : bottomPadding));
        // Highlighted headers are centered; others are aligned to the start.
        titleView.setGravity(sectionHeader.highlighted ? Gravity.CENTER : Gravity.START);
    }

    @Override
    public void recycle() {

    }
}
