/*
 * Click handler that opens a fixed web address in a custom tab, using the context of the view
 * captured at construction rather than that of the clicked view.
 */
package app.keyshift;

import android.view.View;

import app.cache.AppUtils;

public final class ContentLinkListener implements View.OnClickListener {
    public final View contentView;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        AppUtils.openUrlInCustomTab(this.contentView.getContext(), "https://musicstax.com");
    }

    public ContentLinkListener(final View contentView) {
        super();
        this.contentView = contentView;
    }

}
