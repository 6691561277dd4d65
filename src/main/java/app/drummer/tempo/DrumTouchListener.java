/*
 * Touch listener on a drummer state row. When a finger goes down it starts a drag through the
 * holder's drag listener, if one is set.
 */
package app.drummer.tempo;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class DrumTouchListener implements View.OnTouchListener {
    public final DrummerStateViewHolder holder;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DrummerStateViewHolder dragsterStateViewHolder = this.holder;
        Objects.requireNonNull(dragsterStateViewHolder);
        // 0: ACTION_DOWN
        if (motionEvent.getActionMasked() == 0 && dragsterStateViewHolder.dragListener != null)
            dragsterStateViewHolder.dragListener.onStartDrag(dragsterStateViewHolder);
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }

    public DrumTouchListener(DrummerStateViewHolder dragsterStateViewHolder) {
        this.holder = dragsterStateViewHolder;
    }
}
