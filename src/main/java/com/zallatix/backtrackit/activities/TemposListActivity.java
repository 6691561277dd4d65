/*
 * Shows the tempo list screen. It sets up the layout and toolbar, then loads the tempo list from
 * the app database off the main thread and hands the result to an observer bound to this activity.
 * It also requests an interstitial ad and shows or hides a loading overlay through the ad loader's
 * callbacks. Pressing the toolbar's up arrow closes the screen.
 */
package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.listeners.BaseListActivity;
import app.listeners.TemposListObserver;
import app.ads.InterstitialAdLoader;
import app.db.LoadTempoListTask;
import app.ui.TempoAdapter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.analytics.Analytics;

public class TemposListActivity extends BaseListActivity implements TempoAdapter.TempoActionListener, InterstitialAdLoader.InterstitialAdLoadListener {

    public ProgressBar progressBar;
    public TextView messageView;
    public View loadingAdView;
    public GridView gridView;

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.fragment_tempo_list);
        super.onCreate(bundle);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        messageView = (TextView) findViewById(R.id.tv_message);
        loadingAdView = findViewById(R.id.loadingAdView);
        gridView = (GridView) findViewById(R.id.gridView);

        // Any exception while setting up the toolbar is swallowed, including the one thrown if
        // getSupportActionBar returns null, so the rest of onCreate still runs and the screen
        // simply opens without a title.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Tempos");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e){}

        // The progress bar is made visible before the load is subscribed, so it shows for the
        // whole time the database query runs.
        progressBar.setVisibility(View.VISIBLE);

        // subscribeOn makes LoadTempoListTask run on an IO thread wherever it sits in the chain,
        // and observeOn hands the result to TemposListObserver on the main thread, where it can
        // touch this activity's views.
        Single.fromCallable(new LoadTempoListTask(BacktrackitApp.database)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new TemposListObserver(TemposListActivity.this));


        // This activity is passed both as the context and as the load listener, so the ad loader
        // calls back into showLoadingAd, hideLoadingAd and onAdLoadFailed.
        InterstitialAdLoader.getInstance(this).loadInterstitial(this, this, "Tempos");

        Analytics.logEvent(this, "Open Tempos List Page");
    }

    @Override
    public void showLoadingAd() {
        loadingAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingAd() {
        loadingAdView.setVisibility(View.GONE);
    }

    /**
     * Behaves the same as hideLoadingAd.
     */
    @Override
    public void onAdLoadFailed() {
        loadingAdView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes the activity, and the item is still passed to the superclass
            // afterwards, whose result is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
