/*
 * Receives the loaded artist list for ArtistsActivity and fills its screen. The list is copied
 * into typed StringFilter entries. A non-empty list gets a new TrackListAdapter, a vertical layout
 * manager, a divider and a subtitle with the count. An empty list hides the RecyclerView and shows
 * the no-artists message instead. The progress indicator is hidden on success and on error.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.ArtistsActivity;

import app.ui.TrackListAdapter;
import app.ui.holder.StringFilter;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ArtistsLoadObserver implements SingleObserver {

    public final ArtistsActivity activity;

    public ArtistsLoadObserver(ArtistsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The subscription is stored in the activity's disposables, so the activity can cancel the
        // load.
        activity.disposables.add(disposable);
    }

    @Override
    public void onSuccess(Object o) {
        ArrayList filters = (ArrayList) o;
        ArtistsActivity activity = this.activity;
        activity.setProgressVisible(false);
        ArrayList<StringFilter> list = new ArrayList<>();
        // Each element is cast to StringFilter; any other element type throws ClassCastException.
        for (int i = 0; i < filters.size(); i++) {
            list.add((StringFilter) filters.get(i));
        }
        setupList(list);
    }

    @Override
    public void onError(Throwable t) {
        activity.setProgressVisible(false);
    }

    private void setupList(ArrayList<StringFilter> list) {
        ArtistsActivity activity = this.activity;
        int total = list.size();
        activity.setProgressVisible(false);
        // Setting up the views only happens for a non-empty list, so an empty result never creates
        // an adapter.
        if (!list.isEmpty()) {
            activity.adapter = new TrackListAdapter(list, activity);
            activity.recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            activity.recyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration decoration = new DividerItemDecoration(activity.recyclerView.getContext(), layoutManager.getOrientation());
            // Each call adds another divider decoration, so running setupList twice on the same
            // RecyclerView would stack them.
            activity.recyclerView.addItemDecoration(decoration);
            activity.recyclerView.setAdapter(activity.adapter);
            // The subtitle is singular only for one entry: 1 gives "1 artist", 12 gives "12
            // artists".
            if (total > 0) {
                String msg = "";
                if (total != 0) {
                    if (total == 1) {
                        msg = "1 artist";
                    } else {
                        msg = total + " artists";
                    }
                }
                activity.getSupportActionBar().setSubtitle(msg);
            }
        } else {
            // An empty result swaps the list for the message view.
            activity.recyclerView.setVisibility(View.GONE);
            activity.messageView.setText(activity.getString(R.string.no_artists_found));
            activity.messageView.setVisibility(View.VISIBLE);
            activity.setProgressVisible(false);
        }
    }
}
