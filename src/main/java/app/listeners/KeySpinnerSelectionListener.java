/*
 * Reacts to a scale choice in the synced-scale spinner by storing the position as the mode index
 * and reapplying the scale to the current key.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.billing.AppDatabase;
import app.billing.ToastHelper;

public class KeySpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final SyncedScaleActivity synced;

    public KeySpinnerSelectionListener(SyncedScaleActivity a) {
        synced = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        synced.modeIndex = position;
        // The root note comes from the stored keyIndex, not the spinner; position indexes
        // ToastHelper.scaleNames, the same array SyncedScaleActivity builds the spinner adapter
        // from.
        String scale = AppDatabase.englishNoteNames[synced.keyIndex];
        String scale_name = ToastHelper.scaleNames[position];
        synced.applyScale(scale,scale_name);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
