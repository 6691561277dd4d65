/*
 * Hides the exercise's main and trophy animation views when the watched animation ends, fades the
 * text and rating bar out over 500 ms, shows the current award count and starts the award
 * animation. It changes the activity's public views directly, so those fields must be set before
 * any animation using this listener runs.
 */
package app.singing;

import android.animation.Animator;
import android.view.View;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public class ExerciseAnimatorListener implements Animator.AnimatorListener {

    public final SingingExerciseActivity activity;

    public ExerciseAnimatorListener(SingingExerciseActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.viewAnimation.setVisibility(View.GONE);
        activity.trophyAnimation.setVisibility(View.GONE);

        activity.animationText.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(null);

        activity.ratingBar.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(null);

        activity.awardText.setText(String.valueOf(activity.awardCount));

        activity.awardAnimation.playAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel skips the fades and the award update and leaves the trophy view's visibility
        // unchanged.
        activity.viewAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
