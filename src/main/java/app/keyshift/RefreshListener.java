package app.keyshift;

import android.view.View;

public final class RefreshListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        final SongInfoPopup owner = this.owner;
        // The reset (startAnalysis puts the shift back to its default) runs before the picker is
        // rebuilt on every click; keep that order.
        owner.startAnalysis();
        owner.updatePicker();
    }

    public RefreshListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
