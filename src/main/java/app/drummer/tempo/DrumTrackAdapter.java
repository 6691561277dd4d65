/*
 * RecyclerView adapter for the drummer's list of states that also takes swipe and drag callbacks.
 * Swipes and moves change the tracks list first, then tell the ItemListView store, then notify
 * RecyclerView, keeping all three in step. DrummerStateItem entries get view type 25, which
 * onCreateViewHolder turns into a DrummerStateViewHolder wired to the adapter's listener and drag
 * handler.
 */
package app.drummer.tempo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;

import app.ui.holder.BindableViewHolder;
import app.ui.holder.StringFilter;
import app.ui.touch.DragStartListener;
import app.ui.touch.ItemListView;
import app.ui.touch.ItemTouchListener;

import java.util.Collections;
import java.util.List;

public class DrumTrackAdapter extends RecyclerView.Adapter implements ItemTouchListener {
    public ItemListView store;
    /**
     * This is the list passed to the constructor itself, so edits made elsewhere, such as by the
     * insert handler, show up here.
     */
    public List<StringFilter> tracks;
    public DrumTrackAdapterListener listener;
    public DragStartListener handler;

    @Override
    public void onItemSwiped(int position) {
        // The item leaves the list before notifyItemRemoved, so the adapter's count already
        // matches when RecyclerView asks.
        tracks.remove(position);
        store.onPositionChanged(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // A swap equals a move only for neighbouring rows: moving 1 to 3 in [A,B,C,D] gives
        // [A,D,C,B], not [A,C,D,B].
        Collections.swap(tracks, fromPosition, toPosition);
        store.setItems(tracks);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindableViewHolder h = (BindableViewHolder) holder;
        // The position tag lets code find the row's index from its view; a position outside the
        // list binds null.
        h.itemView.setTag(R.id.tag_position, position);
        StringFilter item = null;
        if (tracks != null && position >= 0 && position < tracks.size())
            item = tracks.get(position);
        h.bind(item);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BindableViewHolder h = (BindableViewHolder) holder;
        super.onViewDetachedFromWindow(holder);
        h.recycle();
    }

    // 25: view type of a drummer state row
    @Override
    public int getItemViewType(int position) {
        if (tracks.get(position) instanceof DrummerStateItem) {
            return 25;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 25) {
            return new DrummerStateViewHolder(LayoutInflater.from(parent.getContext()), parent, listener, handler);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return (tracks != null) ? tracks.size() : 0;
    }

    public DrumTrackAdapter(List<StringFilter> modelItems, DrumTrackAdapterListener listener, DragStartListener handler, ItemListView store, Context context) {
        this.tracks = modelItems;
        this.listener = listener;
        this.store = store;
        this.handler = handler;
    }

    public interface DrumTrackAdapterListener { }
}
