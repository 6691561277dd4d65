/*
 * Tints the track page's background from a loaded cover bitmap. When Glide delivers the bitmap, a
 * Palette is built and the dark muted swatch's color is used. If no such swatch exists,
 * DisplayUtils.defaultColor is used instead.
 */
package app.listeners;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

import app.parser.table.DisplayUtils;

public class PaletteRequestListener implements RequestListener<Bitmap> {
  public final BackingTrackPageActivity backingTrackActivity;

  public PaletteRequestListener(BackingTrackPageActivity backingTrackActivity) {
    this.backingTrackActivity = backingTrackActivity;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException exception, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
    // Returning false lets Glide handle the failure as usual.
    return false;
  }

  @Override
  public boolean onResourceReady(Bitmap bitmap, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
    if (bitmap != null) {
      try {
        int defaultColor = DisplayUtils.defaultColor;

        Palette palette = Palette.from(bitmap).generate();
        // Only the dark muted target is tried; there is no fallback to other swatches.
        Target swatch = Target.DARK_MUTED;

        Palette.Swatch color = palette.getSwatchForTarget(swatch);
        if (color != null) {
          defaultColor = color.getRgb();
        }
        backingTrackActivity.backgroundView.setBackgroundColor(defaultColor);
      } catch (Exception ignored) { }
    }
    // Returning false lets Glide still place the bitmap in its target after the color is set.
    return false;
  }
}
