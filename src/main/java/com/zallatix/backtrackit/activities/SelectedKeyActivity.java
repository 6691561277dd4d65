/*
 * Lists the stored songs whose key equals the "key" intent extra and offers ways to practise in
 * that key. onCreate stores keyName before calling the inherited onCreate, so any call there to
 * loadSongs or showSongs already sees it. A promo line opens a backing-track list for a Genre
 * built from the key. The options menu passes keyName to the inherited scale and progression
 * helpers.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.data.BTracksListActivity;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.AppDatabase;
import app.listeners.SongListActivity;
import app.ui.SongListAdapter;

import java.util.List;

public class SelectedKeyActivity extends SongListActivity implements SongListAdapter.SongActionListener {

    /**
     * Selected key name
     */
    public String keyName;

    /**
     * Runs an exact-match query on the "key" column of the song table. Any failure prints the
     * stack trace and returns null, which showSongs handles the same way as an empty result.
     */
    @Override
    public List<SongFile> loadSongs() {
        try {
            return BacktrackitApp.database.getSongFileDao().queryBuilder()
                    .where()
                    .eq("key", keyName)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showSongs() {
        // Null and empty results both show the no-songs message and leave the list without an
        // adapter.
        if (songs == null || songs.isEmpty()) {
            messageView.setText(getString(R.string.no_songs_key_message));
            messageView.setVisibility(View.VISIBLE);
            return;
        }

        ListView listView = findViewById(R.id.listview_selected_keys);
        // The inherited adapter field is set here. This activity is passed both as the context and
        // as the SongActionListener for row actions.
        adapter = new SongListAdapter(this, R.layout.song_file_layout, songs, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            keyName = intent.getStringExtra("key");
        }

        // Called only after keyName is read, because the inherited setup depends on the key being
        // known.
        super.onCreate(savedInstanceState);

        final TextView tvPromo = findViewById(R.id.tv_promo);
        // The key is shown in the app-wide note naming (BacktrackitApp.noteLanguage) through
        // AppDatabase.localizeNote, while keyName itself stays in the stored form used by the
        // query.
        String note =
                "GET BACKING TRACKS IN "
                        + AppDatabase.localizeNote(keyName, BacktrackitApp.noteLanguage);
        tvPromo.setText(note);
        tvPromo.setVisibility(View.VISIBLE);
        tvPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The genre is named after the key, has an empty second field, and is flagged with
                // isKey and musicKey, so startForGenre receives a key-based genre rather than a
                // style.
                Genre genre = new Genre(keyName, "");
                genre.isKey = true;
                genre.musicKey = keyName;
                BTracksListActivity.startForGenre(SelectedKeyActivity.this, genre);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_key, menu);

        // Each handler returns false, which leaves the item unconsumed, so the normal menu
        // dispatch through onOptionsItemSelected still runs after the helper call.
        menu.findItem(R.id.menu_guitar).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openGuitarScales(keyName);
                return false;
            }
        });

        menu.findItem(R.id.menu_piano).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openPianoScales(keyName);
                return false;
            }
        });

        menu.findItem(R.id.menu_chords).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openGuitarChords();
                return false;
            }
        });

        menu.findItem(R.id.menu_prog).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openBravaRo(keyName);
                return false;
            }
        });

        return true;
    }

}
