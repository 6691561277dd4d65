/*
 * Groups songs into tempo ranges ten bpm wide and shows one grid cell per range, in ascending
 * order. Tapping a cell opens SelectedKeyActivity with the songs in that range. The ranges are
 * built from MainActivity's song list into the tempos set in onActivityCreated and added to again
 * by notifyDataSetChanged. Each tap runs a fresh database query rather than reusing that list.
 */
package com.zallatix.backtrackit.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.SelectedKeyActivity;
import com.zallatix.backtrackit.adapters.TempoListAdapter;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.Tempo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class TempoFragment extends Fragment implements TempoListAdapter.TempoClickListener {
    HashSet<Tempo> tempos;
    ArrayList<SongFile> songFiles;
    TempoListAdapter adapter;
    public TempoFragment() {}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tempo_list, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GridView listview = getActivity().findViewById(R.id.gridView_tempo);
        songFiles = ((MainActivity) getActivity()).getSongFiles();
        tempos = new HashSet<>();
        if(songFiles != null && ! songFiles.isEmpty()) {
            for (int i = 0; i < songFiles.size(); i++) {
                if(songFiles.get(i).bpm > 0) {
                    // Integer division rounds down to the start of the range: for example, 127 /
                    // 10 = 12, and 12 * 10 = 120. Songs with a bpm of zero or below have no tempo
                    // and are skipped.
                    int tempo = songFiles.get(i).bpm / 10 * 10;
                    tempos.add(new Tempo(tempo));
                }
            }
        }


        // A HashSet has no order, so its values are copied into a list for sorting.
        ArrayList<Tempo> temp = new ArrayList<>(tempos);

        //Sort list by bpm in ascending order
        Collections.sort(temp, new Comparator<Tempo>() {
            @Override
            public int compare( Tempo o1, Tempo o2 )
            {
                // Subtraction is safe as a comparison here because bpm values are small positive
                // ints that cannot overflow.
                return o1.bpm - o2.bpm;
            }
        });

        adapter = new TempoListAdapter(getContext(), R.layout.tempo_layout, temp, this);
        listview.setAdapter(adapter);
    }

    /**
     * Depends on onActivityCreated having run, since it reuses tempos and adapter. Ranges are only
     * ever added to the set, never removed, and the whole set is re-sorted and handed to the
     * adapter.
     */
    public void notifyDataSetChanged() {
        if(adapter != null && getActivity() != null) {
            songFiles = ((MainActivity) getActivity()).getSongFiles();
            for (int i = 0; i < songFiles.size(); i++) {
                if(songFiles.get(i).bpm > 0) {
                    int tempo = songFiles.get(i).bpm/10*10;
                    tempos.add(new Tempo(tempo));
                }
            }

            ArrayList<Tempo> temp = new ArrayList<>(tempos);

            //Sort list by bpm in ascending order
            Collections.sort(temp, new Comparator<Tempo>() {
                @Override
                public int compare( Tempo o1, Tempo o2 )
                {
                    return o1.bpm - o2.bpm;
                }
            });

            adapter.updateValues(temp);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTempoClicked(Tempo tempo) {
        try {
            // Selects songs with a nonzero bpm from the range start to the start plus nine,
            // inclusive. For example, the 120 cell fetches 120 to 129, which matches the rounding
            // used to build the cells.
            List<SongFile> songs = BacktrackitApp.getSongDao().queryBuilder().where().not().eq("bpm", 0).and().between("bpm", tempo.bpm, tempo.bpm + 9).query();

            if(songs == null || songs.isEmpty()) {
                Utils.makeToast(getContext(),"No songs have tempo of " + tempo.getBpm() +" bpm.");
            } else {
                //Sort in ascending order
                Collections.sort(songs, new Comparator<SongFile>() {
                    @Override
                    public int compare( SongFile o1, SongFile o2 )
                    {
                        return o1.bpm - o2.bpm;
                    }
                });
                Intent intent = new Intent(getActivity(), SelectedKeyActivity.class);
                Bundle b = new Bundle();
                b.putParcelableArrayList("list", new ArrayList<>(songs));
                // The range label is passed under the "key" extra, the same name KeysFragment uses
                // for its title.
                b.putString("key", tempo.bpm + " bpm");
                intent.putExtras(b);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
