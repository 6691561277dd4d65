/*
 * Switches the floating bubble's icon to the large back image and gives it 16 dp of padding on
 * every side, converted to whole pixels for the service's display.
 */
package app.bubble;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.bubbleScale.FloatingFaceBubbleService;

import app.billing.ToastHelper;

public class BubbleBackIconRunnable implements Runnable {
    public final FloatingFaceBubbleService service;

    public BubbleBackIconRunnable(FloatingFaceBubbleService service) {
        this.service = service;
    }

    @Override
    public void run() {
        int padding = (int) ToastHelper.dpToPx(16, service);
        service.bubbleIcon.setPadding(padding, padding, padding, padding);
        service.bubbleIcon.setImageResource(R.drawable.ic_back_big);
    }
}
