package app.model;

import com.android.billingclient.api.ProductDetails;

/**
 * Pairs a store product with a selection flag that callers can change after construction.
 */
public class TrackWrapper {
    public boolean selected;
    public ProductDetails track;

    public TrackWrapper(ProductDetails track, boolean selected) {
        this.track = track;
        this.selected = selected;
    }

}
