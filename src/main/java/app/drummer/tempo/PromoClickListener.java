/*
 * Opens the purchase flow from the interactive drum tracks list when the promo is clicked, passing
 * the fixed string "Interactive Drums Promo" to openPurchase.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.InteractiveDrumTracksListActivity;

public final class PromoClickListener implements View.OnClickListener {
    public final InteractiveDrumTracksListActivity activity;

    public PromoClickListener(InteractiveDrumTracksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPurchase("Interactive Drums Promo");
    }
}
