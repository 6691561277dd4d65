/*
 * Narrows the note buttons of an AlleVikView whose note names contain "#". noteViews and
 * noteValues are matched by index, so both lists must have the same order and length.
 */
package app.allevik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallatix.backtrackit.activities.allevik.AlleVikView;

public final class ButtonWidthRunnable implements Runnable {
    private final AlleVikView view;
    private final View anchorView;

    public ButtonWidthRunnable(AlleVikView view, View anchorView) {
        this.view = view;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        // Sharp notes get narrower buttons than the anchor view.
        int width = (int) (anchorView.getMeasuredWidth() / 1.6);
        for (int i = 0; i < view.noteViews.size(); i++) {
            TextView button = view.noteViews.get(i);
            if (view.noteValues[i].name.contains("#")) {
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                layoutParams.width = width;
                button.setLayoutParams(layoutParams);
            }
        }
    }
}
