/*
 * Shows the sub-genres of the Genre passed in the "genre" intent extra. onCreate builds a
 * SubGenresPresenterState on the app repository, sets this activity as its view, and subscribes a
 * SubGenresPresenterObserver to the cached response followed by the remote one. Only responses
 * that pass HasSubGenreSectionsPredicate reach the observer. showLoading and showError switch
 * between the progress bar and the message view, and opening the page is logged with the genre
 * name.
 */
package com.zallatix.backtrackit.activities.subgenres;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.data.SubGenresAPIResponse;
import com.zallatix.backtrackit.objects.Genre;

import app.listeners.BacktrackitBaseActivity;
import app.presenter.subgenres.SubGenresPresenterObserver;
import app.presenter.subgenres.SubGenresPresenterState;
import app.presenter.subgenres.SubGenresView;
import app.ui.GenreAdapter;
import app.cache.SubGenresCacheCallable;
import app.cache.CachedSubGenresMapper;
import app.cache.HasSubGenreSectionsPredicate;
import app.cache.ResponseCache;

import app.analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Objects;

public class SubGenresActivity extends BacktrackitBaseActivity implements SubGenresView, GenreAdapter.GenreClickListener {
    public ListView subGenresListView;
    public GenreAdapter subGenresAdapter;
    public ProgressBar loadingBar;
    public TextView messageView;
    public SubGenresPresenterState presenter;
    public Genre genre;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("SubGenresActivity", "onCreate");
        setContentView(R.layout.activity_subgenres);
        super.onCreate(savedInstanceState);
        this.genre = (Genre) getIntent().getParcelableExtra("genre");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.subGenresListView = (ListView) findViewById(R.id.listview_subgenres);
        this.loadingBar = (ProgressBar) findViewById(R.id.loading);
        this.messageView = (TextView) findViewById(R.id.tv_msg);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Any exception here, such as a missing action bar, is swallowed, and onCreate
            // continues without the up button or title.
            getSupportActionBar().setTitle(this.genre.name);
        } catch (Exception e) {
        }
        this.presenter = new SubGenresPresenterState(BacktrackitApp.repository);
        this.presenter.view = this;
        Genre selectedGenre = this.genre;
        showLoading(true);
        Disposable disposable = this.presenter.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        ResponseCache cache = this.presenter.service;
        Objects.requireNonNull(cache);
        // The cache key joins a fixed prefix to the genre id; for example, id "12" gives
        // "subgenres12".
        String cacheKey = "subgenres" + selectedGenre.id;
        String genreId = selectedGenre.id;
        // sub-genres of the selected genre, from the cache and from the api
        Observable<SubGenresAPIResponse> remoteSubGenres = cache.repository.getSubGenres(genreId).retry(3L).map(new CachedSubGenresMapper(cache, cacheKey)).toObservable();
        SubGenresCacheCallable cachedSubGenres = new SubGenresCacheCallable(cache, cacheKey);
        // concat emits the cached response first and subscribes to the remote call only after it
        // completes. The remote call is retried up to 3 times on error, so up to four attempts in
        // all. The work runs on the io scheduler, results arrive on the main thread, and errors
        // wait until queued items are delivered.
        Observable.concat(Observable.fromCallable(cachedSubGenres), remoteSubGenres).filter(new HasSubGenreSectionsPredicate(cache))
                .observeOn(AndroidSchedulers.mainThread(), true).subscribeOn(Schedulers.io())
                .subscribe(new SubGenresPresenterObserver(this.presenter));
        HashMap<String, String> params = new HashMap<>();
        params.put("genreName", this.genre.name);
        Analytics.logEvent(this, "Open Subgenres Page", params);
    }

    /**
     * The message is hidden on every call.
     */
    @Override
    public void showLoading(boolean show) {
        this.messageView.setVisibility(View.GONE);
        this.loadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item id finishes the activity, and the event still goes on to the superclass.
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(int msgId) {
        // showLoading hides the message, so it must run before the message is made visible again.
        showLoading(false);
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(getString(msgId));
    }
}
