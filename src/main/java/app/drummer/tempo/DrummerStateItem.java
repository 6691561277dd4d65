/*
 * Holds one drum state row: its index, its display name and whether it is highlighted as selected.
 */
package app.drummer.tempo;

import app.ui.holder.StringFilter;

public class DrummerStateItem implements StringFilter {
    public int position;
    public String name;
    public boolean selected;

    public DrummerStateItem(int p, String n, boolean s) {
        position = p;
        name = n;
        selected = s;
    }

    @Override
    public boolean filter(String query) {
        // Returns false for every query.
        return false;
    }
}
