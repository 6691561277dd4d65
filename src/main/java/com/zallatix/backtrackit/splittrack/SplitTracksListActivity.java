/*
 * Lists saved split-track results. onCreate binds the views, creates a TracksListState holding
 * this activity, shows the loading view, then reads results from the app database on an io thread
 * and hands them to a TracksListObserver on the main thread. Choosing a result opens
 * SplitTrackActivity with it, and onDestroy disposes the presenter's subscriptions and breaks its
 * link to this activity.
 */
package com.zallatix.backtrackit.splittrack;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.splittrack.TracksListState;
import app.splittrack.TracksListObserver;
import app.splittrack.SplitTracksListClickListener;
import app.parser.table.DisplayUtils;
import app.ui.TrackListAdapter;
import app.db.LoadSplitTrackResultsTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * As TrackListAdapter.TrackListListener it receives onSplitResultSelected when a row is picked.
 */
public class SplitTracksListActivity extends AppCompatActivity implements TrackListAdapter.TrackListListener {

    public RecyclerView recyclerView;
    public TextView messageTextView;
    public View loadingView;
    public TextView splitTracksTextView;
    public TrackListAdapter adapter;

    /**
     * Holds a back-reference in activity and a disposables container; onDestroy disposes the
     * container and clears both.
     */
    public TracksListState presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_tracks_list);
        DisplayUtils.setStatusBarColor(this, 0);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // Wrapped so a missing action bar skips the up arrow and title instead of stopping
            // setup.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Split Tracks");
        } catch (Exception ignored) {
        }

        loadingView = findViewById(R.id.loading);
        messageTextView = findViewById(R.id.tv_msg);
        splitTracksTextView = findViewById(R.id.splitTracksTextView);
        recyclerView = findViewById(R.id.recycler_view_split_tracks);

        splitTracksTextView.setOnClickListener(new SplitTracksListClickListener(this));

        presenter = new TracksListState(this);
        // Goes through the presenter's activity reference, which at this point is this activity.
        presenter.activity.setLoading(true);
        // Load the saved split tracks in the background and deliver them on the main thread
        Single.fromCallable(new LoadSplitTrackResultsTask(BacktrackitApp.database))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new TracksListObserver(presenter));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dispose runs before the fields are cleared, because afterwards the container can no
        // longer be reached; the presenter then no longer refers to this activity.
        presenter.disposables.dispose();
        presenter.disposables = null;
        presenter.activity = null;
        presenter = null;
    }

    /**
     * Both loading and not loading hide the message and the splitTracks text, and only the loading
     * view toggles. setLoading(false) therefore leaves all three hidden.
     */
    public void setLoading(boolean loading) {
        messageTextView.setVisibility(View.GONE);
        splitTracksTextView.setVisibility(View.GONE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSplitResultSelected(SplitTrackResult item) {
        Intent intent = new Intent(SplitTracksListActivity.this, SplitTrackActivity.class);
        intent.putExtra("splitTrackResult", item);
        // The chosen result travels under "splitTrackResult" and "action" is set to 2 for
        // SplitTrackActivity to read.
        intent.putExtra("action", 2);
        startActivity(intent);
    }
}
