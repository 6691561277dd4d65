/*
 * Click handler that resets the exercise bars at once and generates a new exercise. If any awards
 * are left, it spends one, plays the award animation, shows the new count and saves it under
 * "awardcount".
 */
package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

import app.billing.PrefsStore;

public final class AwardClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    activity.resetBarsDelayed(0);
    activity.generateExercise();
    // With zero awards, the new exercise is still generated; only the spending is skipped, so the
    // count never goes below zero.
    if (activity.awardCount > 0) {
      activity.awardCount = (activity.awardCount - 1);
      activity.awardAnimation.playAnimation();
      activity.awardText.setText(String.valueOf(activity.awardCount));
      PrefsStore.getInstance(activity).prefs.edit().putInt("awardcount", activity.awardCount).apply();
    }
  }

  public AwardClickListener(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  public final SingingExerciseActivity activity;
}
