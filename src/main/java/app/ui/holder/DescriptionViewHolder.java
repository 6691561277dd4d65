/*
 * Row holder that shows a description text and an optional underlined link, hiding each view when
 * its string is null or empty. Tapping the link passes the item's value string to the list
 * listener's onTextSelected, if a listener was given.
 */
package app.ui.holder;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.music.items.DescriptionItem;
import app.ui.TrackListAdapter.TrackListListener;

import com.zallatix.backtrackit.R;

public class DescriptionViewHolder extends BindableViewHolder {

    public TrackListListener listener;

    public TextView descriptionView;
    public TextView linkView;

    public DescriptionViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListListener listener) {
        super(inflater.inflate(R.layout.description_layout, parent, false));
        this.listener = listener;

        descriptionView = itemView.findViewById(R.id.tv_description);
        linkView = itemView.findViewById(R.id.tv_link);

    }

    @Override
    public void recycle() {
    }

    @Override
    public void bind(Object item) {
        // The item must be a DescriptionItem; any other type throws ClassCastException.
        DescriptionItem descriptionItem = (DescriptionItem) item;

        // name holds the description text; GONE removes the view from layout so it leaves no blank
        // space.
        if (descriptionItem.name == null || descriptionItem.name.isEmpty()) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(descriptionItem.name);
            descriptionView.setVisibility(View.VISIBLE);
        }

        // есть ли ссылка?
        if (descriptionItem.value == null || descriptionItem.value.isEmpty()) {
            linkView.setVisibility(View.GONE);
        } else {
            linkView.setText(descriptionItem.value);
            linkView.setVisibility(View.VISIBLE);
            // underline text
            linkView.setPaintFlags(linkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // A new click listener is set on every bind that has a value, replacing the previous
            // row's listener; when the link is hidden no listener is reset, but a GONE view cannot
            // be tapped.
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // handle link
                    if (listener != null) {
                        listener.onTextSelected(descriptionItem.value);
                    }
                }
            });
        }
    }

}
