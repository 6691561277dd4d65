/*
 * Loading view that can also append or insert StringFilter items into a list of songs.
 */
package app.cache;

import app.ui.holder.StringFilter;

import java.util.ArrayList;

public interface SongsListView extends LoadingView {

    void appendItems(ArrayList<StringFilter> result, int offset);

    void insertItems(ArrayList<StringFilter> result, int size);
}
