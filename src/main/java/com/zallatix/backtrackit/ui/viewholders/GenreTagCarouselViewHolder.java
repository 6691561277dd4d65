/*
 * A genre tag row that only swaps in the carousel layout; icon sizing and binding come unchanged
 * from GenreTagViewHolder, and unbind does nothing.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;

public class GenreTagCarouselViewHolder extends GenreTagViewHolder {
    private View rootView;

    public GenreTagCarouselViewHolder(LayoutInflater inflater, ViewGroup parent,
                               MainAdapter.OnItemClickListener onItemClickListener, int parentWidth) {
        // parentWidth is passed through to the icon sizing in the parent constructor.
        super(inflater, parent, onItemClickListener, R.layout.layout_genre_tag_carousel, parentWidth);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
    }

    @Override
    public void unbind() {
    }
}
