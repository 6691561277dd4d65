/*
 * Shows piano chord diagrams that follow a chord timeline. For each distinct chord, initViews
 * looks up its fret data in TransitionTable, turns that into note names and builds a two-octave
 * keyboard view with those notes marked. It caches each view in chordViews, tagged with the
 * chord's notes text. When the timeline moves, onChordIndexChanged swaps the cached view for the
 * current chord into chordsContainer and shows its tag in chordNotesView, so no layout is built
 * during playback. This relies on initViews having built a view for each chord that
 * onChordIndexChanged can reach.
 */
package com.zallatix.backtrackit.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;

import app.analytics.Analytics;
import app.billing.AppDatabase;
import app.billing.ToastHelper;
import app.listeners.ChordsBaseActivity;
import app.parser.table.DisplayUtils;
import app.parser.table.TransitionTable;
import app.ui.sort.SortKeyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import com.zallatix.backtrackit.ChordUtils;

public class PianoChordsSyncedActivity extends ChordsBaseActivity implements View.OnClickListener {

    /**
     * Shows the notes text taken from the tag of the chord view currently on screen.
     */
    public TextView chordNotesView;
    /**
     * Cache of built keyboard views keyed by Chord, so lookups depend on Chord's equals and
     * hashCode. initViews fills it and onChordIndexChanged reads it.
     */
    public HashMap<Chord, View> chordViews = new HashMap<>();

    @Override
    public int getRecyclerHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initViews() {
        for (Chord chord : chords) {
            // A chord that repeats in the timeline reuses the view already built for it.
            if(chordViews.containsKey(chord)){
                continue;
            }

            String root = chord.root;
            int scaleId = ChordUtils.getKeyIndex(chord.scale);
            int rootId = ChordUtils.getRootIndex(root);
            // The row index is rootId * 30 + scaleId, e.g. rootId 2 and scaleId 5 read row 65.
            int[] chordData = TransitionTable.rowTable[rootId * 30 + scaleId];

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Drawable redNoteCircle = ContextCompat.getDrawable(this, R.drawable.red_note_circle);

            LinearLayout rootLayout = new LinearLayout(this);
            LinearLayout.LayoutParams chordLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            rootLayout.setLayoutParams(chordLayoutParams);
            // Same note derivation as the single-chord screen: -1 entries are skipped, each
            // fretted note is looked up, and the set drops repeats.
            HashSet<String> chordSet = new HashSet<String>();
            for (int i = 0; i < chordData.length; i++) {
                if (chordData[i] == -1) {
                    continue;
                }
                // fret * 6 + string index into the fretboard note table
                int p = chordData[i] * 6 + i;
                chordSet.add(AppDatabase.englishFourthsSequence[p]);
            }
            ArrayList<String> chordList = new ArrayList<>(chordSet);
            Collections.sort(chordList, SortKeyComparator.instance);

            // Moves the root to the front so the notes text starts with it. Nothing moves if root
            // is missing or already first.
            int idx = chordList.indexOf(root);
            if (idx > 0) {
                Collections.rotate(chordList, -idx);
            }

            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.removeAllViewsInLayout();

            String[] keys = { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

            LinearLayout.LayoutParams childLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(chordLayoutParams);

            for (int i = 0; i < keys.length; i++) {
                View v;
                if (!keys[i].contains("#"))
                    v = inflater.inflate(R.layout.c_key, null);
                else
                    v = inflater.inflate(R.layout.csharp_key, null);

                v.setLayoutParams(chordLayoutParams);

                if (i == 0) {
                    View v2 = inflater.inflate(R.layout.c_key_no_point, null);
                    v2.setLayoutParams(childLayoutParams2);
                    layout.addView(v2);
                }
                // Unlike the single-chord screen, this marks every key whose note is in the chord
                // in both octaves, and both roots get the red marker.
                if (chordList.contains(keys[i])) {
                    if (root.equals(keys[i])) {
                        v.findViewById(R.id.note_mark).setBackground(redNoteCircle);
                    }
                    v.findViewById(R.id.note_mark).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.note_mark).setVisibility(View.INVISIBLE);
                }

                layout.addView(v);
                // && binds tighter than ||: a filler follows each E and the first B, and the right
                // edge piece follows the last B.
                if (keys[i].equals("E") || keys[i].equals("B") && i != 23) {
                    View v2 = inflater.inflate(R.layout.piano_key_no_sharp, null);
                    v2.setLayoutParams(chordLayoutParams);
                    layout.addView(v2);
                } else if (i == 23) {
                    View v2 = inflater.inflate(R.layout.c_key_no_point_right, null);
                    v2.setLayoutParams(childLayoutParams2);
                    layout.addView(v2);
                }
            }

            String notesText = "";
            for (int i = 0; i < chordList.size(); i++) {
                notesText += AppDatabase.localizeNote(chordList.get(i), BacktrackitApp.noteLanguage);
                if (i != chordList.size() - 1)
                    notesText += "  ";
            }
            TextView tv = new TextView(this);
            tv.setText(notesText);
            tv.setTextColor(DisplayUtils.textColor);
            tv.setGravity(Gravity.CENTER);
            tv.setTypeface(DisplayUtils.typeface);

            tv.setTextSize(24);
            tv.setPadding(0, (int) ToastHelper.dpToPx(16.0f, this), 0, 0);

            rootLayout.addView(layout);
            rootLayout.addView(tv);
            // The tag carries the chord's notes text, which onChordIndexChanged shows in
            // chordNotesView.
            rootLayout.setTag(chord.getChordNotesText());
            chordViews.put(chord, rootLayout);
        }
    }

    @Override
    public int getChordItemWidth() {
        return (int) getResources().getDimension(R.dimen.chords_text_default_size);
    }

    @Override
    public int getRecyclerPadding() {
        // Padding is one third of the screen width, e.g. 360 on a screen 1080 pixels wide.
        return BacktrackitApp.get().getScreenWidth() / 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_piano_chords_synced);

        // Looked up before super.onCreate so the view exists if the base class calls
        // onChordIndexChanged during that call.
        chordNotesView = (TextView) findViewById(R.id.tv_chord_notes);

        super.onCreate(savedInstanceState);
        Analytics.logEvent(this, "Open Piano Chords Synced");
    }

    @Override
    public void onChordIndexChanged(int newTimelineIndex) {
        Chord nextChord = chords.get(newTimelineIndex);
        // A View can have only one parent, so the shown view is detached here first. That lets the
        // same cached view be added again when its chord comes back.
        chordsContainer.removeAllViews();
        // HashMap.get returns null if initViews built no view for this chord.
        View newChordRoot = chordViews.get(nextChord);
        chordsContainer.addView(newChordRoot);
        chordNotesView.setText(String.valueOf(newChordRoot.getTag()));
    }
}
