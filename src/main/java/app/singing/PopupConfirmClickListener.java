/*
 * Click handler for the vocal-range popup's button. In dismissOnly mode it just closes the popup;
 * otherwise it passes the popup and the Note at the spinner's selected position to the activity's
 * applyVocalRange with false.
 */
package app.singing;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatSpinner;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

import java.util.List;

public final class PopupConfirmClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    if (dismissOnly) {
      popup.dismiss();
    } else {
      // items must hold Note objects in the spinner's order, because the selected position indexes
      // it directly and the element is cast to Note.
      activity.applyVocalRange(
          popup,
          (Note) items.get(spinner.getSelectedItemPosition()),
          false);
    }
  }

  public PopupConfirmClickListener(
      SingingExerciseActivity activity,
      boolean dismissOnly,
      PopupWindow popup,
      List items,
      AppCompatSpinner spinner) {
    this.activity = activity;
    this.dismissOnly = dismissOnly;
    this.popup = popup;
    this.items = items;
    this.spinner = spinner;
  }

  public final SingingExerciseActivity activity;
  public final boolean dismissOnly;
  public final PopupWindow popup;
  public final List items;
  public final AppCompatSpinner spinner;
}
