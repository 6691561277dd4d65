/*
 * Applies an octave chosen in the spinner. It picks that octave's note set, gives the same array
 * to the player and the key view, rebinds the keys, and draws a new question mid-session.
 */
package app.allevik;

import android.view.View;
import android.widget.AdapterView;

import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;

public class OctaveSelectedListener implements AdapterView.OnItemSelectedListener {

    private final AlleVikActivity activity;

    public OctaveSelectedListener(AlleVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // position indexes activity.octaves, so the spinner items must follow that array's order.
        activity.octave = activity.octaves[position];

        if (activity.octave == Octave.Octave_1) {
            activity.activeNotes = activity.octave1Notes;
        } else if (activity.octave == Octave.Octave_2) {
            activity.activeNotes = activity.octave2Notes;
        } else if (activity.octave == Octave.Octave_3) {
            activity.activeNotes = activity.octave3Notes;
        } else if (activity.octave == Octave.Octave_4) {
            activity.activeNotes = activity.octave4Notes;
        }

        activity.player.setNotes(activity.activeNotes);
        // noteValues must be set before bindKeys so that the keys are built from the new notes.
        activity.alleVikView.noteValues = activity.activeNotes;
        activity.alleVikView.bindKeys();

        if (activity.busy)
            activity.nextQuestion(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
