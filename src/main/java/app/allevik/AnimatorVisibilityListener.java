/*
 * Keeps the activity's guessAnimation view visible only while an animation runs. It shows the view
 * when the animation starts and hides it when it ends. Cancel and repeat leave visibility alone.
 */
package app.allevik;

import android.animation.Animator;
import android.view.View;

import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;

public class AnimatorVisibilityListener implements Animator.AnimatorListener {

    private final AlleVikActivity activity;

    public AnimatorVisibilityListener(AlleVikActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationStart(Animator animator) {
            activity.guessAnimation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.guessAnimation.setVisibility(View.GONE);
    }

    /**
     * Nothing is needed here, because an Android Animator calls onAnimationEnd after a cancel, and
     * that call hides the view.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
