/*
 * Dialog button handler that, for any button, shows a short toast saying the microphone is needed
 * and then closes the exercise activity.
 */
package app.singing;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

public final class MicrophoneDialogListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Toast.makeText(activity, "Microphone is need to do the vocal exercises", Toast.LENGTH_SHORT).show();
    activity.finish();
  }

  public MicrophoneDialogListener(SingingExerciseActivity activity) {
    this.activity = activity;
  }

  public final SingingExerciseActivity activity;
}
