/*
 * Shows a piano chord chart. Given a chord's root and one fret number per string, it works out the
 * distinct note names, puts them in order starting from the root, and draws a two-octave keyboard
 * with those notes marked. A line of localized note names sits underneath. onCreate sets the
 * layout and loads the red marker before handing off to SpinnerBaseActivity. Each showChordSet
 * call then rebuilds the inherited rootLayout from scratch with the inherited inflater and makes
 * spinnerContainer visible.
 */
package com.zallatix.backtrackit.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.analytics.Analytics;
import app.billing.AppDatabase;
import app.billing.ToastHelper;
import app.listeners.SpinnerBaseActivity;
import app.parser.table.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class PianoChordsActivity extends SpinnerBaseActivity {
    /**
     * Marker background for the root key, loaded once in onCreate and reused by showChordSet.
     */
    public Drawable redNoteCircle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_piano_chords);

        // Loaded before super.onCreate so the marker already exists if the base class draws a
        // chord during that call.
        redNoteCircle = ContextCompat.getDrawable(this, R.drawable.red_note_circle);

        super.onCreate(savedInstanceState);
        Analytics.logEvent(this, "Open Piano Chords");
    }

    @Override
    public int getItemLayout() {
        return R.layout.spinner_item;
    }

    @Override
    public void showChordSet(String root, int[] chordData) {
        HashSet<String> chordSet = new HashSet<>();
        for (int i = 0; i < chordData.length; i++) {
            if (chordData[i] == -1) {
                continue;
            }
            // fret * 6 + string index into the fretboard note table
            int p = chordData[i] * 6 + i;
            // Example: fret 3 on string index 1 reads englishFourthsSequence[19]. The set drops a note that
            // repeats on another string.
            chordSet.add(AppDatabase.englishFourthsSequence[p]);
        }
        ArrayList<String> chordList = new ArrayList<>(chordSet);
        // sharps sort after their natural note
        Collections.sort(chordList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.replace("#", "z").compareTo(s2.replace("#", "z"));
            }
        });

        // Rotating moves the root to the front and keeps the cyclic order: sorted [A, C, E] with
        // root C gives idx 1 and becomes [C, E, A]. If the root is absent (idx -1) or already
        // first, the sorted order stays.
        int idx = chordList.indexOf(root);
        if (idx > 0) {
            Collections.rotate(chordList, -idx);
        }

        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Clears the previous chord's keyboard and text before the new ones are added.
        rootLayout.removeAllViewsInLayout();

        String[] keys = { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };
        // rootAppeared and keyDrawn draw one voicing upward from the first root. Keys before the
        // root stay unmarked, and marking stops once chordList.size() keys are marked. Example:
        // with chordList [E, G, C], E at index 4, G at 7 and C at 12 are marked, and the E at 16
        // is skipped because keyDrawn is already 3. If root is not in chordList, no key is marked.
        boolean rootAppeared = false;
        int keyDrawn = 0;

        // Every key view and the row itself share childLayoutParams, so with weight 1 each key and
        // filler takes an equal share of the row. The edge pieces use childLayoutParams2, which
        // has the same values.
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams childLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(childLayoutParams);

        for (int i = 0; i < keys.length; i++) {
            View v;
            if (!keys[i].contains("#"))
                v = inflater.inflate(R.layout.c_key, null);
            else
                v = inflater.inflate(R.layout.csharp_key, null);

            v.setLayoutParams(childLayoutParams);

            // A left edge piece goes in before the first C.
            if (i == 0) {
                View v2 = inflater.inflate(R.layout.c_key_no_point, null);
                v2.setLayoutParams(childLayoutParams2);
                layout.addView(v2);
            }
            if (keyDrawn < chordList.size() && chordList.contains(keys[i])) {
                if (root.equals(keys[i])) {
                    rootAppeared = true;
                    v.findViewById(R.id.note_mark).setBackground(redNoteCircle);
                }
                if (rootAppeared) {
                    keyDrawn++;
                    v.findViewById(R.id.note_mark).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.note_mark).setVisibility(View.INVISIBLE);
                }
            } else {
                v.findViewById(R.id.note_mark).setVisibility(View.INVISIBLE);
            }

            layout.addView(v);
            // && binds tighter than ||, so a filler follows each E and the first B, where no black
            // key comes before the next white key. After the final B at index 23, the right edge
            // piece goes in instead.
            if (keys[i].equals("E") || keys[i].equals("B") && i != 23) {
                View v2 = inflater.inflate(R.layout.piano_key_no_sharp, null);
                v2.setLayoutParams(childLayoutParams);
                layout.addView(v2);
            } else if (i == 23) {
                View v2 = inflater.inflate(R.layout.c_key_no_point_right, null);
                v2.setLayoutParams(childLayoutParams2);
                layout.addView(v2);
            }
        }

        // Note names in rotated order, root first, localized and joined by two spaces, e.g. "E  G
        // C".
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

        // The keyboard row sits above the note names because rootLayout was made vertical.
        rootLayout.addView(layout);
        rootLayout.addView(tv);
        spinnerContainer.setVisibility(View.VISIBLE);
    }
}
