/*
 * Shows a scale on a two-octave piano keyboard and, while sync is on, recolours its keys to follow
 * the chord timeline. applyScale computes the scale notes from ToastHelper's note names and
 * intervals, then rebuilds rootView with marked keys and a notes line. It also records each key
 * view in keyViews, tagged with its note name. onChordIndexChanged walks keyViews and picks each
 * key's marker from the five drawables loaded in onCreate, based on whether the note is in the
 * current chord, is the chord root or is the scale's key note. start launches the screen with a
 * BackingTrack in its Intent.
 */
package com.zallatix.backtrackit.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.ui.CustomSpinner;

import app.analytics.Analytics;
import app.billing.AppDatabase;
import app.billing.ToastHelper;
import app.listeners.SyncedScaleActivity;
import app.parser.table.DisplayUtils;

import java.util.ArrayList;

public class PianoScaleSyncedActivity extends SyncedScaleActivity implements CustomSpinner.SpinnerEventsListener {

    /**
     * Key views built by applyScale, each tagged with its note name. onChordIndexChanged reads
     * these tags to choose colours.
     */
    public ArrayList<View> keyViews = new ArrayList<>();

    /**
     * Marker backgrounds that onChordIndexChanged chooses from: root, key note and other chord
     * note, plus dimmed versions for the key note and other notes outside the chord.
     */
    public Drawable disabledKeyBackground;
    public Drawable rootKeyBackground;
    public Drawable noteKeyBackground;
    public Drawable scaleKeyBackground;
    public Drawable disabledScaleKeyBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("PianoSyncedActivity", "onCreate");

        // Loaded before super.onCreate so they exist if the base class calls applyScale or
        // onChordIndexChanged during that call.
        disabledKeyBackground= ContextCompat.getDrawable(this, R.drawable.rounded_disabled_piano_textview);
        rootKeyBackground=ContextCompat.getDrawable(this, R.drawable.red_note_circle);
        noteKeyBackground=ContextCompat.getDrawable(this, R.drawable.note_circle_gray_piano);
        scaleKeyBackground=ContextCompat.getDrawable(this, R.drawable.rounded_dark_red_textview);
        disabledScaleKeyBackground=ContextCompat.getDrawable(this, R.drawable.rounded_disable_red_textview);

        super.onCreate(savedInstanceState);
        Analytics.logEvent(this, "Open Piano Scale Synced");
    }

    @Override
    public void onChordIndexChanged(int newTimelineIndex) {
        // With sync off, the keys keep the markers applyScale gave them.
        if (!syncEnabled) {
            return;
        }

        Chord nextChord = chords.get(newTimelineIndex);
        ArrayList<String> chordNotesNames = nextChord.chordNotesNames;
        // Only backgrounds change here, never visibility. Keys that applyScale hid because they
        // are outside the scale stay hidden, so chord colours show only on scale notes.
        for (View view : keyViews) {
            // A failure on one view is caught so the remaining keys still get coloured.
            try {
                String key = (String) view.getTag();
                // The chord root is checked first, then the key note (englishNoteNames at
                // keyIndex), then other chord notes. Example: chord C E G with key note E gives C
                // the red marker, E the dark red one and G the gray one.
                if (chordNotesNames.contains(key)) {
                    if (key.equals(nextChord.root)) {
                        view.findViewById(R.id.note_mark).setBackground(rootKeyBackground);
                    } else if (AppDatabase.englishNoteNames[keyIndex].equals(key)) {
                        view.findViewById(R.id.note_mark).setBackground(scaleKeyBackground);
                    } else {
                        view.findViewById(R.id.note_mark).setBackground(noteKeyBackground);
                    }
                } else {
                    if (AppDatabase.englishNoteNames[keyIndex].equals(key)) {
                        view.findViewById(R.id.note_mark).setBackground(disabledScaleKeyBackground);
                    } else {
                        view.findViewById(R.id.note_mark).setBackground(disabledKeyBackground);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void applyScale(String root, String scaleName) {
        ArrayList<String> ns = new ArrayList<>();
        // ns is the root followed by one note per interval. i + interval must stay inside
        // noteNames, e.g. a root at index 2 with interval 7 reads index 9. If the root is not
        // found, ns stays empty and no key is marked.
        int[] scaleData = ToastHelper.getScaleIntervals(scaleName);
        // Finds the root's first position in noteNames, and the break ends the scan once its notes
        // are collected.
        for (int i = 0, leng = ToastHelper.noteNames.length; i < leng; i++) {
            if (ToastHelper.noteNames[i].equals(root)) {
                ns.add(ToastHelper.noteNames[i]);
                for (int i2 = 0; i2 < scaleData.length; ++i2) {
                    ns.add(ToastHelper.noteNames[i + scaleData[i2]]);
                }
                break;
            }
        }

        // The previous keyboard and text are removed before the new ones are added.
        rootView.removeAllViewsInLayout();
        ((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String[] keys = { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams childLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(childLayoutParams);

        for (int i = 0; i < keys.length; i++) {
            View v;
            if (!keys[i].contains("#")) {
                v = inflater.inflate(R.layout.c_key, null);
            } else {
                v = inflater.inflate(R.layout.csharp_key, null);
            }

            v.setLayoutParams(childLayoutParams);

            if (i == 0) {
                View v2 = inflater.inflate(R.layout.c_key_no_point, null);
                v2.setLayoutParams(childLayoutParams2);
                layout.addView(v2);
            }

            // Every key whose note is in the scale is marked in both octaves, with the red marker
            // on the root.
            if (ns.contains(keys[i])) {
                if (root.equals(keys[i])) {
                    v.findViewById(R.id.note_mark).setBackground(getResources().getDrawable(R.drawable.red_note_circle));
                }
                v.findViewById(R.id.note_mark).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.note_mark).setVisibility(View.INVISIBLE);
            }
            // The tag is the note name that onChordIndexChanged compares against the chord's
            // notes.
            v.setTag(keys[i]);
            keyViews.add(v);

            layout.addView(v);
            // && binds tighter than ||: a filler follows each E and the first B, and the right
            // edge piece follows the last B.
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

        // Scale notes in interval order, root first, localized and joined by two spaces.
        String notesText = "";
        for (int i = 0; i < ns.size(); i++) {
            notesText += AppDatabase.localizeNote(ns.get(i), BacktrackitApp.noteLanguage);
            if (i != ns.size() - 1)
                notesText += "  ";
        }
        TextView tv = new TextView(this);
        tv.setText(notesText);
        tv.setTextColor(DisplayUtils.textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(DisplayUtils.typeface);

        tv.setTextSize(24);
        tv.setPadding(0, (int) ToastHelper.dpToPx(16.0f, this), 0, 0);

        rootView.addView(layout);
        rootView.addView(tv);

        // Applies chord colouring to the new keys right away instead of waiting for the next
        // timeline change.
        onChordIndexChanged(pitchShift);
    }

    /**
     * Launches this screen with the backing track stored under the "backingtrack" extra.
     */
    public static void start(Context context, BackingTrack bt) {
        Intent starter = new Intent(context, PianoScaleSyncedActivity.class);
        starter.putExtra("backingtrack", bt);
        context.startActivity(starter);
    }
}
