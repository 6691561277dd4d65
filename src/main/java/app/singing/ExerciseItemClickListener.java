/*
 * Click handler for one exercise note: if no exercise is running, it marks one as running, fills
 * that note's progress bar to its maximum and asks the exercise manager to load the note.
 */
package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.IconRoundCornerProgressBar;
import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public final class ExerciseItemClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    // Clicks are ignored while exerciseRunning is set; SingTooltipRunnable is what clears it.
    if (!activity.exerciseRunning) {
      activity.exerciseRunning = true;
      IconRoundCornerProgressBar[] bars = activity.progressBars;
      bars[note].setProgress(bars[note].getMax());
      activity.exerciseManager.loadNote(activity.exerciseNotes[note], note);
    }
  }

  public ExerciseItemClickListener(SingingExerciseActivity activity, int note) {
    this.activity = activity;
    this.note = note;
  }

  public final SingingExerciseActivity activity;
  public final int note;
}
