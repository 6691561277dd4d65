/*
 * Supplies fixed tables of note names in English, French and Russian spellings and turns English
 * note names into the other two spellings. Each language has a twelve-name chromatic list and two
 * long sequences built from six-note groups. The selector methods pick the table for a
 * NoteLanguage, and localizeNote routes one English name to the matching per-letter translator.
 */
package app.billing;

/**
 * Holds only static members, so the only shared state is the constant arrays.
 */
public class AppDatabase {
    /**
     * Twelve names, one per semitone from A up to G#, using sharps only. The French and Russian
     * arrays below keep the same index order, so an index in one names the same pitch in the
     * others.
     */
    public static final String[] englishNoteNames = new String[]{"A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#"};
    public static final String[] frenchNoteNames = new String[]{"La", "La#", "Si", "Do", "Do#", "Ré", "Ré#", "Mi", "Fa", "Fa#", "Sol", "Sol#"};
    public static final String[] russianNoteNames = new String[]{"Ля", "Ля#", "Си", "До", "До#", "Ре", "Ре#", "Ми", "Фа", "Фа#", "Соль", "Соль#"};
    /**
     * Runs in consecutive groups of six, and each group is the previous one with every entry
     * raised one semitone in the noteNames order: E, B, G, D, A, E becomes F, C, G#, D#, A#, F and
     * then F#, C#, A, E, B, F#.
     */
    public static final String[] englishFifthsSequence = new String[]{"E", "B", "G", "D", "A", "E", "F", "C", "G#", "D#", "A#", "F", "F#", "C#", "A", "E", "B", "F#", "G", "D", "A#", "F", "C", "G", "G#", "D#", "B", "F#", "C#", "G#", "A", "E", "C", "G", "D", "A", "A#", "F", "C#", "G#", "D#", "A#", "B", "F#", "D", "A", "E", "B", "C", "G", "D#", "A#", "F", "C", "C#", "G#", "E", "B", "F#", "C#", "D", "A", "F", "C", "G", "D", "D#", "A#", "F#", "C#", "G#", "D#", "E", "B", "G", "D", "A", "E", "F", "C", "G#", "D#", "A#", "F", "F#", "C#", "A", "E", "B", "F#", "G", "D", "A#", "F", "C", "G", "G#", "D#", "B", "F#", "C#", "G#", "A", "E", "C", "G", "D", "A", "A#", "F", "C#", "G#", "D#", "A#", "B", "F#", "D", "A", "E", "B", "C", "G", "D#", "A#", "F", "C", "C#", "G#", "E", "B", "F#", "C#", "D", "A", "F", "C", "G", "D", "D#", "A#", "F#", "C#", "G#", "D#", "E", "B", "G", "D", "A", "E"};
    /**
     * Same positions as the English sequence, each name spelled as in frenchNoteNames, so one
     * index reads the same pitch in either spelling; the Russian array below follows the same
     * rule.
     */
    public static final String[] frenchFifthsSequence = new String[]{"Mi", "Si", "Sol", "Ré", "La", "Mi", "Fa", "Do", "Sol#", "Ré#", "La#", "Fa", "Fa#", "Do#", "La", "Mi", "Si", "Fa#", "Sol", "Ré", "La#", "Fa", "Do", "Sol", "Sol#", "Ré#", "Si", "Fa#", "Do#", "Sol#", "La", "Mi", "Do", "Sol", "Ré", "La", "La#", "Fa", "Do#", "Sol#", "Ré#", "La#", "Si", "Fa#", "Ré", "La", "Mi", "Si", "Do", "Sol", "Ré#", "La#", "Fa", "Do", "Do#", "Sol#", "Mi", "Si", "Fa#", "Do#", "Ré", "La", "Fa", "Do", "Sol", "Ré", "Ré#", "La#", "Fa#", "Do#", "Sol#", "Ré#", "Mi", "Si", "Sol", "Ré", "La", "Mi", "Fa", "Do", "Sol#", "Ré#", "La#", "Fa", "Fa#", "Do#", "La", "Mi", "Si", "Fa#", "Sol", "Ré", "La#", "Fa", "Do", "Sol", "Sol#", "Ré#", "Si", "Fa#", "Do#", "Sol#", "La", "Mi", "Do", "Sol", "Ré", "La", "La#", "Fa", "Do#", "Sol#", "Ré#", "La#", "Si", "Fa#", "Ré", "La", "Mi", "Si", "Do", "Sol", "Ré#", "La#", "Fa", "Do", "Do#", "Sol#", "Mi", "Si", "Fa#", "Do#", "Ré", "La", "Fa", "Do", "Sol", "Ré", "Ré#", "La#", "Fa#", "Do#", "Sol#", "Ré#", "Mi", "Si", "Sol", "Ré", "La", "Mi"};
    public static final String[] russianFifthsSequence = new String[]{"Ми", "Си", "Соль", "Ре", "Ля", "Ми", "Фа", "До", "Соль#", "Ре#", "Ля#", "Фа", "Фа#", "До#", "Ля", "Ми", "Си", "Фа#", "Соль", "Ре", "Ля#", "Фа", "До", "Соль", "Соль#", "Ре#", "Си", "Фа#", "До#", "Соль#", "Ля", "Ми", "До", "Соль", "Ре", "Ля", "Ля#", "Фа", "До#", "Соль#", "Ре#", "Ля#", "Си", "Фа#", "Ре", "Ля", "Ми", "Си", "До", "Соль", "Ре#", "Ля#", "Фа", "До", "До#", "Соль#", "Ми", "Си", "Фа#", "До#", "Ре", "Ля", "Фа", "До", "Соль", "Ре", "Ре#", "Ля#", "Фа#", "До#", "Соль#", "Ре#", "Ми", "Си", "Соль", "Ре", "Ля", "Ми", "Фа", "До", "Соль#", "Ре#", "Ля#", "Фа", "Фа#", "До#", "Ля", "Ми", "Си", "Фа#", "Соль", "Ре", "Ля#", "Фа", "До", "Соль", "Соль#", "Ре#", "Си", "Фа#", "До#", "Соль#", "Ля", "Ми", "До", "Соль", "Ре", "Ля", "Ля#", "Фа", "До#", "Соль#", "Ре#", "Ля#", "Си", "Фа#", "Ре", "Ля", "Ми", "Си", "До", "Соль", "Ре#", "Ля#", "Фа", "До", "До#", "Соль#", "Ми", "Си", "Фа#", "До#", "Ре", "Ля", "Фа", "До", "Соль", "Ре", "Ре#", "Ля#", "Фа#", "До#", "Соль#", "Ре#", "Ми", "Си", "Соль", "Ре", "Ля", "Ми"};
    /**
     * Built like the fifths sequence, but each group runs E, A, D, G, B, E and the next one F, A#,
     * D#, G#, C, F. It holds fewer entries than the fifths sequence, so an index that is valid
     * there can run past its end.
     */
    public static final String[] englishFourthsSequence = new String[]{"E", "A", "D", "G", "B", "E", "F", "A#", "D#", "G#", "C", "F", "F#", "B", "E", "A", "C#", "F#", "G", "C", "F", "A#", "D", "G", "G#", "C#", "F#", "B", "D#", "G#", "A", "D", "G", "C", "E", "A", "A#", "D#", "G#", "C#", "F", "A#", "B", "E", "A", "D", "F#", "B", "C", "F", "A#", "D#", "G", "C", "C#", "F#", "B", "E", "G#", "C#", "D", "G", "C", "F", "A", "D", "D#", "G#", "C#", "F#", "A#", "D#", "E", "A", "D", "G", "B", "E", "F", "A#", "D#", "G#", "C", "F", "F#", "B", "E", "A", "C#", "F#"};
    public static final String[] frenchFourthsSequence = new String[]{"Mi", "La", "Ré", "Sol", "Si", "Mi", "Fa", "La#", "Ré#", "Sol#", "Do", "Fa", "Fa#", "Si", "Mi", "La", "Do#", "Fa#", "Sol", "Do", "Fa", "La#", "Ré", "Sol", "Sol#", "Do#", "Fa#", "Si", "Ré#", "Sol#", "La", "Ré", "Sol", "Do", "Mi", "La", "La#", "Ré#", "Sol#", "Do#", "Fa", "La#", "Si", "Mi", "La", "Ré", "Fa#", "Si", "Do", "Fa", "La#", "Ré#", "Sol", "Do", "Do#", "Fa#", "Si", "Mi", "Sol#", "Do#", "Ré", "Sol", "Do", "Fa", "La", "Ré", "Ré#", "Sol#", "Do#", "Fa#", "La#", "Ré#", "Mi", "La", "Ré", "Sol", "Si", "Mi", "Fa", "La#", "Ré#", "Sol#", "Do", "Fa", "Fa#", "Si", "Mi", "La", "Do#", "Fa#"};
    public static final String[] russianFourthsSequence = new String[]{"Ми", "Ля", "Ре", "Соль", "Си", "Ми", "Фа", "Ля#", "Ре#", "Соль#", "До", "Фа", "Фа#", "Си", "Ми", "Ля", "До#", "Фа#", "Соль", "До", "Фа", "Ля#", "Ре", "Соль", "Соль#", "До#", "Фа#", "Си", "Ре#", "Соль#", "Ля", "Ре", "Соль", "До", "Ми", "Ля", "Ля#", "Ре#", "Соль#", "До#", "Фа", "Ля#", "Си", "Ми", "Ля", "Ре", "Фа#", "Си", "До", "Фа", "Ля#", "Ре#", "Соль", "До", "До#", "Фа#", "Си", "Ми", "Соль#", "До#", "Ре", "Соль", "До", "Фа", "Ля", "Ре", "Ре#", "Соль#", "До#", "Фа#", "Ля#", "Ре#", "Ми", "Ля", "Ре", "Соль", "Си", "Ми", "Фа", "Ля#", "Ре#", "Соль#", "До", "Фа", "Фа#", "Си", "Ми", "Ля", "До#", "Фа#"};
    
    /**
     * Returns the shared array itself. Any language other than French or Russian, null included,
     * yields the English names.
     */
    public static String[] noteNamesFor(NoteLanguage lang) {
        if (lang == NoteLanguage.English)
            return englishNoteNames;
        if (lang == NoteLanguage.French)
            return frenchNoteNames;
        if (lang == NoteLanguage.Russian)
            return russianNoteNames;
        return englishNoteNames;
    }

    /**
     * Uses the same selection as noteNamesFor, so a null language falls back to the English
     * sequence.
     */
    public static String[] fifthsSequenceFor(NoteLanguage lang) {
        if (lang == NoteLanguage.English)
            return englishFifthsSequence;
        if (lang == NoteLanguage.French)
            return frenchFifthsSequence;
        if (lang == NoteLanguage.Russian)
            return russianFifthsSequence;
        return englishFifthsSequence;
    }

    /**
     * Translates by the first letter only: that letter becomes its syllable and the rest, such as
     * a sharp, is kept, so "C#" gives "Do#" and "A" gives "La". Null, empty or any string that
     * starts with another character, lowercase letters included, yields "".
     */
    public static String englishToFrenchNote(String name) {
        if (name == null || name.isEmpty())
            return "";

        String french = name;
        // String.replace swaps every occurrence of the matched letter, not only the leading one.
        if (name.startsWith("C"))
            french = name.replace("C", "Do");
        else if (name.startsWith("D"))
            french = name.replace("D", "Ré");
        else if (name.startsWith("E"))
            french = name.replace("E", "Mi");
        else if (name.startsWith("F"))
            french = name.replace("F", "Fa");
        else if (name.startsWith("G"))
            french = name.replace("G", "Sol");
        else if (name.startsWith("A"))
            french = name.replace("A", "La");
        else if (name.startsWith("B"))
            french = name.replace("B", "Si");
        else
            french = "";
        return french;
    }

    /**
     * Applies the same first-letter rule as englishToFrenchNote with Russian syllables, so "G#"
     * becomes "Соль#" and an unrecognised start gives "".
     */
    public static String englishToRussianNote(String name) {
        if (name == null || name.isEmpty())
            return "";

        String russian = name;
        if (name.startsWith("C"))
            russian = name.replace("C", "До");
        else if (name.startsWith("D"))
            russian = name.replace("D", "Ре");
        else if (name.startsWith("E"))
            russian = name.replace("E", "Ми");
        else if (name.startsWith("F"))
            russian = name.replace("F", "Фа");
        else if (name.startsWith("G"))
            russian = name.replace("G", "Соль");
        else if (name.startsWith("A"))
            russian = name.replace("A", "Ля");
        else if (name.startsWith("B"))
            russian = name.replace("B", "Си");
        else
            russian = "";
        return russian;
    }

    /**
     * English, or a null or unknown language, returns the input unchanged, even null. French and
     * Russian turn null or empty input into "".
     */
    public static String localizeNote(String name, NoteLanguage lang) {
        if (lang == NoteLanguage.English)
            return name;
        if (lang == NoteLanguage.French)
            return englishToFrenchNote(name);
        if (lang == NoteLanguage.Russian)
            return englishToRussianNote(name);
        return name;
    }
}
