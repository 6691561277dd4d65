/*
 * Settings click handler that opens the purchase screen through PurchaseActivity.start, with
 * "Settings" as the source label, and applies the slide_in and no_change animations.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SettingsActivity;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public PurchaseClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.settingsActivity;
        PurchaseActivity.start(activity, "Settings");
        // overridePendingTransition must come right after the start call to change that
        // transition.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.no_change);
    }
}
