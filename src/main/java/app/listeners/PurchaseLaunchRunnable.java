/*
 * When run, opens the purchase screen from the main activity with a fixed source label for
 * analytics.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;

public final class PurchaseLaunchRunnable implements Runnable {
  public final MainActivity mainActivity;

  public PurchaseLaunchRunnable(MainActivity mainActivity) {
    this.mainActivity = mainActivity; 
  }

  @Override
  public final void run() {
    PurchaseActivity.start(mainActivity, "App Launch After Two Weeks");
  }
}
