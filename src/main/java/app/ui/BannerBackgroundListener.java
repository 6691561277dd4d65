package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import e.e.a.m.a_2;
import e.e.a.m.v.r;
import e.e.a.q.f_2;
import e.e.a.q.k.h_2;

public class BannerBackgroundListener implements f_2 {

    public final BannerAdapter.BannerViewHolder holder;

    public BannerBackgroundListener(BannerAdapter bannerAdapter, BannerAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean d(r exception, Object model, h_2 target, boolean isFirstResource) {
        // After a failure the placeholder colour set in onBindViewHolder stays visible.
        return false;
    }

    @Override
    public boolean f(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
        Drawable d = (Drawable) resource;
        try {
            // After the blurred background loads, both fills are cleared so only the image shows.
            // The placeholder colour from onBindViewHolder lasts only until then.
            holder.backgroundView.setBackgroundColor(Color.TRANSPARENT);
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
        return false;
    }
}
