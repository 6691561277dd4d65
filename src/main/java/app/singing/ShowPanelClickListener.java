/*
 * Click handler whose only action is calling the activity's startExercise; it keeps no state
 * beyond the activity reference.
 */
package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public final class ShowPanelClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    activity.startExercise();
  }

  public ShowPanelClickListener(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  public final SingingExerciseActivity activity;
}
