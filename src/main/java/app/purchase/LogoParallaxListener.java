/*
 * Moves the logo according to a ScrollView's scroll position, as a scroll-change listener on the
 * view tree.
 */
package app.purchase;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;

public final class LogoParallaxListener implements ViewTreeObserver.OnScrollChangedListener {
    private final ImageView logo;
    private final ScrollView scrollView;

    public LogoParallaxListener(ImageView logo, ScrollView scrollView) {
        this.logo = logo;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChanged() {
        ImageView logo = this.logo;
        ScrollView s = this.scrollView;

        // Parallax: the logo moves slower than the content while it is in view.
        int h = logo.getHeight();
        int offset = s.getScrollY();
        // The logo shifts up by two-fifths of the scroll: 100 px scrolled moves it 40 px. Outside
        // the range from 0 to the logo height, the last translation stays.
        if (offset >= 0 && offset <= h) logo.setTranslationY(-offset / 2.5f);
    }
}
