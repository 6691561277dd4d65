/*
 * Spinner listener that applies the chosen chord count to the looper activity, then refreshes its
 * chord rows and rebuilds the looper, in that order, so both see the new count.
 */
package app.bravaro;

import android.view.View;
import android.widget.AdapterView;

import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;

public class ChordSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ChordsLooperActivity activity;

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes numOfChordsOptions directly, so the spinner's entries must line up
        // with that array.
        activity.numOfChords = activity.numOfChordsOptions[position];
        activity.updateChordRows(false, true);
        activity.rebuildLooper();
    }

    public ChordSelectionListener(ChordsLooperActivity activity) {
        this.activity = activity;
    }
}
