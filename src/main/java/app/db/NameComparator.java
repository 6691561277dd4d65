/*
 * Sorts albums by title alphabetically, ignoring case, so "apple" comes before "Banana".
 */
package app.db;

import com.zallatix.backtrackit.objects.Album;

import java.util.Comparator;

public class NameComparator implements Comparator {

  public NameComparator(AlbumListLoader albumListLoader) {}

  @Override
  public int compare(Object obj1, Object obj2) {
    Album album1 = (Album) obj1;
    Album album2 = (Album) obj2;

    return album1.title.compareToIgnoreCase(album2.title);
  }
}
