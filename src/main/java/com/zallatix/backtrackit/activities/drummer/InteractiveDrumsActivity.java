/*
 * Shows interactive drum genres as sections in a grid, with the column count taken from an integer
 * resource. InteractiveDrumsPresenter loads them and calls back through SectionsView with
 * showLoading, showSections or showError. Picking a genre opens InteractiveDrumTracksListActivity
 * for a result with request code 2348, and a 678 result from it is passed on as this activity's
 * own result.
 */
package com.zallatix.backtrackit.activities.drummer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BacktrackitBaseActivity;
import app.drummer.tempo.HideMessageClickListener;
import app.drummer.tempo.ShowErrorRunnable;
import app.ui.HomepageAdapter;
import app.ui.TrackListAdapter;
import app.cache.InteractiveDrumsPresenter;
import app.cache.SectionsView;
import app.parser.table.SpacingItemDecoration;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.Section;

import app.analytics.Analytics;

import java.util.ArrayList;

public class InteractiveDrumsActivity extends BacktrackitBaseActivity implements SectionsView, TrackListAdapter.TrackListListener {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView messageView;
    public HomepageAdapter sectionsAdapter;
    public InteractiveDrumsPresenter presenter;
    public Button reloadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interactive_drums);
        super.onCreate(savedInstanceState);

        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        messageView = findViewById(R.id.tv_message);
        reloadButton = findViewById(R.id.bt_reload);
        // Reload clicks go to HideMessageClickListener; showSections hides the button again after
        // a successful load.
        reloadButton.setOnClickListener(new HideMessageClickListener(this));

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Interactive Drums");

        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.grid_items_count));
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        presenter = new InteractiveDrumsPresenter(BacktrackitApp.repository);
        // The view is attached before the load starts so the presenter's callbacks reach this
        // activity.
        presenter.view = this;

        presenter.loadInteractiveDrums();

        Analytics.logEvent(this, "Open Interactive Drum Track Main Page");
    }

    @Override
    public void showLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2348) {
            if (resultCode == 678) {
                // Forwards 678 unchanged to this activity's caller; any other result leaves this
                // activity's result untouched.
                setResult(678);
            }
        }
    }

    @Override
    public void showError(int resId) {
        if (this.messageView != null) {
            // The error is posted to the message view's queue rather than applied directly, and is
            // skipped while that view is still null.
            this.messageView.post(new ShowErrorRunnable(this, resId));
        }
    }

    @Override
    public void onDrumGenreSelected(InteractiveDrumGenre genre) {
        Intent intent = new Intent(this, InteractiveDrumTracksListActivity.class);
        intent.putExtra("genre", genre);
        // The genre goes under the "genre" key the list activity reads, and 2348 is the request
        // code onActivityResult checks.
        startActivityForResult(intent, 2348);
    }

    /**
     * A successful load hides the message and reload button. The adapter is rebuilt with the
     * screen width as its item width.
     */
    @Override
    public void showSections(ArrayList<Section> items) {
        showLoading(false);
        messageView.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);
        this.sectionsAdapter = new HomepageAdapter(items, this, null, BacktrackitApp.get().getScreenWidth());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(sectionsAdapter);
    }
}
