/*
 * Models a chord as a root name plus a scale name. It looks up the chord's note layout in
 * TransitionTable.rowTable and turns that layout into note names, display text and an ExoPlayer
 * MediaSource for playback. The constructor and setChordNotes do the same lookup, filling
 * chordNotes first and then chordNotesNames from it. shiftPitch changes only root, so callers run
 * setChordNotes afterwards for the notes to follow. Equality and hashing use root and scale alone.
 */
package com.zallatix.backtrackit.objects;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.zallatix.backtrackit.R;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.activities.bravaro.MediaSourceBuilder;

import app.billing.AppDatabase;
import app.billing.NoteLanguage;
import app.billing.ToastHelper;
import app.parser.table.TransitionTable;
import app.bravaro.ChordsPack;
import app.bravaro.ChordsPackManager;
import app.bravaro.PlaybackSourceProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@Keep
public class Chord implements Parcelable {

    /**
     * Thirty-six shared instances cover twelve roots for each of maj, min and dim. Their fields
     * are public and shiftPitch changes root in place, so shifting one of these changes it for
     * every user.
     */
    public static final Chord A_MAJ = new Chord("A", "maj");
    public static final Chord Asharp_MAJ = new Chord("A#", "maj");
    public static final Chord B_MAJ = new Chord("B", "maj");
    public static final Chord C_MAJ = new Chord("C", "maj");
    public static final Chord Csharp_MAJ = new Chord("C#", "maj");
    public static final Chord D_MAJ = new Chord("D", "maj");
    public static final Chord Dsharp_MAJ = new Chord("D#", "maj");
    public static final Chord E_MAJ = new Chord("E", "maj");
    public static final Chord F_MAJ = new Chord("F", "maj");
    public static final Chord Fsharp_MAJ = new Chord("F#", "maj");
    public static final Chord G_MAJ = new Chord("G", "maj");
    public static final Chord Gsharp_MAJ = new Chord("G#", "maj");
    public static final Chord A_MIN = new Chord("A", "min");
    public static final Chord Asharp_MIN = new Chord("A#", "min");
    public static final Chord B_MIN = new Chord("B", "min");
    public static final Chord C_MIN = new Chord("C", "min");
    public static final Chord Csharp_MIN = new Chord("C#", "min");
    public static final Chord D_MIN = new Chord("D", "min");
    public static final Chord Dsharp_MIN = new Chord("D#", "min");
    public static final Chord E_MIN = new Chord("E", "min");
    public static final Chord F_MIN = new Chord("F", "min");
    public static final Chord Fsharp_MIN = new Chord("F#", "min");
    public static final Chord G_MIN = new Chord("G", "min");
    public static final Chord Gsharp_MIN = new Chord("G#", "min");
    public static final Chord A_DIM = new Chord("A", "dim");
    public static final Chord Asharp_DIM = new Chord("A#", "dim");
    public static final Chord B_DIM = new Chord("B", "dim");
    public static final Chord C_DIM = new Chord("C", "dim");
    public static final Chord Csharp_DIM = new Chord("C#", "dim");
    public static final Chord D_DIM = new Chord("D", "dim");
    public static final Chord Dsharp_DIM = new Chord("D#", "dim");
    public static final Chord E_DIM = new Chord("E", "dim");
    public static final Chord F_DIM = new Chord("F", "dim");
    public static final Chord Fsharp_DIM = new Chord("F#", "dim");
    public static final Chord G_DIM = new Chord("G", "dim");
    public static final Chord Gsharp_DIM = new Chord("G#", "dim");

    public String root;
    public String scale;
    public int[] intervals;
    public double timestamp;

    /**
     * Holds the table row itself, not a copy, so writing into this array alters
     * TransitionTable.rowTable for every chord that uses the same row.
     */
    public int[] chordNotes;
    public ArrayList<String> chordNotesNames;

    public Chord(String root, String scale) {
        this(root, scale, -1);
    }

    public Chord(String root, String scale, double timestamp) {
        this.root = root;

        this.scale = scale;

        this.timestamp = timestamp;

        int scaleIndex = ChordUtils.getKeyIndex(scale);
        int rootIndex = ChordUtils.getRootIndex(root);

        // Row index combines both lookups, e.g. rootIndex 2 and scaleIndex 1 select row 2 * 30 + 1
        // = 61.
        chordNotes = TransitionTable.rowTable[rootIndex * 30 + scaleIndex];

        chordNotesNames = getChordNotes();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every later field.
     */
    public Chord(Parcel in) {
        root = in.readString();
        intervals = in.createIntArray();
        scale = in.readString();
        timestamp = in.readDouble();
        chordNotes = in.createIntArray();
        chordNotesNames = in.createStringArrayList();
    }

    public static final Creator<Chord> CREATOR = new Creator<Chord>() {
        @Override
        public Chord createFromParcel(Parcel in) {
            return new Chord(in);
        }

        @Override
        public Chord[] newArray(int size) {
            return new Chord[size];
        }
    };

    /**
     * Only C maj, G maj, A min and F maj have bundled raw audio; every other chord returns -1,
     * which getMediaSource takes as the cue to play from the downloaded pack.
     */
    public int getMediaResourceId() {
        if (root.equals("C") && scale.equals("maj")) {
            return R.raw.cmaj;
        }
        if (root.equals("G") && scale.equals("maj")) {
            return R.raw.gmaj;
        }
        if (root.equals("A") && scale.equals("min")) {
            return R.raw.amin;
        }
        if (root.equals("F") && scale.equals("maj")) {
            return R.raw.fmaj;
        }
        return -1;
    }

    /**
     * Sharp roots get a spelled-out base name, e.g. "F#" gives "fsharp", while other roots are
     * just lowercased, e.g. "E" gives "e".
     */
    private String getFileName() {
        if (root.equals("A#")) {
            return "asharp";
        }
        if (root.equals("C#")) {
            return "csharp";
        }
        if (root.equals("D#")) {
            return "dsharp";
        }
        if (root.equals("F#")) {
            return "fsharp";
        }
        if (root.equals("G#")) {
            return "gsharp";
        }
        return root.toLowerCase();
    }

    public MediaSource getMediaSource(Context context) {
        int resId = getMediaResourceId();
        if (resId == -1) {
            // chords without a bundled raw resource are played from the downloaded ambient pack
            ChordsPackManager packManager = ChordsPackManager.getInstance(context);
            // The pack key depends only on scale, so a D# min chord looks up
            // "chordspack_ambient_min" and plays "dsharp.wav" inside the pack's downloadId folder
            // under getPacksDir().
            ChordsPack pack = packManager.packs.get("chordspack_ambient_" + scale);
            File packFile;
            if (pack != null) {
                packFile = new File(packManager.getPacksDir(), pack.downloadId);
            } else {
                packFile = null;
            }
            return MediaSourceBuilder.buildMediaSource(context, Uri.fromFile(new File(packFile, getFileName() + ".wav")));
        } else {
            RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(context);
            try {
                // Opening the source resolves the raw resource so getUri can supply the MediaItem
                // URI; a failure is only printed and execution continues.
                rawResourceDataSource.open(new DataSpec(RawResourceDataSource.buildRawResourceUri(resId)));
            } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                e.printStackTrace();
            }
            MediaItem item = MediaItem.fromUri(rawResourceDataSource.getUri());
            // The opened data source is handed to PlaybackSourceProvider, which the
            // ProgressiveMediaSource.Factory takes as its data source factory, with default
            // extractors reading the container.
            PlaybackSourceProvider ProgressiveMediaItem = new PlaybackSourceProvider(rawResourceDataSource);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            return new ProgressiveMediaSource.Factory(ProgressiveMediaItem, extractorsFactory).createMediaSource(item);
        }
    }

    // get chord notes
    public ArrayList<String> getChordNotes() {


        ArrayList<String> output = new ArrayList<>();
        // The highest value in chordNotes bounds the outer loop below, which walks every value
        // from 0 to max so names come out ordered by that value.
        int max = 0;
        for (int i = 0; i < chordNotes.length; i++) {
            if (chordNotes[i] > max)     max = chordNotes[i];
        }

        // sequenceIndex advances on every inner step, so it equals i * 6 + j; e.g. a 1 at position
        // 4 picks englishFourthsSequence[10]. Only the first six entries are scanned and negative
        // values never match.
        int sequenceIndex = 0;
        for (int i = 0; i < max + 1; i++) {
            for (int j = 0; j < 6; j++) {
                if (i == chordNotes[j]) {

                    output.add(AppDatabase.englishFourthsSequence[sequenceIndex]);
                }
                sequenceIndex++;
            }
        }

        return output;
    }

    public String getChordNotesText() {
        ArrayList<String> chordNotes = getChordNotes();
        // Names are compared with '#' read as 'z', e.g. for E maj the names sort to B E G#.
        Collections.sort(chordNotes, new Comparator<String>() {
            public int compare(String v1, String v2) {
                v1 = v1.replace("#","z");
                v2 = v2.replace("#","z");
                return v1.compareTo(v2);
            }
        });
        // Rotating left by the root's position puts the root first and keeps the rest in cyclic
        // order: B E G# with root E at index 1 becomes E G# B. A missing root (-1) leaves the
        // order unchanged.
        int indexOfRoot = chordNotes.indexOf(root);
        if (indexOfRoot > 0) {
            Collections.rotate(chordNotes, -1 * indexOfRoot);
        }
        // Every name is followed by a space, so the text ends with one, e.g. "E G# B ".
        String output = "";
        for (String note : chordNotes) {
            output = output.concat(note).concat(" ");
        }
        return output;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses the same root + scale concatenation as equals, so timestamp and notes never affect
        // the hash; a null root or scale throws here.
        hash = 17 * hash + (root.concat(scale) != null ? root.concat(scale).hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Chord))
            return false;
        Chord that = (Chord) obj;
        // A null root or scale throws inside the try and is reported as unequal.
        try {
            return this.root.concat(this.scale).equals(that.root.concat(that.scale));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("Chord{").append(root).append(scale).append('}').toString();
    }

    // set the notes
    public void setChordNotes() {

        // Repeats the constructor's lookup for the current root and scale; run it after shiftPitch
        // or after assigning root or scale so chordNotes and chordNotesNames match.
        int scaleIndex = ChordUtils.getKeyIndex(scale);
        int rootIndex = ChordUtils.getRootIndex(root);
        chordNotes = TransitionTable.rowTable[rootIndex * 30 + scaleIndex];

        chordNotesNames = getChordNotes();
    }

    /**
     * Only root is replaced; scale, timestamp, chordNotes and chordNotesNames keep their old
     * values until setChordNotes runs.
     */
    public void shiftPitch(int semitones) {

        int rootIndex;
        String newRoot = root;
        // Zero goes through the second branch. The sum must be a valid index into ToastHelper.noteNames.
        if (semitones > 0) {
            rootIndex = ChordUtils.getRootIndex(newRoot) + semitones;
            // An index outside noteNames throws ArrayIndexOutOfBoundsException before root is
            // assigned, so root stays unchanged.
            newRoot = ToastHelper.noteNames[rootIndex];
        } else {
            rootIndex = ChordUtils.getLastRootIndex(newRoot) + semitones;
            newRoot = ToastHelper.noteNames[rootIndex];
        }

        this.root = newRoot;
    }

    public String getDisplayName(final NoteLanguage language){
        // The localized root is followed directly by the untranslated scale, e.g. "C" + "maj".
        return AppDatabase.localizeNote(root, language)+scale;
    }

    public String getDisplayRoot(final NoteLanguage language){
        return AppDatabase.localizeNote(root, language);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(root);
        dest.writeIntArray(intervals);
        dest.writeString(scale);
        dest.writeDouble(timestamp);
        dest.writeIntArray(chordNotes);
        dest.writeStringList(chordNotesNames);
    }
}
