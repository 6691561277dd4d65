package app.listeners;

import java.util.Comparator;

import app.music.items.AlbumInfo;

public class AlbumNameComparator implements Comparator<AlbumInfo> {
    public AlbumNameComparator(ArtistAlbumsLoader loader) {
    }

    @Override
    public int compare(AlbumInfo id1, AlbumInfo id2) {
        // Ordering ignores case. A null title would throw here, but ArtistAlbumsLoader drops
        // albums without titles.
        return id1.title.compareToIgnoreCase(id2.title);
    }
}
