/*
 * Keeps the bottom navigation in step with the main pager: each newly selected page checks the
 * menu item at the same index and unchecks the one checked before.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.zallatix.backtrackit.activities.MainActivity;

public class MainPagerChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public MainPagerChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPageSelected(int i) {
        MenuItem menuItem = this.activity.menuItem;
        // Before the first page change the remembered item is null, so item 0, the starting page,
        // is unchecked instead.
        if (menuItem != null) {
            menuItem.setChecked(false);
        } else {
            this.activity.bottomNav.getMenu().getItem(0).setChecked(false);
        }
        this.activity.bottomNav.getMenu().getItem(i).setChecked(true);
        this.activity.menuItem = this.activity.bottomNav.getMenu().getItem(i);
    }
}
