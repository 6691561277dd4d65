/*
 * Shows one artist under a collapsing header half the screen tall, with a vertical list filled by
 * a background load. onCreate reads the artist extra and sets the header title. It then runs
 * ArtistAlbumsLoader, which is given the activity itself, on an IO thread and passes the result to
 * ArtistPageLoadCallback on the main thread, then logs an analytics event. The play button and the
 * shuffle item both build a queue from the songs field, so playback does nothing until songs holds
 * at least one track.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import app.ui.TrackListAdapter;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import app.listeners.ArtistAlbumsLoader;
import app.listeners.ArtistPageLoadCallback;
import app.listeners.BaseListActivity;
import app.parser.table.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.analytics.Analytics;

public class ArtistPageActivity extends BaseListActivity implements TrackListAdapter.TrackListListener {

    public static final int INITIAL_POSITION = 0;

    public Artist artist;

    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    public ProgressBar progressBar;

    public TrackListAdapter trackAdapter;

    public ImageView backdrop;

    public int headerHeight = -1;

    public List<SongFile> songs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smooth_scroll_parallax);
        super.onCreate(savedInstanceState);

        DisplayUtils.setStatusBarColor(this, INITIAL_POSITION);

        Intent intent = getIntent();
        // The artist extra is required: artist.title is read below without a null check.
        artist = intent.getParcelableExtra("artist");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(artist.title);
        collapsingToolbarLayout.setCollapsedTitleTypeface(DisplayUtils.typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(DisplayUtils.typeface);

        backdrop = findViewById(R.id.backdrop);

        RequestOptions opt = new RequestOptions().centerCrop();

        Glide.with(this)
                .asDrawable()
                .load("")
                .apply(opt)
                .into(backdrop);


        appBarLayout = findViewById(R.id.smooth_app_bar_layout);
        //Calculate half height for the whole screen
        headerHeight = (int) (BacktrackitApp.get().getScreenHeight() * 0.5);
        appBarLayout.getLayoutParams().height = headerHeight;

        View fab = findViewById(R.id.fab_play);
        // The activity is the button's listener: onClick sends this button to playArtist(false)
        // and every other view to the base class.
        fab.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_target);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = (ProgressBar) findViewById(R.id.loading);

        // The spinner shows before the load starts. subscribeOn runs ArtistAlbumsLoader on an IO
        // thread, and observeOn delivers its result to ArtistPageLoadCallback on the main thread.
        setProgressVisible(true);
        Single.fromCallable(new ArtistAlbumsLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ArtistPageLoadCallback(this));

        Analytics.logEvent(this, "Open Artist page");
    }

    public void setProgressVisible(boolean visible) {
        try {
            // Any exception, such as a null progressBar, is swallowed.
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onOptionSelected(Album album) {
        super.onOptionSelected(album);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fab_play: {
                playArtist(false);
                break;
            }
            default: {
                super.onClick(view);
                break;
            }
        }
    }

    public final void playArtist(boolean suffle) {
        if (songs == null || songs.isEmpty()) return;

        // A copy is shuffled so songs keeps its order. The queue label passed to playSongFile is
        // empty here, and MusicService is then told to play queue position 0, the first song of
        // the possibly shuffled copy.
        ArrayList<SongFile> songsCopy = new ArrayList<>(songs);
        if (suffle) Collections.shuffle(songsCopy);

        playSongFile(songsCopy.get(0), songsCopy, false, "");
        MusicService.startActionPlaySong(this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_artist_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Both handled items still fall through to super.onOptionsItemSelected, whose result is
        // returned.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        } else if (menuItem.getItemId() == R.id.menu_shuffle) {
            playArtist(true);
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
