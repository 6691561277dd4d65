package app.parser.table;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds no members of its own to ViewPager.i_2.
 */
public abstract class PageChangeListenerBase implements ViewPager.i_2 {

}
