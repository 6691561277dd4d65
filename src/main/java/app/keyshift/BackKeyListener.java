/*
 * Key listener that closes the owning popup on the back key and reports that key as handled, while
 * every other key is left for other handlers.
 */
package app.keyshift;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final SongInfoPopup owner;

    @Override
    public final boolean onKey(@SuppressWarnings("unused") final View it, final int i2, final KeyEvent keyEvent) {
        final boolean handled;
        // 4 is the back key
        if (i2 == 4) {
            try {
                this.owner.dismiss();
            } catch (Exception ignored) {}
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public  BackKeyListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
