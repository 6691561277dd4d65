/*
 * Opens the fretboard screen for the guitar chords screen's current choice. The activity's
 * keyIndex and chordIndex travel as the extras keyindex and chordindex. The screen starts for a
 * result with request code 475, and the calling activity must match that code when the result
 * returns.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zallatix.backtrackit.activities.GuitarChordsActivity;
import com.zallatix.backtrackit.activities.GuitarChordsFretboardActivity;

public final class GuitarChordsFretboardClickListener implements View.OnClickListener {
    public final GuitarChordsActivity activity;

    public GuitarChordsFretboardClickListener(GuitarChordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final int currentTranspose = activity.keyIndex;
        final int currentChord = activity.chordIndex;
        final Intent chordsIntent = new Intent(activity, GuitarChordsFretboardActivity.class);
        chordsIntent.putExtra("keyindex", currentTranspose);
        chordsIntent.putExtra("chordindex", currentChord);
        activity.startActivityForResult(chordsIntent, 475);
    }
}
