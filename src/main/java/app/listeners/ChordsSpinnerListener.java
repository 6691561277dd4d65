/*
 * Spinner listener on the chord progression screen that stores the chosen key position in
 * selectedKeyIndex and redraws the chord views. Clearing the selection is ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.zallatix.backtrackit.activities.ChordsProgressionActivity;

public class ChordsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ChordsProgressionActivity activity;

    public ChordsSpinnerListener(ChordsProgressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The index is assigned before refreshChordViews so the redraw uses the new key.
        activity.selectedKeyIndex = position;
        activity.refreshChordViews();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
