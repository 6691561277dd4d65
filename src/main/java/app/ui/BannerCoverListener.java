/*
 * Glide listener for the circular banner cover. Once the cover loads, it clears the cover view's
 * background colour, and it does nothing if the load fails.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BannerCoverListener implements RequestListener {

    public final BannerAdapter.BannerViewHolder holder;

    public BannerCoverListener(BannerAdapter bannerAdapter, BannerAdapter.BannerViewHolder holder) {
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
            holder.coverView.setBackgroundColor(Color.TRANSPARENT);

        } catch (Exception e) {
        }
        // Returning false leaves Glide to put the image into the view as usual.
        return false;
    }
}
