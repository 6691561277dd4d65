/*
 * Reads each setting from PrefsStore on a cleared preference file and expects the fresh-install
 * default. It then writes the two counters and expects the stored values back. The @After clear
 * keeps these values out of other tests that share the singleton's preferences.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zallatix.BacktrackitApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Preference defaults on a fresh install, as the screens read them, and the first
 * stored value replacing each default.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @After
    public void forget() {
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
    }

    @Test
    public void freshInstallDefaultsThenStoredValues() {
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(NoteLanguage.English, BacktrackitApp.noteLanguage);
        assertEquals(NoteLanguage.English, prefs.languageFromIndex(7));
        assertFalse(prefs.isLeftHanded());
        assertEquals("", prefs.getDirectory());
        assertEquals(-1, prefs.getUserInstrument());
        // the free track-splitter credits come from the Remote Config defaults file until a count is stored
        assertEquals(2, prefs.getTrackSplitterCount());
        // Storing 0 must replace the default of 2, so a stored zero is not treated as missing.
        prefs.setTrackSplitterCount(0);
        assertEquals(0, prefs.getTrackSplitterCount());
        assertEquals(-1, prefs.getRateCount());
        // The count starts at -1 and one increment gives 0, so the number of increments is
        // getRateCount() + 1.
        prefs.incrementRateCount();
        assertEquals(0, prefs.getRateCount());
    }
}
