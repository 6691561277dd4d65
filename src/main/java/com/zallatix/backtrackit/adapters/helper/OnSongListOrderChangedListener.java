/*
 * Listener for a new order of the song list's display views; onSongRemoved has an empty default,
 * so implementers may skip it.
 */
package com.zallatix.backtrackit.adapters.helper;

import com.zallatix.backtrackit.ui.viewholders.DisplayView;

import java.util.List;

public interface OnSongListOrderChangedListener {

    void            onSongListOrderChanged(List<DisplayView> displayViews);
    default void    onSongRemoved(int position) { }
}
