/*
 * Click handler that asks the exercise activity to reset its progress bars with a delay of 0,
 * without generating a new exercise as AwardClickListener does.
 */
package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public final class ResetClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    activity.resetBarsDelayed(0);
  }

  public ResetClickListener(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  public final SingingExerciseActivity activity;
}
