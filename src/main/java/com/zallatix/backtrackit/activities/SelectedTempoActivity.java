/*
 * Lists stored songs whose bpm falls in a ten-value band that starts at the "tempo" intent extra,
 * sorted by bpm. As with the key screen, tempo is read before the inherited onCreate so the load
 * already uses it.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;

import app.listeners.SongListActivity;
import app.ui.SongListAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectedTempoActivity extends SongListActivity implements SongListAdapter.SongActionListener {

    /**
     * Selected tempo
     */
    public int tempo;

    @Override
    public List<SongFile> loadSongs() {
        try {
            // between is inclusive, so tempo 120 matches bpm 120 to 129. Songs with bpm 0 are
            // excluded, so when the extra is missing (tempo 0) only bpm 1 to 9 remain. Any failure
            // returns null.
            return BacktrackitApp.database.getSongFileDao().queryBuilder()
                    .where()
                    .not().eq("bpm", 0)
                    .and().between("bpm", tempo, tempo + 9)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showSongs() {
        // A null result leaves the screen untouched. An empty list still gets an adapter, and no
        // message is shown.
        if (songs == null) {
            return;
        }

        // sort songs by tempo
        Collections.sort(songs, new Comparator<SongFile>() {
            @Override
            public int compare(SongFile o1, SongFile o2) {
                // The sort is ascending by bpm. Collections.sort is stable, so songs with equal
                // bpm keep their query order.
                return o1.bpm - o2.bpm;
            }
        });

        ListView listView = findViewById(R.id.listview_selected_keys);
        adapter = new SongListAdapter(this, R.layout.song_file_layout, songs, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            tempo = intent.getIntExtra("tempo", 0);
        }

        super.onCreate(savedInstanceState);
    }

}
