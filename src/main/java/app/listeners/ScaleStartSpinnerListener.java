/*
 * Handles a new start fret on the synced guitar scale screen. It stores the fret and redraws the
 * scale for the current key and mode. It then rebuilds the end fret spinner so that only frets
 * keeping the minimum gap, up to maxFret, are offered.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.GuitarScaleSyncedActivity;

import app.billing.ToastHelper;

import java.util.ArrayList;

public class ScaleStartSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final GuitarScaleSyncedActivity activity;

    public ScaleStartSpinnerListener(GuitarScaleSyncedActivity guitarScaleSyncedActivity) {
        this.activity = guitarScaleSyncedActivity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        int intValue = ((Integer) this.activity.startFretSpinner.getAdapter().getItem(i)).intValue();
        GuitarScaleSyncedActivity guitarScaleSyncedActivity = this.activity;
        // Selecting the fret that is already set does nothing, so nothing is redrawn or rebuilt.
        if (guitarScaleSyncedActivity.startFret != intValue) {
            guitarScaleSyncedActivity.startFret = intValue;
            guitarScaleSyncedActivity.applyScale(guitarScaleSyncedActivity.rootNoteNames[guitarScaleSyncedActivity.keyIndex], ToastHelper.scaleNames[guitarScaleSyncedActivity.modeIndex]);
            ArrayList arrayList = new ArrayList();
            // End fret must stay at least three frets above the start fret
            for (int i2 = this.activity.startFret + 3; i2 <= this.activity.maxFret; i2++) {
                // For start fret 2 and maxFret 15 the choices run from 5 to 15; if start fret plus
                // 3 exceeds maxFret the list is empty.
                arrayList.add(Integer.valueOf(i2));
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.spinner_sync_item, arrayList);
            this.activity.endFretSpinner.setAdapter(arrayAdapter);
            // An end fret below the new minimum is not in the list, so indexOf gives -1 and that
            // value is passed on.
            this.activity.endFretSpinner.setSelection(arrayList.indexOf(Integer.valueOf(this.activity.endFret)));
        }
    }
}
