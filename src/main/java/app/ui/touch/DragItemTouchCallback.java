package app.ui.touch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.i.l.y;
import b.w.b.r;

public class DragItemTouchCallback extends r.d_2 {

    public final ItemTouchListener listener;

    public boolean longPressDragEnabled;

    // Restores the saved elevation and the translation of the item view
    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        final View view = viewHolder.itemView;
        final Object tag = view.getTag(com.LED.blelib.R.id.item_touch_helper_previous_elevation);
        // The elevation is set again only when the stored tag is a Float; otherwise the view is
        // left as it is.
        if (tag instanceof Float) {
            y.i_2.s(view, (Float) tag);
        }
        // Clear the tag so a later clear cannot reapply a stale elevation.
        view.setTag(com.LED.blelib.R.id.item_touch_helper_previous_elevation, null);

        // Reset both offsets so the view is not left shifted after the gesture ends.
        viewHolder.itemView.setTranslationX(0f);
        viewHolder.itemView.setTranslationY(0f);
        ((TouchViewHolder) viewHolder).onItemClear();
    }

    public DragItemTouchCallback(ItemTouchListener listener, boolean longPressDragEnabled) {
        this.listener = listener;
        this.longPressDragEnabled = longPressDragEnabled;
    }
}
