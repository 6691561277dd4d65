/*
 * Click handler bound to one search result in KeyBpmBottomSheet: it logs an analytics event and
 * opens that result's URL in a custom tab. The sheet creates a new instance on each successful
 * search, so the link follows the result shown last.
 */
package app.keyshift;

import android.view.View;

import com.zallatix.backtrackit.data.songanalyser.SearchResult;

import app.cache.AppUtils;
import app.analytics.Analytics;

public final class ResultOpenListener implements View.OnClickListener {
    public final KeyBpmBottomSheet owner;
    public final SearchResult result;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        final KeyBpmBottomSheet owner = this.owner;
        final SearchResult result = this.result;
        Analytics.logEvent(owner.getContext(), "User clicked on results in key/tempo");
        AppUtils.openUrlInCustomTab(owner.getContext(), result.getUrl());
    }

    public ResultOpenListener(final KeyBpmBottomSheet owner, final SearchResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }

}
