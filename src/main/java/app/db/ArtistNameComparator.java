package app.db;

import app.model.ArtistInfo;

import java.util.Comparator;

public class ArtistNameComparator implements Comparator {
    public ArtistNameComparator(ArtistListLoader loader) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        ArtistInfo left = (ArtistInfo) lhs;
        ArtistInfo right = (ArtistInfo) rhs;

        // Case-insensitive by name; ArtistListLoader only passes artists with non-null names.
        return left.name.compareToIgnoreCase(right.name);
    }
}
