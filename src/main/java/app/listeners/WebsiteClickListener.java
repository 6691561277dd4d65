package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.cache.AppUtils;

import e.g.b.d.a_2;

final public class WebsiteClickListener implements View.OnClickListener {
  public final SettingsActivity settingsActivity;

  public WebsiteClickListener(SettingsActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onClick(View view) {
    // The click description goes to a_2.m0 before the website opens in a custom tab.
    a_2.m0(settingsActivity, "User clicked on Website in Settings");

    AppUtils.openUrlInCustomTab(settingsActivity, "http://www.jamtracks.example");
  }
}
