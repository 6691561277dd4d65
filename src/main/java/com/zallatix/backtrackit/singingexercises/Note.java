/*
 * Defines the fixed set of notes an exercise can use, each pairing a name, a pitch value and a raw
 * audio resource id, and lists them in ALL_NOTES in chromatic order from C1 to C6. setCurrentNotes
 * copies a contiguous span of ALL_NOTES into SINGING_NOTES, which
 * VocalExerciseUtils.getRandomExercise draws from, while NotesPlayer plays a note through its
 * fileId. A note's identity is its fileId alone, and position lookups depend on that.
 */
package com.zallatix.backtrackit.singingexercises;

import com.zallatix.backtrackit.Notes;
import com.zallatix.backtrackit.NotesNamingConvention;
import com.zallatix.backtrackit.R;

public class Note {
    /**
     * Raw resource id of the note's audio; NotesPlayer builds its resource URI and its SoundPool
     * load from it, and equals compares only this field.
     */
    public int fileId;
    public float pitch;
    public String name;

    public static final Note C1 = new Note("C1", 65, R.raw.c1);
    public static final Note Csharp1 = new Note("C#1", 69, R.raw.csharp1);
    public static final Note D1 = new Note("D1", 74, R.raw.d1);
    public static final Note Dsharp1 = new Note("D#1", 78, R.raw.dsharp1);
    public static final Note E1 = new Note("E1", 83, R.raw.e1);
    public static final Note F1 = new Note("F1", 87, R.raw.f1);
    public static final Note Fsharp1 = new Note("F#1", 92, R.raw.fsharp1);
    public static final Note G1 = new Note("G1", 98, R.raw.g1);
    public static final Note Gsharp1 = new Note("G#1", 104, R.raw.gsharp1);
    public static final Note A1 = new Note("A1", 110, R.raw.a1);
    public static final Note Asharp1 = new Note("A#1", 116, R.raw.asharp1);
    public static final Note B1 = new Note("B1", 123, R.raw.b1);

    public static final Note C2 = new Note("C2", 131, R.raw.c2);
    public static final Note Csharp2 = new Note("C#2", 138, R.raw.csharp2);
    public static final Note D2 = new Note("D2", 147, R.raw.d2);
    public static final Note Dsharp2 = new Note("D#2", 155, R.raw.dsharp2);
    public static final Note E2 = new Note("E2", 165, R.raw.e2);
    public static final Note F2 = new Note("F2", 175, R.raw.f2);
    public static final Note Fsharp2 = new Note("F#2", 185, R.raw.fsharp2);
    public static final Note G2 = new Note("G2", 196, R.raw.g2);
    public static final Note Gsharp2 = new Note("G#2", 208, R.raw.gsharp2);
    public static final Note A2 = new Note("A2", 220, R.raw.a2);
    public static final Note Asharp2 = new Note("A#2", 233, R.raw.asharp2);
    public static final Note B2 = new Note("B2", 247, R.raw.b2);

    public static final Note C3 = new Note("C3", 262, R.raw.c3);
    public static final Note Csharp3 = new Note("C#3", 278, R.raw.csharp3);
    public static final Note D3 = new Note("D3", 294, R.raw.d3);
    public static final Note Dsharp3 = new Note("D#3", 311, R.raw.dsharp3);
    public static final Note E3 = new Note("E3", 330, R.raw.e3);
    public static final Note F3 = new Note("F3", 350, R.raw.f3);
    public static final Note Fsharp3 = new Note("F#3", 371, R.raw.fsharp3);
    public static final Note G3 = new Note("G3", 393, R.raw.g3);
    public static final Note Gsharp3 = new Note("G#3", 416, R.raw.gsharp3);
    public static final Note A3 = new Note("A3", 441, R.raw.a3);
    public static final Note Asharp3 = new Note("A#3", 466, R.raw.asharp3);
    public static final Note B3 = new Note("B3", 496, R.raw.b3);

    public static final Note C4 = new Note("C4", 525, R.raw.c4);
    public static final Note Csharp4 = new Note("C#4", 556, R.raw.csharp4);
    public static final Note D4 = new Note("D4", 589, R.raw.d4);
    public static final Note Dsharp4 = new Note("D#4", 623, R.raw.dsharp4);
    public static final Note E4 = new Note("E4", 661, R.raw.e4);
    public static final Note F4 = new Note("F4", 701, R.raw.f4);
    public static final Note Fsharp4 = new Note("F#4", 742, R.raw.fsharp4);
    public static final Note G4 = new Note("G4", 786, R.raw.g4);
    public static final Note Gsharp4 = new Note("G#4", 831, R.raw.gsharp4);
    public static final Note A4 = new Note("A4", 881, R.raw.a4);
    public static final Note Asharp4 = new Note("A#4", 934, R.raw.asharp4);
    public static final Note B4 = new Note("B4", 990, R.raw.b4);

    public static final Note C5 = new Note("C5", 1049, R.raw.c5);
    public static final Note Csharp5 = new Note("C#5", 1112, R.raw.csharp5);
    public static final Note D5 = new Note("D5", 1178, R.raw.d5);
    public static final Note Dsharp5 = new Note("D#5", 1248, R.raw.dsharp5);
    public static final Note E5 = new Note("E5", 1322, R.raw.e5);
    public static final Note F5 = new Note("F5", 1405, R.raw.f5);
    public static final Note Fsharp5 = new Note("F#5", 1498, R.raw.fsharp5);
    public static final Note G5 = new Note("G5", 1580, R.raw.g5);
    public static final Note Gsharp5 = new Note("G#5", 1667, R.raw.gsharp5);
    public static final Note A5 = new Note("A5", 1766, R.raw.a5);
    public static final Note Asharp5 = new Note("A#5", 1872, R.raw.asharp5);
    public static final Note B5 = new Note("B5", 1987, R.raw.b5);

    public static final Note C6 = new Note("C6", 2107, R.raw.c6);

    /**
     * Eighteen names from G1 to C3, the same span as ALL_NOTES positions 7 through 24.
     */
    public static final String[] notes = {"G1", "G#1", "A1", "A#1", "B1", "C2", "C#2", "D2", "D#2", "E2", "F2", "F#2", "G2", "G#2", "A2", "A#2", "B2", "C3"};

    /**
     * Order matters because setCurrentNotes and indexOf work by position, so inserting or
     * reordering entries shifts every span. The array holds 61 notes: five full octaves plus C6.
     */
    public static Note[] ALL_NOTES = {
            C1, Csharp1, D1, Dsharp1, E1, F1, Fsharp1, G1, Gsharp1, A1, Asharp1, B1,
            C2, Csharp2, D2, Dsharp2, E2, F2, Fsharp2, G2, Gsharp2, A2, Asharp2, B2,
            C3, Csharp3, D3, Dsharp3, E3, F3, Fsharp3, G3, Gsharp3, A3, Asharp3, B3,
            C4, Csharp4, D4, Dsharp4, E4, F4, Fsharp4, G4, Gsharp4, A4, Asharp4, B4,
            C5, Csharp5, D5, Dsharp5, E5, F5, Fsharp5, G5, Gsharp5, A5, Asharp5, B5,
            C6
    };

    /**
     * Null until setCurrentNotes runs. getRandomExercise reads indexes up to a random start plus
     * MIN_RANGE_LENGTH, so this slice needs at least seven notes.
     */
    static Note[] SINGING_NOTES; // slice of ALL_NOTES set by setCurrentNotes

    /**
     * Copies ALL_NOTES from the position of from to the position of to, both inclusive. For from =
     * G1 and to = C3 the positions are 7 and 24, giving 24 - 7 + 1 = 18 notes, G1 through C3.
     */
    public static void setCurrentNotes(Note from, Note to) {
        // Despite the names, fromIndex holds the position of to, and toIndex holds the position of
        // from.
        int fromIndex = VocalExerciseUtils.indexOf(ALL_NOTES, to);
        int toIndex = VocalExerciseUtils.indexOf(ALL_NOTES, from);

        // Both notes must be found in ALL_NOTES, and from must not come after to. If from sits one
        // step after to, the slice is empty; any larger gap makes the size negative, which throws
        // NegativeArraySizeException.
        SINGING_NOTES = new Note[fromIndex - toIndex + 1];
        // toIndex advances with i, walking ALL_NOTES forward from the position of from.
        for (int i = 0; i < SINGING_NOTES.length; i++, toIndex++) {
            SINGING_NOTES[i] = ALL_NOTES[toIndex];
        }
    }

    public Note(String name, float pitch, int fileId) {
        this.pitch = pitch;
        this.name = name;
        this.fileId = fileId;
    }

    /**
     * Passes the stored name and the chosen convention to Notes.translateNote and returns its
     * result.
     */
    public String getDisplayName(NotesNamingConvention convention) {
        return Notes.translateNote(name, convention);
    }

    /**
     * Two notes with the same fileId are equal even if their names or pitches differ; indexOf uses
     * this to find a note's position.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof Note))
            return false;
        return ((Note) obj).fileId == this.fileId;
    }

    /**
     * Returns the raw name, such as "C#1", not the convention-translated display name.
     */
    @Override
    public String toString() {
        return name;
    }
}
