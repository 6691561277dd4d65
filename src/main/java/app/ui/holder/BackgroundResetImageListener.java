package app.ui.holder;

import android.widget.ImageView;

/**
 * Clears the image view's background once loading succeeds. Failure leaves it untouched, and both
 * callbacks return false.
 */
public class BackgroundResetImageListener implements e.e.a.q.f_2 {

    public final ImageView imageView;

    @Override
    public boolean f(Object resource, Object model, e.e.a.q.k.h_2 target, e.e.a.m.a_2 dataSource, boolean isFirstResource) {
        try {
            // Color 0 is fully transparent, so whatever is behind the view shows through.
            imageView.setBackgroundColor(0);
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public boolean d(e.e.a.m.v.r exception, Object model, e.e.a.q.k.h_2 target, boolean isFirstResource) {
        return false;
    }

    public BackgroundResetImageListener(LoopViewHolder loopViewHolder, ImageView imageView)
    {
        this.imageView = imageView;

    }
}
