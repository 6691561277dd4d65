package app.ui;

import android.graphics.Bitmap;

import com.zallatix.backtrackit.objects.Section;

import app.parser.table.DisplayUtils;

import b.v.a.b_2;
import b.v.a.c_2;

import e.e.a.m.a_2;
import e.e.a.m.v.r;
import e.e.a.q.f_2;
import e.e.a.q.k.h_2;

public class SectionColorListener implements f_2 {

    public final Section section;
    public final HomepageAdapter.SongBannerViewHolder holder;

    public SectionColorListener(HomepageAdapter homepageAdapter, Section section, HomepageAdapter.SongBannerViewHolder holder) {
        this.section = section;
        this.holder = holder;
    }

    @Override
    public boolean d(r exception, Object model, h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean f(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
        // The request must produce a Bitmap. Any other resource fails this cast, which is outside
        // the try.
        Bitmap bitmap = (Bitmap) resource;
        try {
            // This null check guards only the if statement that follows.
            if (bitmap != null)
            // Without a colour of its own, the section takes one from the cover's palette
            if (section.color == null || section.color.isEmpty()) {
                b_2 p = new b_2.b_3(bitmap).a();

                // Falls back to defaultBannerColor when the palette has no swatch for c_2.f.
                int backgroundColor = DisplayUtils.defaultBannerColor;
                b_2.d_2 swatch = p.c.get(c_2.f);

                if (swatch != null) {
                    backgroundColor = swatch.d;
                }

                // A section that has its own colour is left unchanged here.
                holder.backgroundView.setBackgroundColor(backgroundColor);
            }
        } catch (Exception e) {
        }
        // Returns false whether or not a colour was applied.
        return false;
    }
}
