/*
 * Turns the spinner's click and window-focus callbacks into open and close events. performClick
 * marks an open and reports it. The next time the spinner's window regains focus, the mark is
 * cleared and the close is reported, so each open gets at most one close.
 */
package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner that tells a listener when its drop-down opens and when it closes again (the window
 * regains focus), so a screen can keep its controls visible while a choice is being made.
 */
public class CustomSpinner extends AppCompatSpinner {

    /** Told when the drop-down opens and closes; both steps do nothing unless overridden. */
    public interface SpinnerEventsListener {
        default void onSpinnerOpened(Spinner spinner) {}

        default void onSpinnerClosed(Spinner spinner) {}
    }

    private SpinnerEventsListener listener;
    /**
     * True between the click that opened the drop-down and the focus return that ends it; without
     * it, every focus gain, such as coming back from another screen, would report a close.
     */
    private boolean openInitiated = false;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpinnerEventsListener(SpinnerEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        openInitiated = true;
        if (listener != null) {
            listener.onSpinnerOpened(this);
        }
        // The listener hears of the opening before the super call shows the drop-down.
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (openInitiated && hasFocus) {
            openInitiated = false;
            if (listener != null) {
                listener.onSpinnerClosed(this);
            }
        }
    }
}
