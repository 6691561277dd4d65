/*
 * Defines a fixed table of 61 chromatic notes from C1 to C6, each with a display name, a frequency
 * in hertz and a raw audio resource, kept in ascending order in the static notes array. fillRange
 * copies a contiguous slice of that table into the shared static range array, which callers read
 * after the call. Notes compare equal by resource id alone, print as their plain name, and get
 * names in other languages through the database helper.
 */
package app.singing;

import com.zallatix.backtrackit.R;

import app.billing.NoteLanguage;
import app.billing.AppDatabase;
import app.cache.AppUtils;

public class Note {
    /**
     * Holds the slice built by the most recent fillRange call; it is null until the first call,
     * and each call replaces it with a new array.
     */
    public static Note[] range;

    /**
     * Frequencies are whole-number hertz values, and the trailing number is the note's index in
     * the notes array, so the two must stay in step.
     */
    public static final Note C1 = new Note("C1", 65.0f, R.raw.c1); //0
    public static final Note CSharp1 = new Note("C#1", 69.0f, R.raw.csharp1); //1
    public static final Note D1 = new Note("D1", 74.0f, R.raw.d1); //2
    public static final Note DSharp1 = new Note("D#1", 78.0f, R.raw.dsharp1); //3
    public static final Note E1 = new Note("E1", 83.0f, R.raw.e1); //4
    public static final Note F1 = new Note("F1", 87.0f, R.raw.f1); //5
    public static final Note FSharp1 = new Note("F#1", 92.0f, R.raw.fsharp1); //6
    public static final Note G1 = new Note("G1", 98.0f, R.raw.g1); //7
    public static final Note GSharp1 = new Note("G#1", 104.0f, R.raw.gsharp1); //8
    public static final Note A1 = new Note("A1", 110.0f, R.raw.a1); //9
    public static final Note ASharp1 = new Note("A#1", 116.0f, R.raw.asharp1); //10
    public static final Note B1 = new Note("B1", 123.0f, R.raw.b1); //11
    public static final Note C2 = new Note("C2", 131.0f, R.raw.c2); //12
    public static final Note CSharp2 = new Note("C#2", 138.0f, R.raw.csharp2); //13
    public static final Note D2 = new Note("D2", 147.0f, R.raw.d2); //14
    public static final Note DSharp2 = new Note("D#2", 155.0f, R.raw.dsharp2); //15
    public static final Note E2 = new Note("E2", 165.0f, R.raw.e2); //16
    public static final Note F2 = new Note("F2", 175.0f, R.raw.f2); //17
    public static final Note FSharp2 = new Note("F#2", 185.0f, R.raw.fsharp2); //18
    public static final Note G2 = new Note("G2", 196.0f, R.raw.g2); //19
    public static final Note GSharp2 = new Note("G#2", 208.0f, R.raw.gsharp2); //20
    public static final Note A2 = new Note("A2", 220.0f, R.raw.a2); //21
    public static final Note ASharp2 = new Note("A#2", 233.0f, R.raw.asharp2); //22
    public static final Note B2 = new Note("B2", 247.0f, R.raw.b2); //23
    public static final Note C3 = new Note("C3", 262.0f, R.raw.c3); //24
    public static final Note CSharp3 = new Note("C#3", 278.0f, R.raw.csharp3); //25
    public static final Note D3 = new Note("D3", 294.0f, R.raw.d3); //26
    public static final Note DSharp3 = new Note("D#3", 311.0f, R.raw.dsharp3); //27
    public static final Note E3 = new Note("E3", 330.0f, R.raw.e3); //28
    public static final Note F3 = new Note("F3", 350.0f, R.raw.f3); //29
    public static final Note FSharp3 = new Note("F#3", 371.0f, R.raw.fsharp3); //30
    public static final Note G3 = new Note("G3", 393.0f, R.raw.g3); //31
    public static final Note GSharp3 = new Note("G#3", 416.0f, R.raw.gsharp3); //32
    public static final Note A3 = new Note("A3", 441.0f, R.raw.a3); //33
    public static final Note ASharp3 = new Note("A#3", 466.0f, R.raw.asharp3); //34
    public static final Note B3 = new Note("B3", 496.0f, R.raw.b3); //35
    public static final Note C4 = new Note("C4", 525.0f, R.raw.c4); //36
    public static final Note CSharp4 = new Note("C#4", 556.0f, R.raw.csharp4); //37
    public static final Note D4 = new Note("D4", 589.0f, R.raw.d4); //38
    public static final Note DSharp4 = new Note("D#4", 623.0f, R.raw.dsharp4); //39
    public static final Note E4 = new Note("E4", 661.0f, R.raw.e4); //40
    public static final Note F4 = new Note("F4", 701.0f, R.raw.f4); //41
    public static final Note FSharp4 = new Note("F#4", 742.0f, R.raw.fsharp4); //42
    public static final Note G4 = new Note("G4", 786.0f, R.raw.g4); //43
    public static final Note GSharp4 = new Note("G#4", 831.0f, R.raw.gsharp4); //44
    public static final Note A4 = new Note("A4", 881.0f, R.raw.a4); //45
    public static final Note ASharp4 = new Note("A#4", 934.0f, R.raw.asharp4); //46
    public static final Note B4 = new Note("B4", 990.0f, R.raw.b4); //47
    public static final Note C5 = new Note("C5", 1049.0f, R.raw.c5); //48
    public static final Note CSharp5 = new Note("C#5", 1112.0f, R.raw.csharp5); //49
    public static final Note D5 = new Note("D5", 1178.0f, R.raw.d5); //50
    public static final Note DSharp5 = new Note("D#5", 1248.0f, R.raw.dsharp5); //51
    public static final Note E5 = new Note("E5", 1322.0f, R.raw.e5); //52
    public static final Note F5 = new Note("F5", 1405.0f, R.raw.f5); //53
    public static final Note FSharp5 = new Note("F#5", 1498.0f, R.raw.fsharp5); //54
    public static final Note G5 = new Note("G5", 1580.0f, R.raw.g5); //55
    public static final Note GSharp5 = new Note("G#5", 1667.0f, R.raw.gsharp5); //56
    public static final Note A5 = new Note("A5", 1766.0f, R.raw.a5); //57
    public static final Note ASharp5 = new Note("A#5", 1872.0f, R.raw.asharp5); //58
    public static final Note B5 = new Note("B5", 1987.0f, R.raw.b5); //59
    public static final Note C6 = new Note("C6", 2107.0f, R.raw.c6); //60  (5 octaves)

    /**
     * Declared after the note constants because static fields initialize in textual order; placed
     * earlier, this array would be filled with nulls.
     */
    public static Note[] notes = {C1, CSharp1, D1, DSharp1, E1, F1, FSharp1, G1, GSharp1, A1, ASharp1, B1, //0-11
                                  C2, CSharp2, D2, DSharp2, E2, F2, FSharp2, G2, GSharp2, A2, ASharp2, B2, //12-23
                                  C3, CSharp3, D3, DSharp3, E3, F3, FSharp3, G3, GSharp3, A3, ASharp3, B3, //24-35
                                  C4, CSharp4, D4, DSharp4, E4, F4, FSharp4, G4, GSharp4, A4, ASharp4, B4, //36-47
                                  C5, CSharp5, D5, DSharp5, E5, F5, FSharp5, G5, GSharp5, A5, ASharp5, B5, //48-59
                                  C6}; //60

    public float frequency;
    public String name;
    /**
     * Also the identity key, since equals compares only this field.
     */
    public int resId; //id from resources

    /**
     * Looks up both notes in notes, then copies every note from first to last inclusive, in order.
     * Example: fillRange(C3, E3) finds indices 24 and 28, allocates 28 - 24 + 1 = 5 slots and
     * fills them with C3, C#3, D3, D#3, E3. If first lies one note above last the size is 0 and
     * range is empty; further above, the size is negative and array creation throws
     * NegativeArraySizeException.
     */
    public static void fillRange(Note first, Note last) {
        int indexEnd = AppUtils.indexOf(notes, last); //find index of last Note
        int indexStart = AppUtils.indexOf(notes, first); //find index of first Note

        range = new Note[(indexEnd - indexStart) + 1];//get range size, +1 to include the last note as well

        for(int i = 0; i < range.length; i++) {
            range[i] = notes[indexStart];

            // indexStart doubles as the read cursor into notes, so it advances once per filled
            // slot.
            indexStart++;
        }
    }

    public Note(String _name, float _frequency, int resourceId) {
        frequency = _frequency;
        name = _name;
        resId = resourceId;
    }

    public String localize(NoteLanguage noteLanguage) { //το όνομα της νότας στη δοσμένη γλώσσα
        // Passes the plain name, such as C#3, with the language to AppDatabase.localizeNote; the
        // result depends entirely on that helper.
        return AppDatabase.localizeNote(name, noteLanguage);
    }

    /**
     * Two Note objects with the same resId count as equal even if their names or frequencies
     * differ.
     */
    @Override
    public boolean equals(Object other) {
        if(other == this) return true;
        else if(!(other instanceof Note)) return false;

        Note note = (Note) other;

        return note.resId == this.resId;
    }

    @Override
    public String toString() {
        // Returns the unlocalized name, for example A3; localize gives the name in another
        // language.
        return name;
    }
}
