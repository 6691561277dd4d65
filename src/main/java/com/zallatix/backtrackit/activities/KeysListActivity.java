/*
 * Shows a grid of the 24 major and minor keys, and its menu opens the guitar scale, piano scale,
 * chord and progression screens. onCreate fills the grid, sets up the toolbar and starts an
 * interstitial ad load. The ad loader calls back into the last three methods, which show or hide a
 * loading overlay.
 */
package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;

import app.ui.ChordAdapter;
import app.ads.InterstitialAdLoader;
import app.listeners.BaseListActivity;
import app.analytics.Analytics;

import java.util.Arrays;

public class KeysListActivity extends BaseListActivity implements ChordAdapter.ChordClickListener, InterstitialAdLoader.InterstitialAdLoadListener {
    public ChordAdapter keyAdapter;
    public View loadingAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so its views already exist at
        // that point.
        setContentView(R.layout.fragment_key_list);
        super.onCreate(savedInstanceState);

        loadingAdView = findViewById(R.id.loadingAdView);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        // Major then minor for each of the twelve pitches, ascending from C to B using sharps.
        Chord[] chords = {
                Chord.C_MAJ,
                Chord.C_MIN,
                Chord.Csharp_MAJ,
                Chord.Csharp_MIN,
                Chord.D_MAJ,
                Chord.D_MIN,
                Chord.Dsharp_MAJ,
                Chord.Dsharp_MIN,
                Chord.E_MAJ,
                Chord.E_MIN,
                Chord.F_MAJ,
                Chord.F_MIN,
                Chord.Fsharp_MAJ,
                Chord.Fsharp_MIN,
                Chord.G_MAJ,
                Chord.G_MIN,
                Chord.Gsharp_MAJ,
                Chord.Gsharp_MIN,
                Chord.A_MAJ,
                Chord.A_MIN,
                Chord.Asharp_MAJ,
                Chord.Asharp_MIN,
                Chord.B_MAJ,
                Chord.B_MIN
        };
        // The adapter receives this activity as its click listener and the app's note language for
        // its labels.
        keyAdapter = new ChordAdapter(this, R.layout.key_layout, Arrays.asList(chords), this, BacktrackitApp.noteLanguage);
        gridView.setAdapter(keyAdapter);

        // If any step throws, for example because no action bar is available, the title and up
        // arrow are skipped and the screen still loads.
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setTitle("Keys");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        // This activity is both the context and the listener, so the overlay follows the load's
        // progress.
        InterstitialAdLoader.getInstance(this).loadInterstitial(this, this, "Keys");

        Analytics.logEvent(this, "Open Keys List Page");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_key, menu);

        // Each listener returns false, so the click is not consumed and normal options-item
        // handling still runs afterwards.
        menu.findItem(R.id.menu_guitar).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                openGuitarScales(null);
                return false;
            }
        });

        menu.findItem(R.id.menu_piano).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                openPianoScales(null);
                return false;
            }
        });

        menu.findItem(R.id.menu_chords).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                openGuitarChords();
                return false;
            }
        });

        menu.findItem(R.id.menu_prog).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                openBravaRo(null);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen, and super is still called for every item.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingAd() {
        // The overlay is shown while an ad loads and hidden on either completion or failure.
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
