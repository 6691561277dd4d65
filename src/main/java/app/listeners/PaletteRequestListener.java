package app.listeners;

import android.graphics.Bitmap;

import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

import app.parser.table.DisplayUtils;

import e.e.a.m.a_2;
import e.e.a.m.v.r;

/**
 * Tints backgroundView from a palette of the loaded bitmap.
 */
public class PaletteRequestListener implements e.e.a.q.f_2 {
  public final BackingTrackPageActivity backingTrackActivity;

  public PaletteRequestListener(BackingTrackPageActivity backingTrackActivity) {
    this.backingTrackActivity = backingTrackActivity;
  }

  @Override
  public boolean d(r exception, Object model, e.e.a.q.k.h_2 target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean f(Object resource, Object model, e.e.a.q.k.h_2 target, a_2 dataSource, boolean isFirstResource) {
    Bitmap bitmap = (Bitmap) resource;
    if (bitmap != null) {
      try {
        // Falls back to DisplayUtils.defaultColor when the palette has no entry for the chosen
        // swatch.
        int defaultColor = DisplayUtils.defaultColor;

        b.v.a.b_2 palette = new b.v.a.b_2.b_3(bitmap).a();
        b.v.a.c_2 swatch = b.v.a.c_2.f;

        b.v.a.b_2.d_2 color = palette.c.get(swatch);
        if (color != null) {
          defaultColor = color.d;
        }
        // Palette or view failures are swallowed and leave the background unchanged.
        backingTrackActivity.backgroundView.setBackgroundColor(defaultColor);
      } catch (Exception ignored) { }
    }
    return false;
  }
}
