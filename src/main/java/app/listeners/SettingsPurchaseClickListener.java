/*
 * Click handler on the settings screen that opens the purchase screen with "Settings" as its
 * source, using slide_in as the entering and no_change as the exiting transition.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SettingsActivity;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;

import java.util.Objects;

public final class SettingsPurchaseClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        // A null activity fails here with NullPointerException before anything starts.
        Objects.requireNonNull(activity);
        PurchaseActivity.start(activity, "Settings");
        activity.overridePendingTransition(R.anim.slide_in, R.anim.no_change);
    }

    
    public SettingsPurchaseClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
