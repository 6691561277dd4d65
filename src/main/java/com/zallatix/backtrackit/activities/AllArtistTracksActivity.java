package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.ui.SongListAdapter;
import app.music.core.model.ArtistInfo;
import app.listeners.SongListActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllArtistTracksActivity extends SongListActivity {

    public static final int INITIAL_POSITION = 0;

    public ArtistInfo artist;

    public MenuItem searchItem;

    /**
     * Matches artistName against the formatted artist name. Any exception, including a null
     * artist, yields null instead of a list.
     */
    @Override
    public List<SongFile> loadSongs() {
        try {
            return BacktrackitApp.getSongFileDao().queryForEq("artistName",
                    ToastHelper.formatName(artist.name));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showSongs() {
        if (songs != null) {
            Collections.sort(songs, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    // Sorts ascending by bpm. Songs with equal tempo keep their relative order
                    // because Collections.sort is stable.
                    return ((SongFile) obj1).bpm - ((SongFile) obj2).bpm;
                }
            });

            final ListView list = (ListView) findViewById(R.id.listview_selected_keys);
            presenter = new SongListAdapter(this, R.layout.song_file_layout, songs, this);
            list.setAdapter(presenter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The artist is read from the "album" extra key. It is set before super.onCreate so it
            // is already available during that call.
            artist = (ArtistInfo) intent.getParcelableExtra("album");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        if (searchView != null) {
            searchView.setMaxWidth(2129960);

            SearchView.l_2 queryTextListener = new SearchView.l_2() {
                @Override
                public boolean e0(final String query) {
                    try {
                        if (presenter != null) {
                            // The filter runs first, then the list is told to redraw.
                            presenter.songFilter.filter(query);
                            presenter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        //ignore
                    }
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
}
