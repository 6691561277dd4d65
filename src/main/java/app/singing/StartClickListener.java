/*
 * Click handler that hides the vocals tooltip and then opens the vocal-range dialog with true,
 * while SetupClickListener opens it with false.
 */
package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public final class StartClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    activity.vocalsTooltipRoot.setVisibility(View.GONE);
    activity.showVocalRangeDialog(true);
  }

  public StartClickListener(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  public final SingingExerciseActivity activity;
}
