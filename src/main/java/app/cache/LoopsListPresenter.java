package app.cache;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.LoopsListActivity;
import com.zallatix.backtrackit.objects.Loop;

import app.db.LoopLoader;
import app.ui.holder.StringFilter;
import app.ui.TrackListAdapter;

import java.util.ArrayList;

/**
 * Loads saved loops from the database off the calling thread and fills the view's list, or shows
 * an empty or error message instead.
 */
public class LoopsListPresenter {

    public LoopsListActivity view;

    public f.a.o.b_2 disposable;

    public ArrayList<Loop> loops;

    public void loadLoops(){

        view.setLoadingVisible(true);

        // Only the latest subscription is kept in disposable, so the previous one is handled here
        // before d() overwrites it.
        if (disposable != null) disposable.h();

        LoopLoader loopLoader = new LoopLoader(BacktrackitApp.databaseHelper);
        new f.a.r.e.d.a_2<>(loopLoader)
                .c(f.a.n.a.a_2.a())
                .h(f.a.s.a_2.a)
                .f(new f.a.m_2<ArrayList<Loop>>() {
                    @Override
                    public void d(f.a.o.b_2 p0) {
                        // Kept so the next loadLoops call can reach this subscription before
                        // starting another.
                        disposable = p0;
                    }

                    @Override
                    public void onSuccess(ArrayList<Loop> p0) {
                        loops = p0;
                        // TrackListAdapter takes StringFilter items; addAll compiles only because
                        // Loop is a StringFilter.
                        ArrayList<StringFilter> items = new ArrayList<>();
                        items.addAll(loops);

                        view.setLoadingVisible(false);

                        if (!items.isEmpty()) {
                            // A new adapter, layout manager and divider are built on every
                            // successful load, so each reload replaces what the list showed
                            // before.
                            view.loopsAdapter = new TrackListAdapter(items, view);
                            view.loopsRecyclerView.setVisibility(View.VISIBLE);
                            LinearLayoutManager llm = new LinearLayoutManager(1, false);
                            view.loopsRecyclerView.setLayoutManager(llm);
                            b.w.b.o_2 divider = new b.w.b.o_2(view, llm.r);
                            view.loopsRecyclerView.h(divider);
                            view.loopsRecyclerView.setAdapter(view.loopsAdapter);
                        } else {
                            // With no loops, the list is hidden and the no-loops text takes its
                            // place.
                            view.loopsRecyclerView.setVisibility(View.GONE);
                            view.messageView.setText(view.getString(R.string.no_loops));
                            view.messageView.setVisibility(View.VISIBLE);
                            view.setLoadingVisible(false);
                        }
                    }

                    @Override
                    public void a(Throwable p0) {
                        // On failure the list keeps whatever it showed before; only the message
                        // and loading state change.
                        Log.e("LoopsListPresenter:", "Error loading loops", p0);
                        view.messageView.setText(view.getString(R.string.error_message));
                        view.messageView.setVisibility(View.VISIBLE);
                        view.setLoadingVisible(false);
                    }
                });
    }
}
