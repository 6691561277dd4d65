/*
 * Spinner listener on the chord progression screen that stores the chosen scale position in the
 * activity and redraws its chord views. Clearing the selection changes nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.zallatix.backtrackit.activities.ChordsProgressionActivity;

public class ChordsProgressionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ChordsProgressionActivity activity;

    public ChordsProgressionSpinnerListener(ChordsProgressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The index is set before the refresh so the redraw reads the new scale.
        activity.selectedScaleIndex = position;
        activity.refreshChordViews();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
