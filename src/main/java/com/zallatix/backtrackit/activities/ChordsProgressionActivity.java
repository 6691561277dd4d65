/*
 * Shows the seven chords of a chosen key and scale, plus a list of chord progressions built from
 * them. onCreate binds the views and the two spinners, each of whose listeners is given this
 * activity. The selected key and scale indices are the shared state: refreshChordViews turns them
 * into one row of the 24-entry chord table, fills the seven chord views, then builds one labelled
 * progression per index pattern and inflates a row for each. When the intent carries a "key"
 * extra, onCreate presets both spinners instead of calling refreshChordViews directly.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;

import app.billing.ToastHelper;
import app.billing.AppDatabase;
import app.music.items.ChordHideListener;
import app.music.items.ChordClickListener2;
import app.music.items.ProgressionClickListener;
import app.listeners.BacktrackitBaseActivity;
import app.listeners.ChordsProgressionSpinnerListener;
import app.listeners.ChordsSpinnerListener;
import app.listeners.ChordClickListener;
import app.parser.table.DisplayUtils;
import app.parser.table.OptionsMarker;
import app.music.items.BravaRo;

import com.zallatix.backtrackit.ChordUtils;
import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.Iterator;

public class ChordsProgressionActivity extends BacktrackitBaseActivity implements OptionsMarker {

    /**
     * Holds one inflated row per progression; refreshChordViews empties and refills it on every
     * call.
     */
    public LinearLayout progessionsContainer;
    public AppCompatSpinner scaleSpinner, keySpinner;
    public RelativeLayout rootLayout;
    public TextView chordText1;
    public TextView chordText2;
    public TextView chordText3;
    public TextView chordText4;
    public TextView chordText5;
    public TextView chordText6;
    public TextView chordText7;

    public LayoutInflater layoutInflater;

    /**
     * Column inside a 12-entry block of chordSetsByKey, expected to be 0 to 11.
     */
    public int selectedKeyIndex;
    /**
     * Block selector: 0 picks the first 12 chord sets and progressionPatterns, 1 picks the next 12
     * and degreeGroups; with any value above 1 the computed table index passes the 24 entries.
     */
    public int selectedScaleIndex;

    /**
     * Position i shows the chord at index i of the current chord set, so it needs at least as many
     * views as a set has chords.
     */
    public TextView[] chordTexts;

    /**
     * Each set lists a key's seven chords in scale order, so index 0 is the tonic chord and index
     * 6 the seventh degree; for example, C major gives C, Dm, Em, F, G, Am, Bdim, and the patterns
     * below index into these arrays.
     */
    public Chord[] cMajorChords = new Chord[]{Chord.C_MAJ, Chord.D_MIN, Chord.E_MIN, Chord.F_MAJ, Chord.G_MAJ, Chord.A_MIN, Chord.B_DIM};
    public Chord[] dMajorChords = new Chord[]{Chord.D_MAJ, Chord.E_MIN, Chord.Fsharp_MIN, Chord.G_MAJ, Chord.A_MAJ, Chord.B_MIN, Chord.Csharp_DIM};
    public Chord[] eMajorChords = new Chord[]{Chord.E_MAJ, Chord.Fsharp_MIN, Chord.Gsharp_MIN, Chord.A_MAJ, Chord.B_MAJ, Chord.Csharp_MIN, Chord.Dsharp_DIM};
    public Chord[] fMajorChords = new Chord[]{Chord.F_MAJ, Chord.G_MIN, Chord.A_MIN, Chord.Asharp_MAJ, Chord.C_MAJ, Chord.D_MIN, Chord.E_DIM};
    public Chord[] gMajorChords = new Chord[]{Chord.G_MAJ, Chord.A_MIN, Chord.B_MIN, Chord.C_MAJ, Chord.D_MAJ, Chord.E_MIN, Chord.Fsharp_DIM};
    public Chord[] aMajorChords = new Chord[]{Chord.A_MAJ, Chord.B_MIN, Chord.Csharp_MIN, Chord.D_MAJ, Chord.E_MAJ, Chord.Fsharp_MIN, Chord.Gsharp_DIM};
    public Chord[] bMajorChords = new Chord[]{Chord.B_MAJ, Chord.Csharp_MIN, Chord.Dsharp_MIN, Chord.E_MAJ, Chord.Fsharp_MAJ, Chord.Gsharp_MIN, Chord.Asharp_DIM};
    public Chord[] csharpMajorChords = new Chord[]{Chord.Csharp_MAJ, Chord.Dsharp_MIN, Chord.F_MIN, Chord.Fsharp_MAJ, Chord.Gsharp_MAJ, Chord.Asharp_MIN, Chord.C_DIM};
    public Chord[] dsharpMajorChords = new Chord[]{Chord.Dsharp_MAJ, Chord.F_MIN, Chord.G_MIN, Chord.Gsharp_MAJ, Chord.Asharp_MAJ, Chord.C_MIN, Chord.D_DIM};
    public Chord[] fsharpMajorChords = new Chord[]{Chord.Fsharp_MAJ, Chord.Gsharp_MIN, Chord.Asharp_MIN, Chord.B_MAJ, Chord.Csharp_MAJ, Chord.Dsharp_MIN, Chord.F_DIM};
    public Chord[] gsharpMajorChords = new Chord[]{Chord.Gsharp_MAJ, Chord.Asharp_MIN, Chord.C_MIN, Chord.Csharp_MAJ, Chord.Dsharp_MAJ, Chord.F_MIN, Chord.G_DIM};
    public Chord[] asharpMajorChords = new Chord[]{Chord.Asharp_MAJ, Chord.C_MIN, Chord.D_MIN, Chord.Dsharp_MAJ, Chord.F_MAJ, Chord.G_MIN, Chord.A_DIM};
    public Chord[] aMinorChords = new Chord[]{Chord.A_MIN, Chord.B_DIM, Chord.C_MAJ, Chord.D_MIN, Chord.E_MIN, Chord.F_MAJ, Chord.G_MAJ};
    public Chord[] bMinorChords = new Chord[]{Chord.B_MIN, Chord.Csharp_DIM, Chord.D_MAJ, Chord.E_MIN, Chord.Fsharp_MIN, Chord.G_MAJ, Chord.A_MAJ};
    public Chord[] cMinorChords = new Chord[]{Chord.C_MIN, Chord.D_DIM, Chord.Dsharp_MAJ, Chord.F_MIN, Chord.G_MIN, Chord.Gsharp_MAJ, Chord.Asharp_MAJ};
    public Chord[] dMinorChords = new Chord[]{Chord.D_MIN, Chord.E_DIM, Chord.F_MAJ, Chord.G_MIN, Chord.A_MIN, Chord.Asharp_MAJ, Chord.C_MAJ};
    public Chord[] eMinorChords = new Chord[]{Chord.E_MIN, Chord.Fsharp_DIM, Chord.G_MAJ, Chord.A_MIN, Chord.B_MIN, Chord.C_MAJ, Chord.D_MAJ};
    public Chord[] fMinorChords = new Chord[]{Chord.F_MIN, Chord.G_DIM, Chord.Gsharp_MAJ, Chord.Asharp_MIN, Chord.C_MIN, Chord.Csharp_MAJ, Chord.Dsharp_MAJ};
    public Chord[] gMinorChords = new Chord[]{Chord.G_MIN, Chord.A_DIM, Chord.Asharp_MAJ, Chord.C_MIN, Chord.D_MIN, Chord.Dsharp_MAJ, Chord.F_MAJ};
    public Chord[] gsharpMinorChords = new Chord[]{Chord.Gsharp_MIN, Chord.Asharp_DIM, Chord.B_MAJ, Chord.Csharp_MIN, Chord.Dsharp_MIN, Chord.E_MAJ, Chord.Fsharp_MAJ};
    public Chord[] asharpMinorChords = new Chord[]{Chord.Asharp_MIN, Chord.C_DIM, Chord.Csharp_MAJ, Chord.Dsharp_MIN, Chord.F_MIN, Chord.Fsharp_MAJ, Chord.Gsharp_MAJ};
    public Chord[] csharpMinorChords = new Chord[]{Chord.Csharp_MIN, Chord.Dsharp_DIM, Chord.E_MAJ, Chord.Fsharp_MIN, Chord.Gsharp_MIN, Chord.A_MAJ, Chord.B_MAJ};
    public Chord[] dsharpMinorChords = new Chord[]{Chord.Dsharp_MIN, Chord.F_DIM, Chord.Fsharp_MAJ, Chord.Gsharp_MIN, Chord.Asharp_MIN, Chord.B_MAJ, Chord.Csharp_MAJ};
    public Chord[] fsharpMinorChords = new Chord[]{Chord.Fsharp_MIN, Chord.Gsharp_DIM, Chord.A_MAJ, Chord.B_MIN, Chord.Csharp_MIN, Chord.D_MAJ, Chord.E_MAJ};

    // 12 major keys starting from A, followed by the 12 minor keys starting from A
    public Chord[][] chordSetsByKey = new Chord[][]{aMajorChords, asharpMajorChords, bMajorChords, cMajorChords, csharpMajorChords, dMajorChords,
            dsharpMajorChords, eMajorChords, fMajorChords, fsharpMajorChords, gMajorChords, gsharpMajorChords,
            aMinorChords, asharpMinorChords, bMinorChords, cMinorChords, csharpMinorChords, dMinorChords,
            dsharpMinorChords, eMinorChords, fMinorChords, fsharpMinorChords, gMinorChords, gsharpMinorChords};

    /**
     * Index lists into a key's seven-chord set, used when the scale index is not 0; each value
     * must lie in 0 to 6 because it is used directly as an array index.
     */
    public int[] majorTriadDegrees = new int[]{0, 5, 6};
    public int[] minorTriadDegrees = new int[]{0, 3, 6};
    public int[] diminishedTriadDegrees = new int[]{0, 3, 4};

    public int[] fourChordDegrees1 = new int[]{0, 5, 2, 6};
    public int[] fourChordDegrees2 = new int[]{0, 4, 3, 6};

    /**
     * Iterated in this order by refreshChordViews, so the order here is the order of the rows on
     * screen.
     */
    public int[][] degreeGroups = new int[][]{majorTriadDegrees, minorTriadDegrees, diminishedTriadDegrees, fourChordDegrees1, fourChordDegrees2};

    /**
     * Progressions used for scale index 0; for example, {0, 5, 3, 4} in C major picks C, Am, F and
     * G.
     */
    public int[] progressionPattern1 = new int[]{0, 3, 4};
    public int[] progressionPattern2 = new int[]{0, 5, 3, 4};
    public int[] progressionPattern3 = new int[]{0, 4, 5, 3};
    public int[] progressionPattern4 = new int[]{0, 3, 5, 4};
    public int[] progressionPattern5 = new int[]{5, 3, 0, 4};

    public int[][] progressionPatterns = new int[][]{progressionPattern1, progressionPattern2, progressionPattern3, progressionPattern4, progressionPattern5};

    /**
     * Both indices at 0 select chordSetsByKey[0] and progressionPatterns until a spinner or the
     * intent changes them.
     */
    public ChordsProgressionActivity() {
        selectedKeyIndex = 0;
        selectedScaleIndex = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_progression);
        super.onCreate(bundle);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        try {
            // getSupportActionBar can return null; the empty catch swallows the resulting
            // exception, so the screen still opens, just without a title or up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Chords Progression");
        } catch (Exception e) {
        }
        keySpinner = (AppCompatSpinner) findViewById(R.id.spinner_key);
        scaleSpinner = (AppCompatSpinner) findViewById(R.id.spinner_scale);

        ArrayAdapter<String> scaleAdapter = new ArrayAdapter<String>(this, R.layout.chord_progression_spinner_item, ToastHelper.keyModeNames);
        scaleSpinner.setAdapter(scaleAdapter);
        scaleSpinner.getBackground().setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        // Passing false as the second argument sets position 0 without animation, matching the
        // constructor's indices before any listener is attached.
        scaleSpinner.setSelection(0, false);

        ArrayAdapter<String> keyAdapter = new ArrayAdapter<String>(this, R.layout.chord_progression_spinner_item, AppDatabase.noteNamesFor(BacktrackitApp.noteLanguage));
        keySpinner.setAdapter(keyAdapter);
        keySpinner.getBackground().setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        keySpinner.setSelection(0, false);

        scaleSpinner.setOnItemSelectedListener(new ChordsProgressionSpinnerListener(this));

        keySpinner.setOnItemSelectedListener(new ChordsSpinnerListener(this));

        findViewById(R.id.chords_root_view).setBackgroundColor(ContextCompat.getColor(this, R.color.progress_highlight));

        chordText1 = (TextView) findViewById(R.id.tv_chord1);
        chordText2 = (TextView) findViewById(R.id.tv_chord2);
        chordText3 = (TextView) findViewById(R.id.tv_chord3);
        chordText4 = (TextView) findViewById(R.id.tv_chord4);
        chordText5 = (TextView) findViewById(R.id.tv_chord5);
        chordText6 = (TextView) findViewById(R.id.tv_chord6);
        chordText7 = (TextView) findViewById(R.id.tv_chord7);

        // The array order ties view 1 to 7 to chord index 0 to 6.
        chordTexts = new TextView[]{chordText1, chordText2, chordText3, chordText4, chordText5, chordText6, chordText7};

        findViewById(R.id.third_main_keys_container).setVisibility(View.GONE);

        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        progessionsContainer = (LinearLayout) findViewById(R.id.ll_chord_progressions);

        // refreshChordViews needs this inflater, the chord views and the container, so all of them
        // are assigned before the intent branch below can trigger a refresh.
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        Intent intent = getIntent();
        if (intent != null) {
            String key = intent.getStringExtra("key");
            if (key != null) {
                // selecting the spinners triggers their listeners, which refresh the views
                selectedKeyIndex = ChordUtils.getRootIndex(ChordUtils.getKeyFromChord(key));
                // getKeyFromChord and getRootIndex give the key column, and getKeyIndex gives the
                // scale block; both results must fall within the ranges refreshChordViews expects.
                selectedScaleIndex = ChordUtils.getKeyIndex(key);
                keySpinner.setSelection(selectedKeyIndex);
                scaleSpinner.setSelection(selectedScaleIndex);

            } else {
                // No preset key, so the views are filled directly from the current indices.
                refreshChordViews();
            }
        } else {
            refreshChordViews();
        }

        Analytics.logEvent(this, "Open Chord Progression Page");
    }

    public final void refreshChordViews() {
        // Twelve sets per scale block, so for example key 3 with scale 0 gives index 3
        // (cMajorChords), and key 3 with scale 1 gives 15 (cMinorChords).
        int startIndex = (this.selectedKeyIndex + (this.selectedScaleIndex * 12));
        Chord[] chordSet = this.chordSetsByKey[startIndex];

        for (int i = 0; i < chordSet.length; i++) {
            Chord chord = chordSet[i];
            this.chordTexts[i].setText(chord.getDisplayName(BacktrackitApp.noteLanguage));
            ChordUtils.beautifyChordTextView(this.chordTexts[i], chord.getDisplayRoot(BacktrackitApp.noteLanguage));
            // A fresh listener for the new chord replaces the one set by the previous refresh.
            chordTexts[i].setOnClickListener(new ChordClickListener(this, chord));
        }


        ArrayList<BravaRo> progressions = new ArrayList();
        int[][] groupsToUse;

        // major scale uses the major progressions, any other scale the minor ones
        if (this.selectedScaleIndex == 0) {
            groupsToUse = this.progressionPatterns;
        } else {
            groupsToUse = this.degreeGroups;
        }

        // Each pattern yields one BravaRo holding the picked chords and a degree label such as "i
        // vi iv v ".
        for (int j = 0; j < groupsToUse.length; j++) {
            int[] pattern = groupsToUse[j];
            Chord[] progressionChords = new Chord[pattern.length];

            String progressionLabel = "";

            for (int k = 0; k < pattern.length; k++) {
                // The chord's string form plus a space; it is used only for the "maj" test below,
                // while the Chord itself goes into progressionChords.
                String chordName = chordSet[pattern[k]] + " ";
                progressionChords[k] = chordSet[pattern[k]];

                StringBuilder sb = new StringBuilder(progressionLabel);
                String degreeStr = "";
                // contains is case-sensitive, so only a lowercase "maj" in the string form
                // switches the numeral to upper case.
                boolean isMajor = chordName.contains("maj");

                // Pattern values 0 to 6 become degrees 1 to 7; for pattern {0, 5, 3, 4} the
                // degrees are 1, 6, 4, 5, giving the numerals i, vi, iv, v before any
                // upper-casing.
                int degree = pattern[k] + 1;

                if (degree == 1) {
                    degreeStr = "i";
                } else if (degree == 2) {
                    degreeStr = "ii";
                } else if (degree == 3) {
                    degreeStr = "iii";
                } else if (degree == 4) {
                    degreeStr = "iv";
                } else if (degree == 5) {
                    degreeStr = "v";
                } else if (degree == 6) {
                    degreeStr = "vi";
                } else if (degree == 7) {
                    degreeStr = "vii";
                }

                if (isMajor) {
                    degreeStr = degreeStr.toUpperCase();
                }
                // The label grows one numeral at a time and keeps a trailing space after the last
                // one.
                progressionLabel = sb.append(degreeStr).append(" ").toString();

            }

            progressions.add(new BravaRo(progressionChords, progressionLabel, BacktrackitApp.noteLanguage));
        }


        // Clearing first keeps repeated refreshes from stacking old rows under the new ones.
        this.progessionsContainer.removeAllViews();
        Iterator it = progressions.iterator();
        while (it.hasNext()) {
            final BravaRo progression = (BravaRo) it.next();
            // Each row is inflated without a parent and then appended to the container at the end
            // of the loop.
            View row = this.layoutInflater.inflate(R.layout.chord_progression_layout, null);
            TextView chordText1 = (TextView) row.findViewById(R.id.tv_chord1);
            TextView chordText2 = (TextView) row.findViewById(R.id.tv_chord2);
            TextView chordText3 = (TextView) row.findViewById(R.id.tv_chord3);
            TextView chordText4 = (TextView) row.findViewById(R.id.tv_chord4);
            TextView tvProg = (TextView) row.findViewById(R.id.tv_progression);

            // A null title leaves the progression text view as the layout defines it.
            String str = progression.title;
            if (str != null) {
                tvProg.setText(str);

            }
            Chord[] chordArr = progression.chords;
            if (chordArr != null) {
                // The first three chords are filled unconditionally; every pattern in both groups
                // has three or four entries, so these indices exist.
                chordText1.setText(chordArr[0].getDisplayName(progression.label));
                chordText2.setText(progression.chords[1].getDisplayName(progression.label));
                chordText3.setText(progression.chords[2].getDisplayName(progression.label));

                ChordUtils.beautifyChordTextView(chordText1, progression.chords[0].getDisplayRoot(progression.label), 1.5f, DisplayUtils.textColor);
                ChordUtils.beautifyChordTextView(chordText2, progression.chords[1].getDisplayRoot(progression.label), 1.5f, DisplayUtils.textColor);
                ChordUtils.beautifyChordTextView(chordText3, progression.chords[2].getDisplayRoot(progression.label), 1.5f, DisplayUtils.textColor);


                // Each of the four chord positions gets its own listener type, and each receives
                // the whole progression and this activity.
                chordText1.setOnClickListener(new app.music.items.ChordClickListener(progression, this));
                chordText2.setOnClickListener(new ChordClickListener2(progression, this));
                chordText3.setOnClickListener(new ProgressionClickListener(progression, this));

                // Only four-chord patterns show the fourth view; three-chord rows hide it with
                // GONE, so it takes no space.
                if (progression.chords.length == 4) {
                    chordText4.setText(progression.chords[3].getDisplayName(progression.label));
                    ChordUtils.beautifyChordTextView(chordText4, progression.chords[3].getDisplayRoot(progression.label), 1.5f, DisplayUtils.textColor);
                    chordText4.setVisibility(View.VISIBLE);

                    chordText4.setOnClickListener(new ChordHideListener(progression, this));
                } else {
                    chordText4.setVisibility(View.GONE);
                }
            }
            this.progessionsContainer.addView(row);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A matching item id closes the activity; the item is still passed on to the superclass
        // afterwards.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
