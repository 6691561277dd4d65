/*
 * Presents an ArrayBackedMap as an indexed list, fetching each position through
 * ArrayBackedMap.elementAt on the stored source.
 */
package ads.injection;

public final class BoundSourceAdapter extends IndexedList {
    public final ArrayBackedMap source;

    public BoundSourceAdapter(ArrayBackedMap source) {
        super(source);
        this.source = source;
    }

    @Override
    public final Object getAt(int index) {
        return ArrayBackedMap.elementAt(this.source, index);
    }
}
