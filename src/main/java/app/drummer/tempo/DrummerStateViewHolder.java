/*
 * Displays one DrummerStateItem in the drummer's state list: its name, a drag handle, a copy icon,
 * and an accent background when the item is selected. Each bind attaches fresh DrumTouchListener,
 * DrumTrackInsertClickListener and DrumTrackPlayClickListener instances. These receive this
 * holder, and through it the adapter listener and the drag listener stored here.
 */
package app.drummer.tempo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.touch.DragStartListener;
import app.ui.touch.TouchViewHolder;
import app.ui.holder.BindableViewHolder;

import com.zallatix.backtrackit.R;

public class DrummerStateViewHolder extends BindableViewHolder implements TouchViewHolder {
    public final TextView stateText;
    public final ImageView handleView;
    public final ImageView copyView;
    public DragStartListener dragListener;
    public DrumTrackAdapter.DrumTrackAdapterListener listener;
    /**
     * Resolved once per holder from the accentColorBright resource, so bind does not look it up
     * for each item.
     */
    public final int accentColor;

    public DrummerStateViewHolder(
            LayoutInflater inflater,
            ViewGroup parent,
            DrumTrackAdapter.DrumTrackAdapterListener listener,
            DragStartListener dragListener) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent only
        // supplies layout parameters.
        super(inflater.inflate(R.layout.layout_drummer_state, parent, false));

        stateText = (TextView) itemView.findViewById(R.id.stateTextView);
        handleView = (ImageView) itemView.findViewById(R.id.iv_handle);
        copyView = (ImageView) itemView.findViewById(R.id.iv_copy);
        this.listener = listener;
        this.dragListener = dragListener;
        Context context = itemView.getContext();
        accentColor = ContextCompat.getColor(context, R.color.accentColorBright);
    }

    @Override
    public void bind(Object item) {
        DrummerStateItem i = (DrummerStateItem) item;

        stateText.setText(i.name);
        // Listeners are replaced on every bind because a recycled holder may now show a different
        // item; old listeners would still act on the previous item.
        handleView.setOnTouchListener(new DrumTouchListener(this));
        copyView.setOnClickListener(new DrumTrackInsertClickListener(this, i));
        // The background is set in both cases, so a recycled view that was selected does not keep
        // the accent color.
        itemView.setBackgroundColor(i.selected ? accentColor : Color.TRANSPARENT);
        itemView.setOnClickListener(new DrumTrackPlayClickListener(this, i));
    }

    /**
     * The drag select and clear callbacks do nothing, so the row looks the same while it is
     * dragged.
     */
    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }

    @Override
    public void recycle() {

    }
}
