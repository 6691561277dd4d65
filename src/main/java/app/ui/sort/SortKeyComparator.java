/*
 * Orders strings by compareTo after replacing every '#' with 'z', e.g. "#a" sorts after "ya".
 */
package app.ui.sort;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {

    public static final SortKeyComparator instance = new SortKeyComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((String) obj).replace("#", "z").compareTo(((String) obj2).replace("#", "z"));
    }
}
