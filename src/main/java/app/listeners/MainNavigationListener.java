package app.listeners;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zallatix.backtrackit.activities.MainActivity;

/**
 * Shows the tab of the chosen bottom navigation item (the item's place in the menu is the page).
 */
final public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

  public final MainActivity mainActivity;

  public MainNavigationListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    Menu menu = mainActivity.bottomNav.getMenu();
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i) == item) {
        mainActivity.selectTab(i);
        return true;
      }
    }
    return false;
  }
}
