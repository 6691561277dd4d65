/*
 * Orders albums by title without regard to case; ArtistAlbumsLoader uses it to sort an artist's
 * albums before listing them.
 */
package app.listeners;

import java.util.Comparator;

import com.zallatix.backtrackit.objects.Album;

public class AlbumNameComparator implements Comparator<Album> {
    public AlbumNameComparator(ArtistAlbumsLoader loader) {
    }

    @Override
    public int compare(Album id1, Album id2) {
        return id1.title.compareToIgnoreCase(id2.title);
    }
}
