/*
 * Orders ProductDetails by product id using String.compareTo, so "119" sorts before "120". The raw
 * Comparator casts both arguments, and BY_TITLE is the one shared instance.
 */
package app.purchase;

import com.android.billingclient.api.ProductDetails;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
    public static final TitleComparator BY_TITLE = new TitleComparator();

    @Override
    public final int compare(Object arg0, Object arg1) {
        ProductDetails or1 = (ProductDetails) arg0;
        ProductDetails or2 = (ProductDetails) arg1;
        return or1.getProductId().compareTo(or2.getProductId());
    }
}
