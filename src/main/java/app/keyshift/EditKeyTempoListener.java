package app.keyshift;

import android.view.View;

import app.parser.table.EditSongInfoDialog;

public final class EditKeyTempoListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        final SongInfoPopup owner = this.owner;
        e.g.b.d.a_2.m0(owner.context, "User clicked on edit key/tempo");
        // The popup is handed to the dialog. The song file is read at click time, not when the
        // listener is bound.
        new EditSongInfoDialog(owner.context, owner).show(owner.getSongFile());
    }

    public EditKeyTempoListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
