/*
 * Orders Chord objects by display name in the app's current note language. Each '#' is replaced by
 * 'z' first, so "C#" compares as "Cz" and falls after "C7" and "Cm". The casts throw
 * ClassCastException for any other type.
 */
package app.listeners;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.BackingTrackPageActivity;
import com.zallatix.backtrackit.objects.Chord;

import java.util.Comparator;

public class ChordNameComparator implements Comparator {

  public ChordNameComparator(BackingTrackPageActivity backingTrackPageActivity) {
  }

  @Override
  public int compare(Object obj1, Object obj2) {
    Chord chord1 = (Chord) obj1;
    Chord chord2 = (Chord) obj2;

    String name1 = chord1.getDisplayName(BacktrackitApp.noteLanguage).replace("#", "z"); // sort sharps after the other names
    String name2 = chord2.getDisplayName(BacktrackitApp.noteLanguage).replace("#", "z");

    return name1.compareTo(name2); // ascending order
  }
}
