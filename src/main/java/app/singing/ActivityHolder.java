package app.singing;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;

/**
 * The pitch detector's handler for the exercise activity: each detected pitch is scored by a
 * NoteHitRunnable on the UI thread.
 */
public final class ActivityHolder implements PitchDetectionHandler {
  public final SingingExerciseActivity activity;

  public ActivityHolder(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handlePitch(PitchDetectionResult pitchDetectionResult, AudioEvent audioEvent) {
    activity.runOnUiThread(new NoteHitRunnable(activity, pitchDetectionResult.getPitch()));
  }
}
