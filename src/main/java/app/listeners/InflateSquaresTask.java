/*
 * Callable that inflates fresh fret_square2 views from one layout and returns them in a list.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

import com.zallatix.backtrackit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// inflates (count + 1) * 6 fret squares
public final class InflateSquaresTask implements Callable<List<View>> {
    public final int count;
    public final LayoutInflater inflater;

    public InflateSquaresTask(int count, LayoutInflater inflater) {
        this.count = count;
        this.inflater = inflater;
    }

    @Override
    public final List<View> call() {
        // With count 4 this inflates 5 * 6 = 30 views, and count -1 gives an empty list. The views
        // are inflated without a parent, so the caller must attach them.
        int size = count + 1;
        List<View> views = new ArrayList<>();
        for (int i=0; i<size*6; i++) {
            views.add(inflater.inflate(R.layout.fret_square2, null));
        }
        return views;
    }
}
