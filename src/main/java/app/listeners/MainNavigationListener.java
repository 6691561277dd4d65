package app.listeners;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zallatix.backtrackit.activities.MainActivity;

/**
 * Only keeps the MainActivity reference; no interface methods are overridden here.
 */
final public class MainNavigationListener implements BottomNavigationView.b_2 {

  public final MainActivity mainActivity;

  public MainNavigationListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }
}
