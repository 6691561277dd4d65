/*
 * Opens the purchase screen when the bound view is tapped, starting it from the songs list
 * activity with Songs List as the source label.
 */
package app.presenter.songs;

import android.view.View;

import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final SongsListActivity activity;

    @Override
    public final void onClick(View view) {
        PurchaseActivity.start(activity, "Songs List");
    }

    public PurchaseClickListener(SongsListActivity activity) {
        super();
        this.activity = activity;
    }
}
