/*
 * Click handler bound to one chord: each click opens the activity's chord popup for that chord,
 * anchored on the activity's root layout.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.ChordsProgressionActivity;
import com.zallatix.backtrackit.objects.Chord;

public final class ChordClickListener implements View.OnClickListener {
    public final ChordsProgressionActivity activity;
    public final Chord chord;

    public ChordClickListener(ChordsProgressionActivity activity, Chord chord) {
        this.activity = activity;
        this.chord = chord;
    }

    @Override
    public final void onClick(View v) {
        ChordsProgressionActivity activity = this.activity;
        // The chord is fixed when the listener is built, so each chord view needs its own
        // instance.
        activity.showChordPopup(activity.rootLayout, chord);
    }
}
