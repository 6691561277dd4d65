/*
 * Click handler that logs an analytics event and then opens an EditSongInfoDialog for the popup's
 * current song, built with the popup's activity and the popup itself.
 */
package app.keyshift;

import android.view.View;

import app.parser.table.EditSongInfoDialog;
import app.analytics.Analytics;

public final class EditKeyTempoListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        final SongInfoPopup owner = this.owner;
        Analytics.logEvent(owner.activity, "User clicked on edit key/tempo");
        new EditSongInfoDialog(owner.activity, owner).show(owner.getSongFile());
    }

    public EditKeyTempoListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
