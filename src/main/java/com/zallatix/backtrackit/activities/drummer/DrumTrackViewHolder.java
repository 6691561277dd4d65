/*
 * Binds one DrumTrack to an inflated layout_drummer_state row and sends the row's touches back to
 * the adapter's listeners. The constructor looks up the title, drag handle and copy views once and
 * resolves the highlight color. bind then fills in the title and the highlight, and installs fresh
 * listeners. Those listeners either report the track's stored position or start a drag through
 * OnStartDragListener. Both listeners may be null, and each callback is skipped when its listener
 * is missing.
 */
package com.zallatix.backtrackit.activities.drummer;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.helper.ItemTouchHelperViewHolder;
import com.zallatix.backtrackit.adapters.helper.OnStartDragListener;
import com.zallatix.backtrackit.ui.viewholders.DisplayViewHolder;

public class DrumTrackViewHolder extends DisplayViewHolder implements ItemTouchHelperViewHolder {

    private final TextView mTitleTextView;
    private final ImageView mHandleImageView, mCopyImageView;
    private StateAdapter.OnItemClickListener mOnItemClickListener;
    private OnStartDragListener mDragStartListener;
    private final int redBackgroundColor;

    /**
     * Inflates without attaching to the parent, because the RecyclerView attaches the row itself.
     */
    private static View createView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
            return inflater.inflate(layoutId, parent, false);
    }

    public DrumTrackViewHolder(LayoutInflater inflater, ViewGroup parent,
                          StateAdapter.OnItemClickListener onItemClickListener,
                          OnStartDragListener dragStartListener) {
        super(createView(inflater, parent, R.layout.layout_drummer_state));

        mTitleTextView = itemView.findViewById(R.id.stateTextView);
        mHandleImageView = itemView.findViewById(R.id.iv_handle);
        mCopyImageView = itemView.findViewById(R.id.iv_copy);

        mOnItemClickListener = onItemClickListener;
        mDragStartListener = dragStartListener;
        redBackgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.accentColorBright);
    }

    @Override
    public void bind(Object object) {
        DrumTrack drumTrack = (DrumTrack) object;

        mTitleTextView.setText(drumTrack.title);

        // Listeners are replaced on each bind, so a recycled holder reports the track it shows
        // now. A drag begins as soon as a finger goes down on the handle, and returning false lets
        // the touch continue to other handlers.
        mHandleImageView.setOnTouchListener((v, e) -> {
            if (MotionEventCompat.getActionMasked(e) == MotionEvent.ACTION_DOWN
                    && mDragStartListener != null) {
                mDragStartListener.onStartDrag(this);
            }
            return false;
        });

        mCopyImageView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onCopyClicked(drumTrack.position);
            }
        });

        // Set on every bind, so a recycled row that was highlighted for a playing track turns
        // transparent again.
        itemView.setBackgroundColor(drumTrack.isPlaying ? redBackgroundColor : Color.TRANSPARENT);

        itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onStateClicked(drumTrack.position);
            }
        });

    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }

    @Override
    public void unbind() {

    }
}
