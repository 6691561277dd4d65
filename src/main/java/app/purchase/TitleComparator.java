package app.purchase;

import e.d.a.a.l_2;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
    public static final TitleComparator BY_TITLE = new TitleComparator();

    @Override
    public final int compare(Object arg0, Object arg1) {
        l_2 or1 = (l_2) arg0;
        l_2 or2 = (l_2) arg1;
        return or1.c.compareTo(or2.c);
    }
}
