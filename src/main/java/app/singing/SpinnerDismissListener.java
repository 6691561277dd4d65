/*
 * Dismiss handler for the vocal-range popup: however the popup closes, it passes the popup and the
 * spinner's selected Note to applyVocalRange with true, unlike PopupConfirmClickListener's false.
 * items must list Notes in the spinner's order.
 */
package app.singing;

import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatSpinner;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

import java.util.List;

public final class SpinnerDismissListener implements PopupWindow.OnDismissListener {
  @Override
  public final void onDismiss() {
    activity.applyVocalRange(popup, (Note) items.get(spinner.getSelectedItemPosition()), true);
  }

  public SpinnerDismissListener(
      SingingExerciseActivity activity, List items, AppCompatSpinner spinner, PopupWindow popup) {
    this.activity = activity;
    this.items = items;
    this.spinner = spinner;
    this.popup = popup;
  }

  public final SingingExerciseActivity activity;
  public final List items;
  public final AppCompatSpinner spinner;
  public final PopupWindow popup;
}
