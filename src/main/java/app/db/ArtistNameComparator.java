/*
 * Orders Artist objects by title, ignoring case, for ArtistListLoader's sort; the loader passed to
 * the constructor is not kept.
 */
package app.db;

import com.zallatix.backtrackit.objects.Artist;

import java.util.Comparator;

public class ArtistNameComparator implements Comparator {
    public ArtistNameComparator(ArtistListLoader loader) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Artist left = (Artist) lhs;
        Artist right = (Artist) rhs;

        return left.title.compareToIgnoreCase(right.title);
    }
}
