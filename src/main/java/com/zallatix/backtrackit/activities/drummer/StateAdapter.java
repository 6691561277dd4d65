/*
 * RecyclerView adapter over a list of DisplayView items supplied by the caller; only DrumTrack
 * gets a view type and a view holder. The list is held rather than copied, so clear, addItem,
 * addAll, drags and swipes change the caller's list directly. Clicks go from DrumTrackViewHolder
 * to OnItemClickListener and drag starts go to OnStartDragListener. Moves and removals are
 * reported to OnSongListOrderChangedListener before the change is animated. clear and addItem do
 * not notify the RecyclerView.
 */
package com.zallatix.backtrackit.activities.drummer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.helper.ItemTouchHelperAdapter;
import com.zallatix.backtrackit.adapters.helper.OnSongListOrderChangedListener;
import com.zallatix.backtrackit.adapters.helper.OnStartDragListener;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;
import com.zallatix.backtrackit.ui.viewholders.DisplayViewHolder;

import java.util.Collections;
import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<DisplayViewHolder> implements ItemTouchHelperAdapter {

    private static final int VIEW_TYPE_DRUM_TRACK = 25;

    private List<DisplayView> mData;
    private OnSongListOrderChangedListener mListChangedListener;
    private OnStartDragListener mDragStartListener;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public StateAdapter(List<DisplayView> data, OnItemClickListener onClickListener, OnStartDragListener dragStartListener,
                        OnSongListOrderChangedListener orderChangedListener, Context context) {

        mData = data;
        mOnItemClickListener = onClickListener;
        mListChangedListener = orderChangedListener;
        mDragStartListener = dragStartListener;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // DrumTrack maps to type 25, and every other item maps to -1.
        if(mData.get(position) instanceof  DrumTrack)  {
            return VIEW_TYPE_DRUM_TRACK;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayViewHolder holder, int position) {
        // Stored so code that holds only the view can read the position it was bound at.
        holder.itemView.setTag(R.id.tag_position, position);
        holder.bind(getItem(position));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DisplayViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        holder.unbind();
    }

    @NonNull
    @Override
    public DisplayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == VIEW_TYPE_DRUM_TRACK) {
            return new DrumTrackViewHolder(LayoutInflater.from(parent.getContext()), parent, mOnItemClickListener, mDragStartListener);
        }
        else {
            return null;
        }
    }

    public void addItem(DisplayView item, int index) {
        // An index equal to the size appends, and a larger index is ignored. With 3 items, index 3
        // adds at the end and index 4 does nothing.
        if(index > mData.size()) return;

        mData.size();
        mData.add(index, item);
    }

    public List<DisplayView> getAllData() {
        return mData;
    }

    public DisplayView getItem(int index) {
        // Missing data or an out-of-range index yields null instead of throwing; with 3 items,
        // index 3 returns null.
        if (mData == null || index < 0 || index >= mData.size()) {
            return null;
        }

        return mData.get(index);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A swap matches a move only for adjacent positions. Moving from 2 to 3 exchanges those
        // two items, but 0 to 2 would exchange 0 and 2 and leave 1 in place.
        Collections.swap(mData, fromPosition, toPosition);
        mListChangedListener.onSongListOrderChanged(mData);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        mData.remove(position);
        mListChangedListener.onSongRemoved(position);
        notifyItemRemoved(position);
    }

    public void addAll(List<DisplayView> drumTracks) {
        mData.addAll(drumTracks);
        notifyDataSetChanged();
    }

    /**
     * Both callbacks have empty defaults, so an implementer overrides only the ones it needs.
     */
    public interface OnItemClickListener {
        default void onStateClicked(int position) { }

        default void onCopyClicked(int position) { }
    }
}
