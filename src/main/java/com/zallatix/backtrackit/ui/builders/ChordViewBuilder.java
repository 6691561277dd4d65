/*
 * Builds Android views that draw a chord either as a six-string fretboard diagram or as a
 * two-octave piano keyboard with the chord's notes marked, plus a line of note names. The
 * overloads that take a chord name or a Chord object look up a six-entry fret array in
 * ChordsPositions.CHORDS and pass it to the full builders. In that array -1 marks a muted string
 * and 0 an open one. Both builders find a note's name in Notes.BOTTOM_TO_NOTES at fret * 6 +
 * string. The class keeps no state of its own; it reads the global naming convention and main text
 * color, and the guitar view also reads the left-handed preference.
 */
package com.zallatix.backtrackit.ui.builders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.Notes;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.ui.ChordsPositions;
import com.zallatix.backtrackit.ui.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ChordViewBuilder {

    /**
     * Derives the root and the shape index from the chord name, then delegates. CHORDS holds 30
     * shapes per root, so root index 2 with scale index 5 reads entry 5 + 2 * 30 = 65.
     */
    public static View getGuitarChordView(Context context, String chordName){
        String root = ChordUtils.getKeyFromChord(chordName);
        int scaleIndex = ChordUtils.getKeyIndex(chordName);
        int rootIndex = ChordUtils.getRootIndex(root);
        boolean isLeftHanded = PreferenceHelper.getInstance(context).getIsLeftHanded();
        return getGuitarChordView(context, root, ChordsPositions.CHORDS[scaleIndex + (rootIndex * 30)], isLeftHanded);
    }

    /**
     * Same lookup as the name-based overload, but root and scale come straight from the Chord
     * fields.
     */
    public static View getGuitarChordView(Context context, Chord chord){
        String root = chord.root;
        int scaleIndex = ChordUtils.getKeyIndex(chord.scale);
        int rootIndex = ChordUtils.getRootIndex(root);
        boolean isLeftHanded = PreferenceHelper.getInstance(context).getIsLeftHanded();
        return getGuitarChordView(context, root, ChordsPositions.CHORDS[scaleIndex + (rootIndex * 30)], isLeftHanded);
    }

    /**
     * Uses the same CHORDS lookup as the guitar overloads and draws that fingering's notes on a
     * keyboard; the piano view has no left-handed variant.
     */
    public static View getPianoChordView(Context context, Chord chord){
        String root = chord.root;
        int scaleIndex = ChordUtils.getKeyIndex(chord.scale);
        int rootIndex = ChordUtils.getRootIndex(root);
        return getPianoChordView(context, root, ChordsPositions.CHORDS[scaleIndex + (rootIndex * 30)]);
    }

    /**
     * The returned view stacks the keyboard row above a text line that lists the distinct chord
     * notes, starting from the root.
     */
    public static View getPianoChordView(Context context, String root, int[] chord){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Drawable redCircle = ContextCompat.getDrawable(context, R.drawable.red_note_circle);
        LinearLayout ll = new LinearLayout(context);
        int rowWeight = 1;
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, rowWeight);
        ll.setLayoutParams(llParams);
        HashSet<String> notesSet = new HashSet<>();
        ArrayList<String> notes;
        // Muted strings are skipped. For each other string the note is read at fret * 6 + string;
        // for example, string 2 at fret 3 reads index 20. The set drops repeats such as the same
        // note name in two octaves.
        for (int i = 0; i < chord.length; i++) {
            if (chord[i] != -1) {
                int midiIndex = chord[i] * 6;
                midiIndex += i;
                notesSet.add(Notes.BOTTOM_TO_NOTES[midiIndex]);
            }
        }
        notes = new ArrayList<>(notesSet);
        // Replacing "#" with "z" sorts each sharp right after its natural, giving A, A#, B, C, C#,
        // and so on.
        Collections.sort(notes, (first, curr) -> {
            String firstStr = first.replace("#","z");
            String currStr = curr.replace("#","z");
            return firstStr.compareTo(currStr);
        });
        // Rotates the list so the root comes first. If the root is not among the notes, indexOf
        // gives -1 and the order is left as sorted.
        final int rootIndex = notes.indexOf(root);
        if (rootIndex > 0) Collections.rotate(notes,-rootIndex);
        LinearLayout smallestRow;
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.removeAllViewsInLayout();
        // Two octaves of key names. Every note in the chord is marked in both octaves.
        String[] notesArr = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
        int cWidth = 1;
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, cWidth);
        smallestRow = new LinearLayout(context);
        smallestRow.setOrientation(LinearLayout.HORIZONTAL);
        smallestRow.setLayoutParams(llParams);
        // Keys are added in alternating white and black slots. Padding views at the start and end
        // and after E and B keep that pattern even where no black key exists.
        for (int i = 0; i < notesArr.length; i++) {
            View key;
            if (!notesArr[i].contains("#")) {
                key = inflater.inflate(R.layout.c_key, null);
            } else {
                key = inflater.inflate(R.layout.csharp_key, null);
            }
            key.setLayoutParams(llParams);
            View c;
            // A blank white key without a mark is added before the first C.
            if (i == 0) {
                c = inflater.inflate(R.layout.c_key_no_point, null);
                c.setLayoutParams(cParams);
                smallestRow.addView(c);
            }
            if (notes.contains(notesArr[i])) {
                // Only the root gets the red circle; other chord notes show the mark with its
                // default background.
                if (root.equals(notesArr[i]))
                    key.findViewById(R.id.note_mark).setBackground(redCircle);
                key.findViewById(R.id.note_mark).setVisibility(View.VISIBLE);
            } else {
                key.findViewById(R.id.note_mark).setVisibility(View.INVISIBLE);
            }
            smallestRow.addView(key);
            // After E and after the first B a filler stands in for the missing black key. The last
            // B, at index 23, gets the closing right-edge key instead.
            if (notesArr[i].equals("E") || (notesArr[i].equals("B") && i != 23)) {
                View noSharpKey = inflater.inflate(R.layout.piano_key_no_sharp, null);
                noSharpKey.setLayoutParams(llParams);
                smallestRow.addView(noSharpKey);
            } else if (i == 23) { //last key
                c = inflater.inflate(R.layout.c_key_no_point_right, null);
                c.setLayoutParams(cParams);
                smallestRow.addView(c);
            }
        }
        String notesString = "";
        // Note names are converted to the current naming convention and joined with two spaces.
        for (int i = 0; i < notes.size(); i++) {
            notesString += Notes.translateNote(notes.get(i), BacktrackitApp.sNotesNamingConvention);
            if (i != notes.size() - 1) notesString += "  ";
        }
        TextView scaleNotesTextView = new TextView(context);
        scaleNotesTextView.setText(notesString);
        scaleNotesTextView.setTextColor(ResourceUtils.sMainTextColor);
        scaleNotesTextView.setGravity(Gravity.CENTER);
        scaleNotesTextView.setTextSize(28f);
        scaleNotesTextView.setPadding(0, (int) Utils.convertDpToPixel(16.0f, context), 0 ,0);
        ll.addView(smallestRow);
        ll.addView(scaleNotesTextView);
        return ll;
    }

    /**
     * Draws one horizontal row per fret, from fret 0 up to the highest fretted position, with six
     * string cells per row. In each row the cell where a string is pressed shows the note name.
     * Long runs of empty frets below the lowest fretted position are left out.
     */
    public static View getGuitarChordView(Context context, String root, int[] chord, boolean isLeftHanded){
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int marginDp16 = (int) Utils.convertDpToPixel(4f, context);
        int marginDp32 = (int) Utils.convertDpToPixel(8f, context);
        // This is the number of fret rows including row 0. For example, the shape {-1,7,9,9,9,7}
        // gives 10.
        int maxFretIndex = Utils.getMax(chord) + 1;
        List<Integer> cutFrets = getEmptyFrets(chord, maxFretIndex, getMin(chord));
        // true only when no string is open or muted
        boolean hasOpenStrings = true;
        for (int position : chord) {
            if (position == -1 || position == 0) {
                hasOpenStrings = false;
                break;
            }
        }
        // True when some fret in the drawn range would be cut. Once set, every separator is made
        // transparent and the row 0 outer fret lines get zero height.
        boolean cutFretsExist = false; // for the first fret line
        for (int i = 0; i < maxFretIndex; i++) {
            if (cutFrets.size() > 3 && cutFrets.contains(i)) {
                cutFretsExist = true;
                break;
            }
        }
        // Counts cells so that it always equals fret * 6 + string, matching the BOTTOM_TO_NOTES
        // layout. A skipped row adds its six cells at once.
        int note = 0;
        for (int fret = 0; fret < maxFretIndex; fret++) {
            // Frets are cut only when more than three of them are empty. With {-1,7,9,9,9,7},
            // frets 1 to 6 are empty, so rows 1 to 6 are skipped and row 8 stays.
            if (cutFrets.size() > 3 && cutFrets.contains(fret)) {
                note += 6;
                continue;
            }
            LinearLayout fretLayout = new LinearLayout(context);
            fretLayout.setOrientation(LinearLayout.HORIZONTAL);
            fretLayout.setLayoutParams(weightParams);
            fretLayout.setGravity(Gravity.CENTER);
            for (int string = 0; string < 6; string++) {
                View v = inflater.inflate(R.layout.chord_fret_square, null);
                TextView noteTV = v.findViewById(R.id.note);
                // Row 0 is the nut row. Its separators are shown, and they are shortened to 4dp
                // when the diagram has more than four rows.
                if (fret == 0) {
                    if (maxFretIndex > 4) {
                        int dp = (int) Utils.convertDpToPixel(4, context);
                        v.findViewById(R.id.seperator_left).getLayoutParams().height = dp;
                        v.findViewById(R.id.seperator_right).getLayoutParams().height = dp;
                    }
                    v.findViewById(R.id.seperator_left).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.seperator_right).setVisibility(View.VISIBLE);
                }
                // The outermost strings lose their outer separator and top or bottom background.
                // Left-handed mode swaps which side is cleared.
                if (string == 0) {
                    v.findViewById(isLeftHanded ? R.id.seperator_right : R.id.seperator_left).setVisibility(View.GONE);
                    v.findViewById(isLeftHanded ? R.id.ll_bottom : R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
                } else if (string == 5) {
                    v.findViewById(isLeftHanded ? R.id.seperator_left : R.id.seperator_right).setVisibility(View.GONE);
                    v.findViewById(isLeftHanded ? R.id.ll_top : R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
                }

                if (fret == chord[string]){
                    String noteName = Notes.getNoteNameBottom(note, BacktrackitApp.sNotesNamingConvention);
                    noteTV.setText(noteName);
                    // These two names are long, so their text is shrunk to 76%. The current pixel
                    // size is converted to dp before it is set again.
                    if(noteName.equals("Соль") || noteName.equals("Соль#"))
                        noteTV.setTextSize(Utils.convertPixelToDp(noteTV.getTextSize()*0.76f, context));
                    if (Notes.BOTTOM_TO_NOTES[note].equals(root))
                        noteTV.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_red_textview));
                } else if (fret == 0 && chord[string] == -1){
                    noteTV.setText("X");
                } else {
                    noteTV.setVisibility(View.INVISIBLE);
                }
                if (fret == 0){
                    if (string == 0 || string == 5){
                        // Outer strings on row 0 get a fret line of 0 when frets are cut.
                        // Otherwise the line is 4dp when there are more than four rows and 8dp
                        // when there are fewer.
                        int height = cutFretsExist ? 0 : maxFretIndex > 4 ? marginDp16 : marginDp32;
                        v.findViewById(R.id.fret_line).getLayoutParams().height = height;
                    } else {
                        v.findViewById(R.id.fret_line).setVisibility(View.GONE);
                    }
                    v.findViewById(R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
                    v.findViewById(R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
                }
                // When row 0 is not drawn, the top separators on row 1 stand in for the upper edge
                // of the diagram.
                if (fret == 1 && hasOpenStrings){
                    if (string != 0)
                        v.findViewById(isLeftHanded ? R.id.top_fret_seperator_right: R.id.top_fret_seperator_left).setVisibility(View.VISIBLE);
                    if (string != 5)
                        v.findViewById(isLeftHanded ? R.id.top_fret_seperator_left : R.id.top_fret_seperator_right).setVisibility(View.VISIBLE);
                }
                if (cutFretsExist){
                    v.findViewById(R.id.seperator_left).setBackgroundColor(Color.TRANSPARENT);
                    v.findViewById(R.id.seperator_right).setBackgroundColor(Color.TRANSPARENT);
                    v.findViewById(R.id.top_fret_seperator_left).setBackgroundColor(Color.TRANSPARENT);
                    v.findViewById(R.id.top_fret_seperator_right).setBackgroundColor(Color.TRANSPARENT);
                }
                // Inserting each cell at index 0 reverses the string order for left-handed
                // players.
                if (isLeftHanded) {
                    fretLayout.addView(v, 0);
                } else {
                    fretLayout.addView(v);
                }
                note++;
            }

            TextView fretTV = new TextView(context);
            // Odd frets get a leading "1" in transparent color, so "3" takes the same width as
            // "12". Other rows keep an invisible "11" for the same alignment.
            if (fret == 1 || fret == 3 || fret == 5 || fret == 7 || fret == 9) {
                Spannable wordToSpan = new SpannableString("1" + fret);
                wordToSpan.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 1, 0);
                fretTV.setText(wordToSpan, TextView.BufferType.SPANNABLE);
            } else if (fret == 12){
                fretTV.setText(String.valueOf(fret));
            } else {
                fretTV.setText("11");
                fretTV.setVisibility(View.INVISIBLE);
            }
            fretTV.setPadding(0,10,0,0);
            fretTV.setTextColor(ResourceUtils.sMainTextColor);
            fretTV.setGravity(Gravity.CENTER);
            fretLayout.addView(fretTV);
            // Row 0 is left out when every string is fretted, as the existing comment on the flag
            // describes.
            if(!(fret == 0 && hasOpenStrings)) mainLayout.addView(fretLayout);
        }
        return mainLayout;
    }

    /**
     * Returns frets from 1 to numOfFrets that no string presses and that lie below min. If min is
     * Integer.MAX_VALUE, every unused fret in that range counts.
     */
    private static List<Integer> getEmptyFrets(int[] chord, int numOfFrets, int min){
        List<Integer> emptyFrets = new ArrayList<>();
        for (int i = 1; i <= numOfFrets; i++) {
            boolean isEmptyFret = true;
            for (int fret: chord) {
                if (fret == i) {
                    isEmptyFret = false;
                    break;
                }
            }
            if (isEmptyFret && i < min) emptyFrets.add(i);
        }
        return emptyFrets;
    }

    /**
     * Ignores muted (-1) and open (0) strings. If no string is fretted it returns
     * Integer.MAX_VALUE.
     */
    private static int getMin(int[] chord){
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < chord.length; i++) {
            if (chord[i] > 0) min = Math.min(min, chord[i]);
        }
        return min;
    }
}
