/*
 * Lists the stored songs of one artist, sorted by tempo, on top of the SongListActivity base. The
 * artist is taken from the intent before the base onCreate runs. loadSongs queries the song table
 * by artist name, and showSongs sorts the inherited songs list and binds it to a ListView adapter.
 * A toolbar search box filters that adapter as the user types.
 */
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
import com.zallatix.backtrackit.objects.Artist;
import app.listeners.SongListActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllArtistTracksActivity extends SongListActivity {

    public static final int INITIAL_POSITION = 0;

    public Artist artist;

    public MenuItem searchItem;

    @Override
    public List<SongFile> loadSongs() {
        try {
            // Matches rows whose artistName column equals the artist title after escapeSql. Any
            // exception, including one from a null artist, is printed and yields null instead of a
            // list.
            return BacktrackitApp.database.getSongFileDao().queryForEq("artistName",
                    ToastHelper.escapeSql(artist.title));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showSongs() {
        if (songs != null) {
            // Sorts by bpm in ascending order using subtraction. Example: comparing a 90 bpm song
            // with a 120 bpm song gives -30, so the 90 bpm song comes first. When songs is null,
            // no adapter is set.
            Collections.sort(songs, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return ((SongFile) obj1).bpm - ((SongFile) obj2).bpm;
                }
            });

            final ListView list = (ListView) findViewById(R.id.listview_selected_keys);
            adapter = new SongListAdapter(this, R.layout.song_file_layout, songs, this);
            list.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The artist comes from the "album" extra and is set before super.onCreate, so it is
            // already in place for anything the base onCreate triggers.
            artist = (Artist) intent.getParcelableExtra("album");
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

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(final String query) {
                    try {
                        if (adapter != null) {
                            // The filter narrows the adapter, and notifyDataSetChanged asks the
                            // ListView to redraw. Exceptions are swallowed, and returning false
                            // leaves SearchView to its default handling.
                            adapter.songFilter.filter(query);
                            adapter.notifyDataSetChanged();
                        }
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
}
