/*
 * Animation callback bound to one BasePreviewActivity. Only the start event acts: it makes the
 * activity's previewPlayerView visible.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the preview player as soon as its slide-in animation starts, so the bar is visible while it
 * slides in (the mirror of HideAfterAnimationListener).
 */
public class ShowAfterAnimationListener implements Animation.AnimationListener {

    public final BasePreviewActivity view;

    public ShowAfterAnimationListener(BasePreviewActivity view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start, not the end, because a view that stays hidden would run its
        // slide-in unseen.
        view.previewPlayerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
