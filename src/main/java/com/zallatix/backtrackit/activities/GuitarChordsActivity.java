/*
 * Shows one chord diagram for the chord picked through the spinner base class and sends each shown
 * chord to the FretZealot and AlroTro managers. The layout and left-handed setting are prepared
 * before the base class's onCreate runs. showChordSet records the key and chord indices that the
 * fretboard button listener reads, redraws the diagram and pushes the chord to both devices.
 * onResume and onPause start and stop the session of one connected device.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import app.analytics.Analytics;

import app.billing.PrefsStore;
import app.cache.AppUtils;
import app.listeners.GuitarChordsFretboardClickListener;
import app.listeners.SpinnerBaseActivity;

public class GuitarChordsActivity extends SpinnerBaseActivity {

    /**
     * Read from the left-handed preference and passed to buildChordDiagram to mirror the diagram.
     */
    public boolean reverseLayout = false;
    /**
     * Key and chord-type indices of the shown chord, read by GuitarChordsFretboardClickListener.
     */
    public int keyIndex;
    public int chordIndex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When request 475 returns, updateSelection is posted to rootLayout so it runs on a later
        // UI pass instead of inside the result callback.
        if (requestCode == 475) {
            rootLayout.post(this::updateSelection);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and reverseLayout are set before super.onCreate, so both are already in place
        // for anything the base class does there.
        setContentView(R.layout.activity_chords);
        reverseLayout = PrefsStore.getInstance(this).isLeftHanded();
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
        getSupportActionBar().setTitle("Guitar Chords");


        findViewById(R.id.tv_explore_fretboard).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_explore_fretboard).setOnClickListener(new GuitarChordsFretboardClickListener(this));

        Analytics.logEvent(this, "Open Guitar Chords");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only one device session is resumed, and FretZealot wins when both are connected. onPause
        // pauses the same one.
        if (FretZealotManager.getInstance(this).isConnected()) {
            FretZealotManager.getInstance(this).onResume();
        } else if (AlroTroManager.getInstance(this).isConnected()) {
            AlroTroManager.getInstance(this).startSession();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (FretZealotManager.getInstance(this).isConnected()) {
            FretZealotManager.getInstance(this).onPause();
        } else if (AlroTroManager.getInstance(this).isConnected()) {
            AlroTroManager.getInstance(this).stopSession();
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.spinner_chord_item;
    }

    @Override
    public void showChordSet(String rootNote, int[] frets) {
        keyIndex = selectedGroup;
        // Positions wrap every 30 items, so selectedPosition 47 gives chord index 17 within group
        // selectedGroup.
        chordIndex = selectedPosition % 30;
        // The old diagram is removed without requesting layout; the addView that follows triggers
        // the relayout.
        rootLayout.removeAllViewsInLayout();
        rootLayout.addView(AppUtils.buildChordDiagram(this, rootNote, frets, reverseLayout));
        spinnerContainer.setVisibility(View.VISIBLE);
        // The chord is passed to both managers on every show, whichever device is connected.
        FretZealotManager.getInstance(this).sendChordToFretZealot(rootNote, frets);
        AlroTroManager.getInstance(this).sendChordToAlroTro(rootNote, frets);
    }
}
