/*
 * Handles a pick in the bubble's first spinner: it stores the position as the service's value
 * index, then redraws the frets with the current note set and the scale at that index.
 */
package app.bubble;

import android.view.View;
import android.widget.AdapterView;

import app.billing.AppDatabase;
import app.billing.ToastHelper;

import com.zallatix.backtrackit.bubbleScale.FloatingFaceBubbleService;

public class BubbleFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FloatingFaceBubbleService service;

    public BubbleFirstSpinnerListener(FloatingFaceBubbleService service) {
        this.service = service;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored before populateFrets is called, so later picks in the second spinner reuse this
        // scale index.
        service.valueIndex = position;
        // The position indexes ToastHelper.scaleNames directly, so the spinner's entries must
        // follow that array's order.
        service.populateFrets(AppDatabase.englishNoteNames[service.noteSetIndex], ToastHelper.scaleNames[service.valueIndex]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
