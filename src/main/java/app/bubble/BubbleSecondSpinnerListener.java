/*
 * Handles a pick in the bubble's second spinner: it stores the position as the note set index and
 * redraws the frets with that note set and the scale chosen earlier.
 */
package app.bubble;

import android.view.View;
import android.widget.AdapterView;

import app.billing.AppDatabase;
import app.billing.ToastHelper;

import com.zallatix.backtrackit.bubbleScale.FloatingFaceBubbleService;

public class BubbleSecondSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final FloatingFaceBubbleService service;

    public BubbleSecondSpinnerListener(FloatingFaceBubbleService floatingFaceBubbleService) {
        service = floatingFaceBubbleService;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        service.noteSetIndex = position;
        // The position indexes englishNoteNames directly, and the scale comes from the value index
        // kept by the first spinner.
        service.populateFrets(AppDatabase.englishNoteNames[position], ToastHelper.scaleNames[service.valueIndex]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
