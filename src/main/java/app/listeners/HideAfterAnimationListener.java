/*
 * Animation listener that sets the preview player view of a BasePreviewActivity to GONE once the
 * animation ends. Start and repeat events are ignored.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

public class HideAfterAnimationListener implements Animation.AnimationListener {

    public final BasePreviewActivity view;

    public HideAfterAnimationListener(BasePreviewActivity view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.previewPlayerView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
