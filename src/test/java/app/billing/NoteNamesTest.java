/*
 * Checks AppDatabase's note-name tables and localizeNote, and the key-and-tempo label that
 * ChordUtils builds for a note language. The cases are index 11 of two tables, a spelling the
 * language has no entry for, an empty key, and a tempo too low to show.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import com.zallatix.backtrackit.ChordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Note names by language: the tables and the key labels the screens show. */
@RunWith(RobolectricTestRunner.class)
public class NoteNamesTest {

    @Test
    public void keyLabelsFollowTheNoteLanguage() {
        assertEquals("Sol#", AppDatabase.noteNamesFor(NoteLanguage.French)[11]);
        assertEquals("Соль#", AppDatabase.noteNamesFor(NoteLanguage.Russian)[11]);
        assertEquals("Bb", AppDatabase.localizeNote("Bb", NoteLanguage.English));
        assertEquals("Sib", AppDatabase.localizeNote("Bb", NoteLanguage.French));
        // A name that localizeNote cannot map comes back as an empty string, not as the input.
        assertEquals("", AppDatabase.localizeNote("H", NoteLanguage.Russian));
        assertEquals("Ре maj - 96 bpm", ChordUtils.getKeyTempoBeautifulText("Dmaj", 96, NoteLanguage.Russian, true).toString());
        // a tempo below 50 is left out
        assertEquals("A min", ChordUtils.getKeyTempoBeautifulText("Amin", 40, NoteLanguage.English, true).toString());
        // With an empty key, only the tempo is shown.
        assertEquals("120 bpm", ChordUtils.getKeyTempoBeautifulText("", 120, NoteLanguage.French, true).toString());
    }
}
