/*
 * After consent information updates successfully, asks the User Messaging Platform to load and
 * show a consent form when one is required. An AdConsentInfoListener for the main activity
 * receives the result.
 */
package app.listeners;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.zallatix.backtrackit.activities.MainActivity;

final public class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
  public final MainActivity mainActivity;

  public ConsentUpdateListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public final void onConsentInfoUpdateSuccess() {
    AdConsentInfoListener adConsentListener = new AdConsentInfoListener(mainActivity);

    UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, adConsentListener);
  }
}
