package app.splittrack;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.TrackListAdapter;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;
import com.zallatix.backtrackit.splittrack.SplitTracksListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TracksListObserver implements f.a.m_2 {

    public final TracksListState holder;

    public TracksListObserver(TracksListState holder) {
        this.holder = holder;
    }

    @Override
    public void d(f.a.o.b_2 d) {
        // The subscription is added to holder.disposables so it is released together with the
        // state's other subscriptions.
        holder.disposables.b(d);
    }

    @Override
    public void onSuccess(Object result) {
        List<SplitTrackResult> trackList = (List<SplitTrackResult>) result;
        // Loading is cleared on both the success and error paths.
        holder.activity.setLoading(false);
        SplitTracksListActivity activity = holder.activity;
        String numOfTracks = "0";
        // A null list and an empty list both show the no-tracks message, and the count stays "0".
        if (trackList != null && !trackList.isEmpty()) {
            // The adapter gets its own copy, so later changes to the emitted list do not reach it.
            ArrayList<SplitTrackResult> tracksCopy = new ArrayList<>(trackList);
            activity.adapter = new TrackListAdapter(tracksCopy, activity);

            activity.recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
            activity.recyclerView.setLayoutManager(linearLayoutManager);
            b.w.b.o_2 tracksListDividerItemDecoration = new b.w.b.o_2(activity, linearLayoutManager.r);
            activity.recyclerView.h(tracksListDividerItemDecoration);
            activity.recyclerView.setAdapter(activity.adapter);

            numOfTracks = String.valueOf(trackList.size());

        } else {
            activity.recyclerView.setVisibility(View.GONE);
            activity.messageTextView.setText(activity.getString(R.string.no_split_tracks));
            activity.messageTextView.setVisibility(View.VISIBLE);
            activity.splitTracksTextView.setVisibility(View.VISIBLE);
        }

        // The event is sent for both outcomes, with the count as a string such as "12", but never
        // on error.
        HashMap<String, String> params = new HashMap<>();
        params.put("number of tracks", numOfTracks);
        e.g.b.d.a_2.n0(activity, "Split Tracks list is opened", params);
    }

    @Override
    public void a(Throwable e) {
        holder.activity.setLoading(false);
    }
}
