/*
 * Glide listener that colours a homepage section banner from its loaded cover bitmap, but only
 * when the section has no colour of its own. The palette is generated in the calling thread and
 * its dark muted swatch is used. Returning false lets the bitmap still reach the target view.
 */
package app.ui;

import android.graphics.Bitmap;

import com.zallatix.backtrackit.objects.Section;

import app.parser.table.DisplayUtils;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class SectionColorListener implements RequestListener {

    public final Section section;
    public final HomepageAdapter.SongBannerViewHolder holder;

    public SectionColorListener(HomepageAdapter homepageAdapter, Section section, HomepageAdapter.SongBannerViewHolder holder) {
        this.section = section;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast sits outside the try, so the request must deliver a Bitmap (an asBitmap load);
        // any other resource type throws here.
        Bitmap bitmap = (Bitmap) resource;
        try {
            if (bitmap != null)
            // Without a colour of its own, the section takes one from the cover's palette
            if (section.color == null || section.color.isEmpty()) {
                // generate() runs synchronously, so the palette is ready before the colour is
                // chosen.
                Palette p = Palette.from(bitmap).generate();

                // Falls back to defaultColor when the palette has no dark muted swatch.
                int backgroundColor = DisplayUtils.defaultColor;
                Palette.Swatch swatch = p.getSwatchForTarget(androidx.palette.graphics.Target.DARK_MUTED);

                if (swatch != null) {
                    backgroundColor = swatch.getRgb();
                }

                // Sections that already have a colour skip this line and keep whatever background
                // they were given elsewhere.
                holder.backgroundView.setBackgroundColor(backgroundColor);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
