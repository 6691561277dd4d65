package app.parser.table;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.l_2 {
    public int spacing;
    public SpacingItemDecoration(Context context, int spacing) {
        super();
        // The argument is a dimension resource id; the field holds pixels. For example, 8dp at
        // density 2 gives 16.
        this.spacing = context.getResources().getDimensionPixelSize(spacing);
    }

    @Override
    public void f(Rect rect, View view, RecyclerView recyclerView, RecyclerView.y state) {
        RecyclerView.n_2 params = (RecyclerView.n_2) view.getLayoutParams();
        params.a();

        rect.set(0, 0, 0, 0);

        // The same pixel value is used on all four sides, whatever the item's position.
        rect.set(spacing,spacing,spacing,spacing);
    }
}
