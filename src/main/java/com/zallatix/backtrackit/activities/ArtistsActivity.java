package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.ui.TrackListAdapter;
import app.ads.InterstitialAdLoader;
import app.db.ArtistListLoader;
import app.music.core.model.ArtistInfo;
import app.listeners.ArtistsLoadObserver;
import app.listeners.BaseListActivity;

/**
 * The activity is itself a SearchView.l_2. Its own e0 and m0 both filter and return true.
 */
public class ArtistsActivity extends BaseListActivity
        implements SearchView.l_2, TrackListAdapter.TrackListListener, InterstitialAdLoader.InterstitialAdLoadListener {

    public static final int INITIAL_POSITION = 0;

    public RecyclerView recyclerView;
    public TrackListAdapter adapter;
    public ProgressBar progressBar;
    public TextView messageView;
    public View loadingAdView;

    public f.a.o.a_2 disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ArtistsActivity", "onCreate");
        setContentView(R.layout.activity_artists);
        super.onCreate(savedInstanceState);

        disposables = new f.a.o.a_2();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_artists);
        progressBar = (ProgressBar) findViewById(R.id.loading);
        messageView = (TextView) findViewById(R.id.tv_msg);

        loadingAdView = findViewById(R.id.loadingAdView);

        //set actionbar title
        try {
            getSupportActionBar().m(true);
            getSupportActionBar().p("Artists");
        } catch (Exception e) {
            //something wrong
        }

        setProgressVisible(true);
        //query artists
        new f.a.r.e.d.a_2<>(new ArtistListLoader(BacktrackitApp.database, this))
                .c(f.a.n.a.a_2.a())
                .h(f.a.s.a_2.a)
                .f(new ArtistsLoadObserver(this));

        InterstitialAdLoader.getInstance(this).loadInterstitial(this, this, "Artists");

        e.g.b.d.a_2.m0(this, "Open Artists List Page");
    }

    @Override
    public void onFooterAdSelected(ArtistInfo artistInfo) {
        openArtistPage(artistInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        if (searchView != null) {
            searchView.setMaxWidth(2129960);

            // This is a separate listener instance: it filters only in e0 and returns false from
            // both methods.
            SearchView.l_2 queryTextListener = new SearchView.l_2() {
                @Override
                public boolean e0(final String query) {
                    // Unlike AlbumsActivity, an exception from applyFilter is not caught here.
                    if (adapter != null) adapter.applyFilter(query);
                    return false;
                }

                @Override
                public boolean m0(final String query) {
                    return false;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.h();
    }

    @Override
    public boolean e0(String query) {
        if (adapter != null) adapter.applyFilter(query);
        return true;
    }

    @Override
    public boolean m0(String query) {
        if (adapter != null) adapter.applyFilter(query);
        return true;
    }

    /**
     * Exceptions are swallowed, so a null progressBar is a no-op.
     */
    public final void setProgressVisible(boolean visible) {
        try {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void showAdPlaceholder() {
        loadingAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdPlaceholder() {
        loadingAdView.setVisibility(View.GONE);
    }

    @Override
    public void hideAdView() {
        loadingAdView.setVisibility(View.GONE);
    }
}
