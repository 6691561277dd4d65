/*
 * Shows a short error toast on the settings screen when the consent form is dismissed with an
 * error. A null error means the form closed normally, and nothing is shown.
 */
package app.listeners;

import android.widget.Toast;

import com.zallatix.backtrackit.activities.SettingsActivity;

import app.billing.ToastHelper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

final public class SettingsErrorListener implements ConsentForm.OnConsentFormDismissedListener {
  public final SettingsActivity settingsActivity;

  public SettingsErrorListener(SettingsActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onConsentFormDismissed(FormError formError) {
    if (formError != null) {
      ToastHelper.postMessage(settingsActivity, "Sorry, something went wrong.", Toast.LENGTH_SHORT);
    }
  }
}
