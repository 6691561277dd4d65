/*
 * Lets an adapter keep a visibility value per position, optionally per Constants.Type, and
 * register listeners that receive the adapter, position and new visibility.
 */
package com.zallatix.backtrackit.ui.viewholders;

public interface MultiStateAdapter {

    void setVisibility(int position, int visibility, Constants.Type type);

    int getVisibility(int position, Constants.Type type);

    void setVisibility(int position, int visibility);

    int getVisibility(int position);

    void addOnVisibilityChanged(OnVisibilityChangedListener listener);

    interface OnVisibilityChangedListener {
        void onVisibilityChanged(MultiStateAdapter adapter, int position, int newVisibility);
    }
}
