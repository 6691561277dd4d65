package app.parser.table;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer for the player's cover pager; the default one leaves each page where the pager
 * puts it.
 */
public abstract class PageChangeListenerBase implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
