/*
 * Spacer row holder whose bind takes the root view's height in pixels from the item's start field
 * and its background color from the item's end field.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.music.items.EmptyRowItem;

import com.zallatix.backtrackit.R;

/**
 * используется для пустой строки
 */
public class EmptyRowViewHolder extends BindableViewHolder {

    public View rootView;

    public EmptyRowViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.empty_row_layout, parent, false));

        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bind(Object item) {
        // The height is written into the existing layout params in pixels, e.g. start 48 gives a
        // 48 px row.
        EmptyRowItem row = (EmptyRowItem) item;
        // устанавливаем высоту строки
        rootView.getLayoutParams().height = row.start;
        // устанавливаем фон строки
        rootView.setBackgroundColor(row.end);
    }

    @Override
    public void recycle() {}
}
