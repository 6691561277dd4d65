/*
 * View that receives a list of items; reacting to a position change is optional.
 */
package app.ui.touch;

import app.ui.holder.StringFilter;

import java.util.List;

public interface ItemListView {

    void setItems(List<StringFilter> data);
    default void onPositionChanged(int position) {
    }
}
