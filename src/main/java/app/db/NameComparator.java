package app.db;

import app.album.AlbumInfo;

import java.util.Comparator;

public class NameComparator implements Comparator {

  public NameComparator(AlbumListLoader albumListLoader) {}

  @Override
  public int compare(Object obj1, Object obj2) {
    AlbumInfo album1 = (AlbumInfo) obj1;
    AlbumInfo album2 = (AlbumInfo) obj2;

    // Case-insensitive by name. A null name throws NullPointerException.
    return album1.name.compareToIgnoreCase(album2.name);
  }
}
