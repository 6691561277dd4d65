package app.keyshift;

import android.view.View;

public final class RefreshListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        final SongInfoPopup owner = this.owner;
        // reset runs before refresh on every click; keep that order.
        owner.reset();
        owner.refresh();
    }

    public RefreshListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
