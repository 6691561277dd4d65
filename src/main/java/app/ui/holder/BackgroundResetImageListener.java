/*
 * Glide request listener that, once an image resource is ready, sets the held ImageView's
 * background to color 0 (fully transparent). Both callbacks return false, so Glide still delivers
 * the resource or the failure to the target as usual.
 */
package app.ui.holder;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;

public class BackgroundResetImageListener implements RequestListener {

    public final ImageView imageView;

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Any exception while clearing the background is swallowed and false is still returned, so
        // image delivery goes ahead.
        try {
            imageView.setBackgroundColor(0);
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    public BackgroundResetImageListener(LoopViewHolder loopViewHolder, ImageView imageView)
    {
        this.imageView = imageView;

    }
}
