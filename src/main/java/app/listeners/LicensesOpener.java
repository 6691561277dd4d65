/*
 * Settings click handler that opens LicensesActivity on top of the settings screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zallatix.backtrackit.activities.LicensesActivity;
import com.zallatix.backtrackit.activities.SettingsActivity;

import java.util.Objects;

public final class LicensesOpener implements View.OnClickListener {

    public LicensesOpener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity activity = this.activity;
        // A null activity fails here with NullPointerException instead of inside startActivity.
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, LicensesActivity.class));
    }

    public final SettingsActivity activity;

}
