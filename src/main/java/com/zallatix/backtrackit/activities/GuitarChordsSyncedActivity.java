/*
 * Shows the chord for the current position of the base class's chords list, one cached view at a
 * time, and sends each shown chord to the FretZealot and AlroTro managers. initViews builds at
 * most one view per chord, and onChordIndexChanged swaps the chosen view into chordsContainer.
 * Only the AlroTro session is started and stopped, in onStart and onStop, and this activity
 * handles the close icon's clicks.
 */
package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import app.analytics.Analytics;

import app.cache.AppUtils;
import app.listeners.ChordsBaseActivity;

import java.util.HashMap;

public class GuitarChordsSyncedActivity extends ChordsBaseActivity implements View.OnClickListener {
    /**
     * Cache of built chord views, filled by initViews and read when the chord index changes.
     */
    public HashMap<Chord, View> chordViews = new HashMap<>();

    @Override
    public void onChordIndexChanged(int position) {
        Chord chord = chords.get(position);
        // Each cached view can have only one parent, so the container is emptied before a
        // previously shown view is added again.
        chordsContainer.removeAllViews();
        chordsContainer.addView(chordViews.get(chord));
        FretZealotManager.getInstance(this).sendChordToFretZealot(chord.root, chord.chordNotes);
        AlroTroManager.getInstance(this).sendChordToAlroTro(chord.root, chord.chordNotes);
    }

    @Override
    public void initViews() {
        for (Chord chord : chords) {
            // Chords that already have a view are skipped, so repeated calls build views only for
            // chords not yet cached.
            if (!chordViews.containsKey(chord)) {
                View chordView = AppUtils.createChordView(this, chord);
                chordViews.put(chord, chordView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is in place for anything the base class
        // does there.
        setContentView(R.layout.activity_chords_synced);
        super.onCreate(savedInstanceState);

        findViewById(R.id.iv_close).setOnClickListener(this);
        Analytics.logEvent(this, "Open Guitar Chords Synced");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the AlroTro session is started and stopped here.
        if (AlroTroManager.getInstance(this).isConnected()) {
            AlroTroManager.getInstance(this).startSession();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AlroTroManager.getInstance(this).isConnected()) {
            AlroTroManager.getInstance(this).stopSession();
        }
    }
}
