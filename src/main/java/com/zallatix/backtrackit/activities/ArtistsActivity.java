/*
 * Shows the artist list. It loads the artists from the app database on an IO thread and delivers
 * them to ArtistsLoadObserver on the main thread, while an interstitial ad loads and an analytics
 * event is logged. The ad loader callbacks show and hide a loading overlay. Search text reaches
 * the adapter through the listener built in onCreateOptionsMenu, and onFooterAdSelected opens the
 * chosen artist through the inherited openArtistPage.
 */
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
import com.zallatix.backtrackit.objects.Artist;
import app.listeners.ArtistsLoadObserver;
import app.listeners.BaseListActivity;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.analytics.Analytics;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The activity is itself a SearchView.OnQueryTextListener. Its own onQueryTextChange and onQueryTextSubmit both filter and return true.
 */
public class ArtistsActivity extends BaseListActivity
        implements SearchView.OnQueryTextListener, TrackListAdapter.TrackListListener, InterstitialAdLoader.InterstitialAdLoadListener {

    public static final int INITIAL_POSITION = 0;

    public RecyclerView recyclerView;
    public TrackListAdapter adapter;
    public ProgressBar progressBar;
    public TextView messageView;
    public View loadingAdView;

    public CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ArtistsActivity", "onCreate");
        setContentView(R.layout.activity_artists);
        super.onCreate(savedInstanceState);

        disposables = new CompositeDisposable();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_artists);
        progressBar = (ProgressBar) findViewById(R.id.loading);
        messageView = (TextView) findViewById(R.id.tv_msg);

        loadingAdView = findViewById(R.id.loadingAdView);

        //set actionbar title
        try {
            // getSupportActionBar can return null; the catch lets onCreate continue without a
            // title.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Artists");
        } catch (Exception e) {
            //something wrong
        }

        // The spinner shows before the query starts. ArtistListLoader gets the database and the
        // activity itself, runs on an IO thread, and its result is observed on the main thread.
        setProgressVisible(true);
        //query artists
        Single.fromCallable(new ArtistListLoader(BacktrackitApp.database, this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ArtistsLoadObserver(this));

        // The activity is passed both as the context and as the InterstitialAdLoadListener, so the
        // overlay callbacks below answer this request.
        InterstitialAdLoader.getInstance(this).loadInterstitial(this, this, "Artists");

        Analytics.logEvent(this, "Open Artists List Page");
    }

    @Override
    public void onFooterAdSelected(Artist artistInfo) {
        openArtistPage(artistInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        if (searchView != null) {
            searchView.setMaxWidth(2129960);

            // This is a separate listener instance: it filters only in onQueryTextChange and returns false from
            // both methods.
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(final String query) {
                    // A null adapter skips filtering. Unlike the album grid's listener, exceptions
                    // from applyFilter are not caught here. Returning false leaves SearchView to
                    // its default handling.
                    if (adapter != null) adapter.applyFilter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(final String query) {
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
        // The composite is created in onCreate, so it is non-null by the time the base teardown
        // has run.
        disposables.dispose();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning true tells a SearchView that uses this listener that the query was handled, so
        // it skips its default action.
        if (adapter != null) adapter.applyFilter(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (adapter != null) adapter.applyFilter(query);
        return true;
    }

    public final void setProgressVisible(boolean visible) {
        try {
            // Any exception, such as a null progressBar, is swallowed.
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Up navigation finishes the activity, but the item is still passed on to the base class.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void showLoadingAd() {
        // The overlay shows while the interstitial loads, and both the hide and the failure
        // callbacks remove it.
        loadingAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingAd() {
        loadingAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoadFailed() {
        loadingAdView.setVisibility(View.GONE);
    }
}
