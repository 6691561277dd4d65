/*
 * Delayed task that ends the bar-reset phase, so NoteHitRunnable scores pitches again, and
 * generates the next exercise.
 */
package app.singing;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public final class ExerciseResumeRunnable implements Runnable {
  @Override
  public final void run() {
    activity.resettingBars = false;
    activity.generateExercise();
  }

  public ExerciseResumeRunnable(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  public final SingingExerciseActivity activity;
}
