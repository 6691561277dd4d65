/*
 * Task that marks the exercise as no longer running, which lets ExerciseItemClickListener and
 * NoteHitRunnable act again, and shows the sing hint once.
 */
package app.singing;

import android.widget.Toast;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

import app.billing.PrefsStore;
import app.billing.ToastHelper;

public final class SingTooltipRunnable implements Runnable {
  @Override
  public final void run() {
    activity.exerciseRunning = false;
    // Show the sing tooltip only once
    if (activity.showTooltip) {
      // Both the saved "singtooltip" preference and the in-memory flag are cleared before the
      // toast, so the hint does not repeat.
      PrefsStore.getInstance(activity).prefs.edit().putBoolean("singtooltip", false).apply();
      activity.showTooltip = false;
      ToastHelper.postMessage(activity, "Now it's your turn to sing!", Toast.LENGTH_SHORT);
    }
  }

  public SingTooltipRunnable(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  public final SingingExerciseActivity activity;
}
