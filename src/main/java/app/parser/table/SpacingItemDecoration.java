/*
 * Gives every RecyclerView item the same margin on all four sides. The margin comes from a
 * dimension resource whose id is passed as spacing, read once and converted to pixels. For
 * example, an 8-pixel dimension leaves 16 pixels between neighbouring items.
 */
package app.parser.table;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public SpacingItemDecoration(Context context, int spacing) {
        super();
        this.spacing = context.getResources().getDimensionPixelSize(spacing);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);

        rect.set(spacing,spacing,spacing,spacing);
    }
}
