/*
 * Click handler that dismisses the popup it was built with, whichever view was clicked.
 */
package app.keyshift;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    public DismissListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        this.owner.dismiss();
    }

}
