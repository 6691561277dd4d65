/*
 * Handles a new end fret on the synced guitar scale screen. It stores the fret and redraws the
 * scale for the current key and mode. It then rebuilds the start fret spinner so that only frets
 * keeping the minimum gap are offered.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.GuitarScaleSyncedActivity;

import app.billing.AppDatabase;
import app.billing.ToastHelper;

import java.util.ArrayList;

public class ScaleEndSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final GuitarScaleSyncedActivity activity;

    public ScaleEndSpinnerListener(GuitarScaleSyncedActivity guitarScaleSyncedActivity) {
        this.activity = guitarScaleSyncedActivity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        int intValue = ((Integer) this.activity.endFretSpinner.getAdapter().getItem(i)).intValue();
        GuitarScaleSyncedActivity guitarScaleSyncedActivity = this.activity;
        // Selecting the fret that is already set does nothing, so nothing is redrawn or rebuilt.
        if (guitarScaleSyncedActivity.endFret != intValue) {
            guitarScaleSyncedActivity.endFret = intValue;
            guitarScaleSyncedActivity.applyScale(AppDatabase.englishNoteNames[guitarScaleSyncedActivity.keyIndex], ToastHelper.scaleNames[guitarScaleSyncedActivity.modeIndex]);
            ArrayList arrayList = new ArrayList();
            // Start fret must stay at least three frets below the end fret
            for (int i2 = 0; i2 <= this.activity.endFret - 3; i2++) {
                // For end fret 12 the choices run from 0 to 9; an end fret below 3 leaves the list
                // empty.
                arrayList.add(Integer.valueOf(i2));
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.spinner_sync_item, arrayList);
            this.activity.startFretSpinner.setAdapter(arrayAdapter);
            // If the current start fret is no longer offered, indexOf returns -1 and that value is
            // passed to setSelection.
            this.activity.startFretSpinner.setSelection(arrayList.indexOf(Integer.valueOf(this.activity.startFret)));
        }
    }
}
