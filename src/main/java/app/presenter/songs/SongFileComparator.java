/*
 * Orders songs either by title ignoring case, so Alpha sorts before beta, or by the originalOrder
 * index stamped at load time. The mode is fixed for each instance.
 */
package app.presenter.songs;

import com.zallatix.backtrackit.objects.SongFile;

import java.util.Comparator;

public final class SongFileComparator implements Comparator {

   public final boolean sortAlphabetically;

  @Override
  public final int compare(Object first, Object second) {
      boolean sortAlphabetically = this.sortAlphabetically;
      SongFile firstFile = (SongFile) first;
      SongFile secondFile = (SongFile) second;
      return sortAlphabetically ? firstFile.getTitle().toLowerCase().compareTo(secondFile.getTitle().toLowerCase())
              : Integer.compare(firstFile.originalOrder, secondFile.originalOrder);
  }

   public SongFileComparator(boolean sortAlphabetically) {
      this.sortAlphabetically = sortAlphabetically;
   }
}
