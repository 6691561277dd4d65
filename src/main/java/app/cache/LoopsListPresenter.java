/*
 * Loads saved loops from the database on a background thread and shows them in the loops
 * activity's list. When there are none, or loading fails, it shows a message instead. loadLoops is
 * the only entry point, and the rename and delete observers call it again after a change succeeds.
 * Each call disposes the previous load and builds a new adapter. The activity must be assigned to
 * view before the first call, because every callback uses it.
 */
package app.cache;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.LoopsListActivity;
import com.zallatix.backtrackit.objects.Loop;

import app.db.LoopLoader;
import app.ui.holder.StringFilter;
import app.ui.TrackListAdapter;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class LoopsListPresenter {

    public LoopsListActivity view;

    public Disposable disposable;

    /**
     * Holds the last loaded list and is replaced on each successful load.
     */
    public ArrayList<Loop> loops;

    public void loadLoops(){

        view.setLoadingVisible(true);

        // Only the latest subscription is kept in disposable, so the previous one is handled here
        // before onSubscribe overwrites it.
        if (disposable != null) disposable.dispose();

        LoopLoader loopLoader = new LoopLoader(BacktrackitApp.database);
        // Because of subscribeOn and observeOn, the loader runs on the io scheduler and the
        // callbacks run on the main thread, where views may be touched.
        Single.fromCallable(loopLoader)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ArrayList<Loop>>() {
                    @Override
                    public void onSubscribe(Disposable p0) {
                        disposable = p0;
                    }

                    @Override
                    public void onSuccess(ArrayList<Loop> p0) {
                        loops = p0;
                        // Loops are copied into a StringFilter list because the adapter takes that
                        // element type.
                        ArrayList<StringFilter> items = new ArrayList<>();
                        items.addAll(loops);

                        view.setLoadingVisible(false);

                        if (!items.isEmpty()) {
                            // A new adapter is built on each load instead of updating the old one.
                            view.loopsAdapter = new TrackListAdapter(items, view);
                            view.loopsRecyclerView.setVisibility(View.VISIBLE);
                            LinearLayoutManager llm = new LinearLayoutManager(view, RecyclerView.VERTICAL, false);
                            view.loopsRecyclerView.setLayoutManager(llm);
                            DividerItemDecoration divider = new DividerItemDecoration(view, llm.getOrientation());
                            view.loopsRecyclerView.addItemDecoration(divider);
                            view.loopsRecyclerView.setAdapter(view.loopsAdapter);
                        } else {
                            // An empty result hides the list and shows the no-loops text in its
                            // place.
                            view.loopsRecyclerView.setVisibility(View.GONE);
                            view.messageView.setText(view.getString(R.string.no_loops));
                            view.messageView.setVisibility(View.VISIBLE);
                            view.setLoadingVisible(false);
                        }
                    }

                    @Override
                    public void onError(Throwable p0) {
                        // A failure leaves the list as it was and shows the generic error text in
                        // the message view.
                        Log.e("LoopsListPresenter:", "Error loading loops", p0);
                        view.messageView.setText(view.getString(R.string.error_message));
                        view.messageView.setVisibility(View.VISIBLE);
                        view.setLoadingVisible(false);
                    }
                });
    }
}
