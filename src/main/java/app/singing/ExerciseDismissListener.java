/*
 * Closes the singing-exercise activity whenever the dialog it is attached to is dismissed, however
 * the dismissal happens.
 */
package app.singing;

import android.content.DialogInterface;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public final class ExerciseDismissListener implements DialogInterface.OnDismissListener {
  @Override
  public final void onDismiss(DialogInterface dialog) {
    activity.finish();
  }

  public final SingingExerciseActivity activity;

  public ExerciseDismissListener(SingingExerciseActivity activity) {
    this.activity = activity;
  }
}
