package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.cache.AppUtils;

import app.analytics.Analytics;

final public class WebsiteClickListener implements View.OnClickListener {
  public final SettingsActivity settingsActivity;

  public WebsiteClickListener(SettingsActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onClick(View view) {
    // The click description is logged before the website opens in a custom tab.
    Analytics.logEvent(settingsActivity, "User clicked on Website in Settings");

    AppUtils.openUrlInCustomTab(settingsActivity, "http://www.jamtracks.example");
  }
}
