/*
 * Receives the loaded list of split results for SplitTracksListActivity and either fills its
 * RecyclerView or shows the empty message. The shared TracksListState supplies the activity and a
 * CompositeDisposable. Both outcomes clear the loading state, and a success also logs an analytics
 * event with the track count.
 */
package app.splittrack;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.TrackListAdapter;
import app.ui.holder.StringFilter;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;
import com.zallatix.backtrackit.splittrack.SplitTracksListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.analytics.Analytics;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class TracksListObserver implements SingleObserver {

    public final TracksListState holder;

    public TracksListObserver(TracksListState holder) {
        this.holder = holder;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Adding the subscription to the shared composite means disposing that composite also
        // cancels this load.
        holder.disposables.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        List<SplitTrackResult> trackList = (List<SplitTrackResult>) result;
        holder.activity.setLoading(false);
        SplitTracksListActivity activity = holder.activity;
        String numOfTracks = "0";
        if (trackList != null && !trackList.isEmpty()) {
            // The copy into a list of StringFilter works because SplitTrackResult is a
            // StringFilter; the adapter receives this copy, not the source list.
            ArrayList<StringFilter> tracksCopy = new ArrayList<>(trackList);
            activity.adapter = new TrackListAdapter(tracksCopy, activity);

            activity.recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            activity.recyclerView.setLayoutManager(linearLayoutManager);
            DividerItemDecoration tracksListDividerItemDecoration = new DividerItemDecoration(activity, linearLayoutManager.getOrientation());
            activity.recyclerView.addItemDecoration(tracksListDividerItemDecoration);
            activity.recyclerView.setAdapter(activity.adapter);

            // Example: a list of 3 results logs "3", while a null or empty list keeps "0".
            numOfTracks = String.valueOf(trackList.size());

        } else {
            // A null or empty list hides the RecyclerView and shows both the no-tracks message and
            // the split-tracks text view.
            activity.recyclerView.setVisibility(View.GONE);
            activity.messageTextView.setText(activity.getString(R.string.no_split_tracks));
            activity.messageTextView.setVisibility(View.VISIBLE);
            activity.splitTracksTextView.setVisibility(View.VISIBLE);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("number of tracks", numOfTracks);
        Analytics.logEvent(activity, "Split Tracks list is opened", params);
    }

    @Override
    public void onError(Throwable e) {
        // An error only clears the loading state; no message is shown and no event is logged.
        holder.activity.setLoading(false);
    }
}
