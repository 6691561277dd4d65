/*
 * Genre row variant that reuses GenreViewHolder with the carousel tag layout; image sizing,
 * binding and click handling all come from the parent, and recycle does nothing.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.TrackListAdapter.TrackListListener;

import com.zallatix.backtrackit.R;

public class GenreCarouselViewHolder extends GenreViewHolder {


    public GenreCarouselViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListListener listener, int recycleViewWidth) {
        super(inflater, parent, listener, R.layout.layout_genre_tag_carousel, recycleViewWidth);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bind(Object item) {
        super.bind(item);
    }
}
