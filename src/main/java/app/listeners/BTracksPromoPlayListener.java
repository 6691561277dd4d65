/*
 * Handles the promo screen's play button by logging the click, setting result code 493 for whoever
 * opened the promo, and closing the screen.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.BTracksPromoActivity;

import app.analytics.Analytics;

public final class BTracksPromoPlayListener implements View.OnClickListener {

    public final BTracksPromoActivity activity;

    @Override
    public final void onClick(View v) {
        BTracksPromoActivity promoActivity = this.activity;
        Analytics.logEvent(promoActivity, "BTrack Promo Play now clicked");
        // The opener must check for 493 in its result handling.
        promoActivity.setResult(493);
        promoActivity.finish();
    }

    public BTracksPromoPlayListener(BTracksPromoActivity activity1) {
        activity = activity1;
    }
}
