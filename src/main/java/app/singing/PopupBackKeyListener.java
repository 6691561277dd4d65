/*
 * Key handler that dismisses the popup on the back key and consumes the event, ignoring any
 * dismissal error. Every other key is passed on by returning false.
 */
package app.singing;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupBackKeyListener implements View.OnKeyListener {
  @Override
  public final boolean onKey(View view, int i, KeyEvent keyEvent) {
    boolean handled;
    if (i == KeyEvent.KEYCODE_BACK) {
      try {
        popup.dismiss();
      } catch (Exception ignored) {
      }
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  public PopupBackKeyListener(PopupWindow popup) {
    this.popup = popup;
  }

  public final PopupWindow popup;
}
