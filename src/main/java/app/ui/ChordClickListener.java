/*
 * Opens the selected-key screen for one chord when its row is tapped. It passes the key as the
 * chord's root followed by its scale, and the title in the app's current note language. Nothing
 * happens when the adapter has no listener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.KeysListActivity;
import com.zallatix.backtrackit.activities.SelectedKeyActivity;
import com.zallatix.backtrackit.objects.Chord;

/**
 * A chord view click listener
 */
public final class ChordClickListener implements View.OnClickListener {

    /** The adapter */
    public final ChordAdapter presenter;

    /** The chord */
    public final Chord chord;

    public ChordClickListener(ChordAdapter presenter, Chord chord) {
        this.presenter = presenter;
        this.chord = chord;
    }

    @Override
    public final void onClick(View v) {
        if (presenter.listener != null) {
            KeysListActivity activity = (KeysListActivity) presenter.listener;

            Intent goToNextActivity = new Intent(activity, SelectedKeyActivity.class);
            // The key is a plain string join of root and scale, without localisation; for example
            // root "C" and scale "m" give "Cm".
            goToNextActivity.putExtra("key", chord.root + chord.scale);

            goToNextActivity.putExtra("title", chord.getDisplayName(BacktrackitApp.noteLanguage));

            activity.startActivity(goToNextActivity);
        }
    }
}
