/*
 * Closes a popup when the back key reaches the view this listener is attached to, and consumes
 * only back-key events.
 */
package app.drummer.tempo;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupBackKeyListener implements View.OnKeyListener {
    public final PopupWindow popup;

    public PopupBackKeyListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Both the down and up events of a back press run dismiss and return true; any exception
        // from dismiss is ignored. Every other key returns false and passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                // ignore
            }
            handled = true;
        }
        return handled;
    }
}
