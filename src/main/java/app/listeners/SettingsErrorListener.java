package app.listeners;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.billing.ToastHelper;

final public class SettingsErrorListener implements e.g.b.f.b_2.a_2 {
  public final SettingsActivity settingsActivity;

  public SettingsErrorListener(SettingsActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void a(e.g.b.f.e_2 formError) {
    // A null error shows nothing; any non-null error shows the same generic toast.
    if (formError != null) {
      ToastHelper.show(settingsActivity, "Sorry, something went wrong.", 0);
    }
  }
}
