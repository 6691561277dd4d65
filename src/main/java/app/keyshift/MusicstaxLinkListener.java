/*
 * Click handler that opens a fixed web address in a custom tab using the context captured at
 * construction; KeyBpmBottomSheet attaches it to its attribution text.
 */
package app.keyshift;

import android.content.Context;
import android.view.View;

import app.cache.AppUtils;

public final class MusicstaxLinkListener implements View.OnClickListener {
    public final Context context;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        AppUtils.openUrlInCustomTab(MusicstaxLinkListener.this.context, "https://musicstax.com");
    }

    public MusicstaxLinkListener(final Context context) {
        super();
        this.context = context;
    }

}
