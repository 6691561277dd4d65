/*
 * Intercepts the Back key on a view to dismiss the owner's chord popup, consuming the key so it is
 * not handled further.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

public class DialogBackKeyListener implements View.OnKeyListener {

    public final BacktrackitBaseActivity owner;

    public DialogBackKeyListener(BacktrackitBaseActivity backtrackitBaseActivity) {
        super();
        this.owner = backtrackitBaseActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any exception from dismissing is swallowed, so Back is consumed even if the popup
            // cannot close.
            try {
                owner.chordPopup.dismiss();
            } catch (Exception ex) {

            }
            return true;
        }

        // Other keys pass on to default handling.
        return false;
    }
}
