/*
 * Shows one album's track list under a collapsing parallax header. onCreate reads the album, and
 * optionally its artist, from the launching intent. It fills the header title and backdrop image,
 * then loads the album's songs off the main thread and hands the result to a callback on the main
 * thread. The play button, the shuffle menu item and a long click on a track all play from the
 * songs field, so album playback does nothing until songs holds at least one track.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.net.Uri;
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
import app.db.LoadAlbumSongsTask;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import app.listeners.AlbumPageCallback;
import app.listeners.BaseListActivity;
import app.parser.table.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlbumPageActivity extends BaseListActivity implements TrackListAdapter.TrackListListener {

    public static final int INITIAL_POSITION = 0;

    public Album album;

    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    public ProgressBar progressBar;

    public TrackListAdapter adapter;

    public ArrayList<SongFile> songs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smooth_scroll_parallax);
        super.onCreate(savedInstanceState);

        DisplayUtils.setStatusBarColor(this, INITIAL_POSITION);

        Intent intent = getIntent();
        // The album extra is required, because album.title and album.imageUrl are read later
        // without a null check. An artist extra, when present, replaces the album's own artist,
        // which is the one the go-to-artist menu item opens.
        album = (Album) intent.getParcelableExtra("album");
        Artist artist = intent.getParcelableExtra("artist");
        if (artist != null) album.artist = artist;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);

        // The title and both typefaces are applied only when a title exists; otherwise the
        // collapsing layout is left as inflated.
        if (album.title != null){
            collapsingToolbarLayout.setCollapsedTitleTypeface(DisplayUtils.typeface);
            collapsingToolbarLayout.setExpandedTitleTypeface(DisplayUtils.typeface);
            collapsingToolbarLayout.setTitle(album.title);
        }

        ImageView backdrop = findViewById(R.id.backdrop);

        RequestOptions opt = new RequestOptions().centerCrop();
        // A null or empty imageUrl falls back to the bundled placeholder drawable alone.
        if (album.imageUrl != null && !album.imageUrl.isEmpty()){
            // The small placeholder is requested as a thumbnail, so it shows while the remote
            // image loads; only the main image request carries the center-crop options.
            Glide.with(this)
                    .load(Uri.parse(album.imageUrl))
                    .apply(opt)
                    .thumbnail(Glide.with(this).load(R.drawable.ph_album_small))
                    .into(backdrop);
        } else {
            Glide.with(this)
                    .load(R.drawable.ph_album_small)
                    .apply(opt)
                    .into(backdrop);
        }

        appBarLayout = findViewById(R.id.smooth_app_bar_layout);
        // The header is sized to the full screen height, so the track list begins below the first
        // screen until the bar collapses.
        appBarLayout.getLayoutParams().height = BacktrackitApp.get().getScreenHeight();

        View fab = findViewById(R.id.fab_play);
        // The activity is the button's listener: onClick sends this button to playAlbum(false) and
        // every other view to the base class.
        fab.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_target);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = (ProgressBar) findViewById(R.id.loading);

        // The spinner is shown before the query starts. subscribeOn runs LoadAlbumSongsTask on an
        // IO thread, and observeOn delivers its result to AlbumPageCallback on the main thread,
        // where views may be touched.
        setProgressVisible(true);
        Single.fromCallable(new LoadAlbumSongsTask(BacktrackitApp.database, album))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AlbumPageCallback(this));
    }

    public void setProgressVisible(boolean visible){
        // Any exception, such as progressBar still being null, is swallowed, so callers need no
        // guard.
        try {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception ex){
        }
    }

    @Override
    public void onSongFileSelected(SongFile song) {
        // A tap opens the song dialog. A long click instead plays the tapped song with the whole
        // album list as the queue, labelled with the album title.
        showSongDialog(song, null, false, true, false, false, false);
    }

    @Override
    public void onSongFileLongClicked(SongFile song) {
        playSongFile(song, songs, true, "Album: "+album.title);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.fab_play : {
                playAlbum(false);
                break;
            }
            default : {
                super.onClick(view);
                break;
            }
        }
    }

    public final void playAlbum(boolean suffle){
        if (songs == null || songs.isEmpty()) return;
        // A copy is shuffled so the displayed songs list keeps its order. Example: songs [A, B, C]
        // shuffled to [C, A, B] queues that copy, starts C, and then tells MusicService to play
        // queue position 0.
        ArrayList<SongFile> songsCopy = new ArrayList<>(songs);
        if (suffle) Collections.shuffle(songsCopy);
        playSongFile(songsCopy.get(0), songsCopy, false, "Album: "+album.title);
        MusicService.startActionPlaySong(this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Every handled item still falls through to super.onOptionsItemSelected, and its result is
        // what gets returned.
        if (menuItem.getItemId() == android.R.id.home){
            finish();
        }
        else if (menuItem.getItemId() == R.id.menu_shuffle){
            playAlbum(true);
        }
        else if (menuItem.getItemId() == R.id.menu_go_artist){
            openArtistPage(album.artist);
        }
        else if (menuItem.getItemId() == R.id.menu_add_to_playlist){
            showSongListDialog(songs);
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
