/*
 * Converts between chord or key strings and the numeric indexes and display text the app uses.
 * getKeyFromChord splits a root (one letter, or a letter plus '#') off the front of a name, and
 * getChordFromText and shiftKey build on that split. getKeyIndex maps a chord-type suffix to an
 * index by substring tests, while getRootIndex and getLastRootIndex look roots up in
 * ToastHelper.noteNames. The remaining methods build SpannableString text that enlarges or
 * recolors a leading part of a string, or return roman-numeral degree names.
 */
package com.zallatix.backtrackit;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.AppDatabase;
import app.billing.NoteLanguage;
import app.billing.ToastHelper;
import app.parser.table.DisplayUtils;

public class ChordUtils {
    /**
     * Splits the name at the same point getKeyFromChord does, so "C#min7" yields root "C#" and
     * type "min7"; the third Chord argument is always -1 here.
     */
    public static Chord getChordFromText(String chordName) {
        String chordKey = getKeyFromChord(chordName);
        String chordType = chordName.charAt(1) == '#' ? chordName.substring(2) : chordName.substring(1);

        return new Chord(chordKey, chordType, -1);
    }

    /**
     * Only a '#' in the second position counts as part of the root, and the name needs at least
     * two characters, since charAt(1) throws on a lone letter such as "C".
     */
    public static String getKeyFromChord(String chordName) {
        String key;

        if(chordName.charAt(1) == '#'){
            key = chordName.substring(0,2);
        } else{
            key = String.valueOf(chordName.charAt(0));
        }

        return key;
    }

    /**
     * Tests run top to bottom and the first substring hit wins, so longer suffixes must stay ahead
     * of the shorter ones they contain: "min7" passes every earlier test and returns 7 at the
     * "min7" check, whereas "min7b5" stops at the first line with 12. A type that matches nothing
     * returns 0, the same as "maj".
     */
    public static int getKeyIndex(String chordType) {
        // improve this to avoid conflicts
        if(chordType.contains("min7b5")) return 12;
        if(chordType.contains("7sus49")) return 22;
        if(chordType.contains("7sus4")) return 13;
        if(chordType.contains("aug7")) return 14;
        if(chordType.contains("dim7")) return 15;
        if(chordType.contains("sus9")) return 16;
        if(chordType.contains("add9")) return 17;
        if(chordType.contains("M79")) return 18;
        if(chordType.contains("min79")) return 23;
        if(chordType.contains("79")) return 19;
        if(chordType.contains("7b9")) return 20;
        if(chordType.contains("7#9")) return 21;
        if(chordType.contains("M7#11")) return 24;
        if(chordType.contains("7#11")) return 25;
        if(chordType.contains("min711")) return 26;
        if(chordType.contains("M713")) return 27;
        if(chordType.contains("713")) return 28;
        if(chordType.contains("7b13")) return 29;

        if(chordType.contains("maj6")) return 3;
        if(chordType.contains("min6")) return 4;
        if(chordType.contains("maj7")) return 6;
        if(chordType.contains("min7")) return 7;
        // Any remaining type holding a '7' lands here, which is why all the seventh variants above
        // must be tested first.
        if(chordType.contains("7")) return 5;

        if(chordType.contains("sus2")) return 8;
        if(chordType.contains("sus4")) return 9;
        if(chordType.contains("aug")) return 10;

        if(chordType.contains("maj")) return 0;
        if(chordType.contains("min")) return 1;
        if(chordType.contains("5")) return 2;
        if(chordType.contains("dim")) return 11;

        return 0;
    }

    /**
     * Returns the first matching position, or 0 when the root is not in ToastHelper.noteNames,
     * which cannot be told apart from a real match at index 0.
     */
    public static int getRootIndex(String rootNote) {
        int finalIndex = 0;

        for(int i=0; i<ToastHelper.noteNames.length; i++) {
            if(rootNote.equals(ToastHelper.noteNames[i])) {
                finalIndex = i;
                break;
            }
        }

        return finalIndex;
    }

    /**
     * Same lookup scanning from the end, so if a name occurs more than once in
     * ToastHelper.noteNames the highest index is returned.
     */
    public static int getLastRootIndex(String rootNote) {
        int finalIndex = 0;

        for(int i=ToastHelper.noteNames.length-1; i > -1; i--) {
            if(rootNote.equals(ToastHelper.noteNames[i])) {
                finalIndex = i;
                break;
            }
        }

        return finalIndex;
    }

    /**
     * The position comes from ToastHelper.noteNames but is read from Utils.notesOctave, so the two
     * arrays must agree by index, and the position plus shift must stay inside Utils.notesOctave.
     */
    public static String shiftKey(String key, int shift) {
        String finalResult;

        // Any key without "maj" is treated as minor, so the result always ends in "maj" or "min"
        // whatever other suffix the input had.
        String mode = key.contains("maj") ? "maj" : "min";

        String root = getKeyFromChord(key);
        String chordName;

        // Upward shifts count from the first position of the root and downward shifts from its
        // last, so a negative shift counts back from the highest index; a zero shift returns the
        // key unchanged.
        if(shift > 0) {
            int index = getRootIndex(root) + shift;

            chordName = Utils.notesOctave[index];
        } else {
            if(shift < 0) {
                int index = getLastRootIndex(root) + shift;

                chordName = Utils.notesOctave[index];
            } else {
                return key;
            }
        }

        finalResult = chordName.concat(mode);

        return finalResult;
    }

    /**
     * Only the length of superscription is used: that many leading characters of chordText are
     * scaled by alpha and colored, so it must not be longer than chordText or setSpan throws.
     */
    public static SpannableString beautifyChordName(String chordText, String superscription, float alpha, int color) {
        SpannableString str = new SpannableString(chordText);
        int len = superscription.length();
        str.setSpan(new RelativeSizeSpan(alpha), 0, len, 0);
        str.setSpan(new ForegroundColorSpan(color), 0, len, 0);

        return str;
    }

    /**
     * Defaults to a 1.5 size factor and DisplayUtils.textColor.
     */
    public static void beautifyChordTextView(TextView view, String supN) {
        beautifyChordTextView(view, supN, 1.5f, DisplayUtils.textColor);
    }

    /**
     * Rebuilds the view's current text as a SpannableString, styles its first supN.length()
     * characters, and sets it back as SPANNABLE so the spans are kept.
     */
    public static void beautifyChordTextView(TextView view, String supN, float alpha, int color) {
        String tv = view.getText().toString();
        SpannableString str = new SpannableString(tv);
        int len = supN.length();
        str.setSpan(new RelativeSizeSpan(alpha), 0, len, 0);
        str.setSpan(new ForegroundColorSpan(color), 0, len, 0);

        view.setText(str, TextView.BufferType.SPANNABLE);
    }

    public static SpannableString getKeyTempoBeautifulText(SongFile songFile, NoteLanguage notesNamingConvention) {
        return getKeyTempoBeautifulText(songFile.key, songFile.bpm, notesNamingConvention, false);
    }

    public static SpannableString getKeyTempoBeautifulText(SongFile songFile, NoteLanguage notesNamingConvention, boolean withBPM) {
        return getKeyTempoBeautifulText(songFile.key, songFile.bpm, notesNamingConvention, withBPM);
    }
    /**
     * For key "Amin", bpm 120 and withBPM true the text is the localized A, then " min - 120 bpm".
     */
    public static SpannableString getKeyTempoBeautifulText(String key, int bpm, NoteLanguage notesNamingConvention, boolean withBPM) {
        if(key !=null && !key.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();

            // The key is split at its first 'm', so "C#maj" gives root "C#" and scale "maj"; a
            // non-empty key with no 'm' makes indexOf return -1 and substring throw.
            int len = key.indexOf('m');
            String root = key.substring(0, len);
            String scale = key.substring(len);
            String rootTranslated = AppDatabase.localizeNote(root, notesNamingConvention);
            stringBuilder.append(rootTranslated).append(" ").append(scale);
            // Tempos below 50 are left out of the text entirely.
            if(bpm >= 50) {
                stringBuilder.append(" - ").append(bpm);
                if(withBPM) stringBuilder.append(" bpm");
            }

            // Span bounds come from the localized root, whose length may differ from the raw root.
            int keyLen = rootTranslated.length();

            SpannableString spanString = new SpannableString(stringBuilder);
            spanString.setSpan(new RelativeSizeSpan(1.2f), 0, keyLen, 0);
            // keyLen + 4 covers the space plus a three-letter scale such as "min", so at least
            // four characters must follow the root.
            spanString.setSpan(new RelativeSizeSpan(0.85f), keyLen, keyLen + 4, 0);

            return spanString;
        } else {
            // With no key only the tempo is shown, and an empty string when the tempo is also
            // below 50.
            if(bpm >= 50) {
                String text = String.valueOf(bpm);
                if(withBPM) text += " bpm";
                return new SpannableString(text);
            } else {
                return new SpannableString("");
            }

        }
    }

    /**
     * Index 0 to 6 gives "i" to "vii", uppercased when isMajor is true; any other index yields an
     * empty string.
     */
    public static String getProgressionName(boolean isMajor, int index) {
        String progression = "";

        int i = index + 1;

        if(i == 1) progression = "i";
        else if(i == 2) progression = "ii";
        else if(i == 3) progression = "iii";
        else if(i == 4) progression = "iv";
        else if(i == 5) progression = "v";
        else if(i == 6) progression = "vi";
        else if(i == 7) progression = "vii";

        return isMajor ? progression.toUpperCase() : progression;
    }
}
