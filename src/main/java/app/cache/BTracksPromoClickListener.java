/*
 * Forwards a tap on the backing tracks list promo to the activity's onPromoClick, tagged with the
 * fixed label "Btrack List Promo".
 */
package app.cache;

import android.view.View;

import com.zallatix.backtrackit.data.BTracksListActivity;

public final class BTracksPromoClickListener implements View.OnClickListener {
    public final BTracksListActivity activity;

    public BTracksPromoClickListener(BTracksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onPromoClick("Btrack List Promo");
    }
}
