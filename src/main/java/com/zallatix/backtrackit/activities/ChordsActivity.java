/*
 * Base screen for picking a chord by type and key, where subclasses supply the item layout and
 * draw the chord. onCreate wires two spinners: the chord spinner stores its position in
 * mChordIndex and the key spinner stores its position in mKeyIndex. Either selection calls
 * refreshCurrentChord, which combines both indices into one lookup in ChordsPositions.CHORDS and
 * hands the result to setChordLayout. openChordFretboard passes the same two indices on to the
 * fretboard screen.
 */
package com.zallatix.backtrackit.activities;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.Notes;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.ui.ChordsPositions;
import com.zallatix.backtrackit.ui.ResourceUtils;

public abstract class ChordsActivity extends AppCompatActivity {

    /**
     * Position in the chord spinner; it starts at 0, the first entry of Utils.chord_items.
     */
    private int mChordIndex = 0;
    /**
     * Position in the key spinner; it defaults to 0 until a key is picked.
     */
    private int mKeyIndex;

    protected View mSpinnersLayout;
    protected LinearLayout mChordRootLayout;
    protected LayoutInflater mInflater;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtils.enableTranslucentStatus(this);
        mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // The content view must already be set when this runs, because findViewById returns null
        // otherwise and the spinner calls below would fail.
        mChordRootLayout = findViewById(R.id.root_view);
        mSpinnersLayout = findViewById(R.id.rl_spinners);

        Spinner chordSpinner = findViewById(R.id.spinner1);
        Spinner keySpinner = findViewById(R.id.spinner_key);

        chordSpinner.setAdapter(new ArrayAdapter<>(this,
                getSpinnerItemLayout(),
                Utils.chord_items));

        int colorWhite = 0xffffffff;
        chordSpinner.getBackground().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);
        // The first entry is selected before any listener is attached.
        chordSpinner.setSelection(0, false);

        keySpinner.setAdapter(new ArrayAdapter<>(this,
                getSpinnerItemLayout(),
                Notes.getKeysNames(BacktrackitApp.sNotesNamingConvention)));

        keySpinner.getBackground().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);
        keySpinner.setSelection(0, false);

        chordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mChordIndex = position;
                refreshCurrentChord();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        keySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mKeyIndex = position;
                refreshCurrentChord();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows A major at once, without waiting for a spinner selection.
        setChordLayout("A", ChordsPositions.A_MAJ);
    }

    /**
     * Called with a key name and the fingering array from ChordsPositions; the subclass fills the
     * views.
     */
    protected abstract void setChordLayout(String chordName, final int[] chordValue);

    protected abstract int getSpinnerItemLayout();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    protected void openChordFretboard() {
        // Opens the fretboard screen with the current key and chord positions.
        GuitarChordsFretboardActivity.openActivity(this, mKeyIndex, mChordIndex);
    }

    protected void refreshCurrentChord() {
        // CHORDS holds 30 chord entries per key
        int chrodsLength = 30;

        // The table holds one block of 30 chords per key, so key 2 and chord 5 give index
        // 2*30+5=65; the modulo keeps the chord offset inside its key's block.
        setChordLayout(Notes.keys[mKeyIndex], ChordsPositions.CHORDS[mKeyIndex * chrodsLength + mChordIndex % chrodsLength]);
    }
}
