/*
 * Click handler that logs an analytics event and opens the song's songInfoUrl in a custom tab,
 * taking the context from the popup's content view. SongAnalysisCallable sets that URL after a
 * successful search.
 */
package app.keyshift;

import android.view.View;

import app.cache.AppUtils;
import app.analytics.Analytics;

public final class ResultLinkListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        final SongInfoPopup owner = this.owner;
        Analytics.logEvent(owner.activity, "User clicked on results in key/tempo");
        AppUtils.openUrlInCustomTab(owner.getContentView().getContext(), owner.getSongFile().songInfoUrl);
    }

    public ResultLinkListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
