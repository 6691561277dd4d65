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

/**
 * Lists tempos. The list loads from the database helper into a grid through TemposListObserver,
 * and an interstitial ad is requested for this page at the same time.
 */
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

        // Any failure while setting up the toolbar or action bar is swallowed, so a missing
        // toolbar or a null action bar does not stop the list from loading.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().p("Tempos");
            getSupportActionBar().m(true);
        } catch (Exception e){}

        // The spinner is shown before loading starts and is not hidden anywhere in this class.
        progressBar.setVisibility(View.VISIBLE);

        new f.a.r.e.d.a_2<>(new LoadTempoListTask(BacktrackitApp.databaseHelper)).c(f.a.n.a.a_2.a())
                .h(f.a.s.a_2.a).f(new TemposListObserver(TemposListActivity.this));


        // This activity is both the caller and the load listener, so the loading-ad view below is
        // driven by the ad loader's callbacks.
        InterstitialAdLoader.getInstance(this).loadInterstitial(this, this, "Tempos");

        e.g.b.d.a_2.m0(this, "Open Tempos List Page");
    }

    @Override
    public void showLoadingAdView() {
        loadingAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingAdView() {
        loadingAdView.setVisibility(View.GONE);
    }

    /**
     * Behaves the same as hideLoadingAdView.
     */
    @Override
    public void hideAdPlaceholder() {
        loadingAdView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen. The event is still passed on to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
