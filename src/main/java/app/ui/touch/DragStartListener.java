/*
 * Callback asked to start a drag for the given row's view holder.
 */
package app.ui.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
