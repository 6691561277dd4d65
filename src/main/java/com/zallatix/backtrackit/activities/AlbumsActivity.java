/*
 * Lists albums in a grid, loading them from the app database on an IO thread and passing the
 * result to a main-thread callback. An interstitial ad is requested at the same time. The activity
 * listens to both the album list and the ad loader: the ad callbacks toggle a loading overlay, and
 * a toolbar search box filters the adapter as the user types. updateTitle and setProgressVisible
 * are public helpers for the subtitle and the spinner.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.ui.TrackListAdapter;
import app.ads.InterstitialAdLoader;
import app.db.AlbumListLoader;
import app.listeners.AlbumsCallback;
import app.listeners.BaseListActivity;
import app.parser.table.SpacingItemDecoration;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;

public class AlbumsActivity extends BaseListActivity
        implements TrackListAdapter.TrackListListener, InterstitialAdLoader.InterstitialAdLoadListener {

    public static final int INITIAL_POSITION = 0;

    public RecyclerView recyclerView;
    public TrackListAdapter adapter;
    public ProgressBar progressBar;
    public TextView messageView;
    public MenuItem searchItem;
    public View loadingAdView;

    public CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AlbumsActivity", "onCreate");
        setContentView(R.layout.activity_albums);
        super.onCreate(savedInstanceState);

        disposables = new CompositeDisposable();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        loadingAdView = findViewById(R.id.loadingAdView);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_albums);
        // The column count comes from a resource integer, so it can differ between screen
        // configurations.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.grid_items_count));
        recyclerView.setLayoutManager(layoutManager);

        // The lookup reads adapter, so adapter must be set before the grid lays out any items.
        // Example: with two columns, an item of that view type fills a whole row and every other
        // item fills half a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 21 span two columns
                return (adapter.getItemViewType(position) != 21 ? 1 : 2);
            }
        });

        SpacingItemDecoration decoration = new SpacingItemDecoration(
                this,
                R.dimen.item_offset);
        recyclerView.addItemDecoration(decoration);

        progressBar = (ProgressBar) findViewById(R.id.loading);
        messageView = (TextView) findViewById(R.id.tv_msg);

        //set actionbar title
        try {
            // getSupportActionBar can return null when no action bar is installed; the catch lets
            // onCreate go on without a title.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Albums");
        } catch (Exception e) {
            //something wrong
        }

        // The spinner shows before the query starts. subscribeOn runs AlbumListLoader on an IO
        // thread, and observeOn hands its result to AlbumsCallback on the main thread.
        setProgressVisible(true);
        //query albums
        Single.fromCallable(new AlbumListLoader(BacktrackitApp.database, this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AlbumsCallback(this));

        //load the interstitial ad
        InterstitialAdLoader.getInstance(this).loadInterstitial(this, this, "Albums");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The composite is created in onCreate, so it is non-null by the time the base teardown
        // has run here.
        disposables.dispose();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // getActionView can return null; the menu is then still shown, just without live search.
        if (searchView != null) {
            searchView.setMaxWidth(2129960);

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(final String query) {
                    try {
                        // The filter runs on every keystroke, a null adapter skips it, and any
                        // exception from filtering is swallowed. Returning false from both methods
                        // leaves SearchView to its default handling, so submitting does not filter
                        // a second time.
                        if (adapter != null) adapter.applyFilter(query);
                    } catch (Exception ex) {
                        //ignore
                    }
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

    public final void resetState() {
    }

    public final void updateTitle(final int size) {
        // Example: 0 clears the subtitle, 1 gives "1 album" and 12 gives "12 albums"; a negative
        // size also takes the plural branch.
        switch (size) {
            case 0:
                getSupportActionBar().setSubtitle("");
                break;
            case 1:
                getSupportActionBar().setSubtitle(size + " album");
                break;
            default:
                getSupportActionBar().setSubtitle(size + " albums");
                break;
        }
    }

    public void setProgressVisible(boolean visible) {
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
        // callbacks remove it, so a failed load does not leave it on screen.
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
