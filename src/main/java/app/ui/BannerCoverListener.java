package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import e.e.a.m.a_2;
import e.e.a.m.v.r;
import e.e.a.q.f_2;
import e.e.a.q.k.h_2;

public class BannerCoverListener implements f_2 {

    public final BannerAdapter.BannerViewHolder holder;

    public BannerCoverListener(BannerAdapter bannerAdapter, BannerAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean d(r exception, Object model, h_2 target, boolean isFirstResource) {
        // Returns false in both paths. After a failure the cover view keeps whatever background it
        // already had.
        return false;
    }

    @Override
    public boolean f(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
        Drawable d = (Drawable) resource;
        try {
            // Clears the cover background once an image has arrived. Exceptions are ignored so
            // that this step cannot interrupt the load.
            holder.coverView.setBackgroundColor(Color.TRANSPARENT);

        } catch (Exception e) {
        }
        return false;
    }
}
