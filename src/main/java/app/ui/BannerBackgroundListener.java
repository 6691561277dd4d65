/*
 * Glide listener for the blurred banner background. When the image is ready, it makes the
 * background view and the holder's root view transparent, so the placeholder fill set during
 * binding no longer sits behind the picture. A failed load leaves that fill in place.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BannerBackgroundListener implements RequestListener {

    public final BannerAdapter.BannerViewHolder holder;

    public BannerBackgroundListener(BannerAdapter bannerAdapter, BannerAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable d = (Drawable) resource;
        try {
            holder.backgroundView.setBackgroundColor(Color.TRANSPARENT);
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
        // Returning false lets Glide go on and set the drawable on the target view itself.
        return false;
    }
}
