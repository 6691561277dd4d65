package app.singing;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

/**
 * Holds a reference to the exercise activity and adds no behavior.
 */
public final class ActivityHolder {
  public final SingingExerciseActivity activity;

  public ActivityHolder(SingingExerciseActivity activity) {
    this.activity = activity;
  }
}
