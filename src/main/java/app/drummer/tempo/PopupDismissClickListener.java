/*
 * Closes the given popup window on click; unlike PopupBackKeyListener, it does not catch
 * exceptions from dismiss.
 */
package app.drummer.tempo;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final PopupWindow popup;

    public PopupDismissClickListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
