/*
 * Click handler that opens the vocal-range dialog with false; StartClickListener opens the same
 * dialog with true after hiding the vocals tooltip.
 */
package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public final class SetupClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    activity.showVocalRangeDialog(false);
  }

  public SetupClickListener(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  public final SingingExerciseActivity activity;
}
