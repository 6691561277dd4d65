/*
 * Shows the musical keys held by MainActivity in a grid. When a key is tapped, it queries the song
 * database for songs in that key and opens SelectedKeyActivity with them. The fragment casts its
 * activity to MainActivity, so it only works when hosted there.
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
import com.zallatix.backtrackit.adapters.KeysListAdapter;
import com.zallatix.backtrackit.objects.Key;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.List;

public class KeysFragment extends Fragment implements KeysListAdapter.KeyClickListener {

    KeysListAdapter keysListAdapter;
    public KeysFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_key_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GridView listview = getActivity().findViewById(R.id.gridView);

        ArrayList<Key> keys = ((MainActivity) getActivity()).getKeys();
        // With no keys, no adapter is set and the grid stays empty.
        if(keys != null && !keys.isEmpty()) {
            keysListAdapter = new KeysListAdapter(getContext(), R.layout.key_layout, ((MainActivity) getActivity()).getKeys(), this);
            listview.setAdapter(keysListAdapter);
        }
    }

    @Override
    public void onKeyClicked(Key key) {
        try {
            // Matches the stored "key" column exactly against the key's name. Any query failure
            // ends up in the catch below, where it is only printed.
            List<SongFile> songs = BacktrackitApp.getSongDao().queryBuilder().where().eq("key", key.getName()).query();
            if(songs == null || songs.isEmpty()) {
                Utils.makeToast(getContext(),"No songs in key of " + key.getName() + ".");
            } else {
                Intent intent = new Intent(getActivity(), SelectedKeyActivity.class);
                Bundle b = new Bundle();
                // The result is copied into an ArrayList because putParcelableArrayList takes that
                // type. The songs go under "list" and the key name under "key" for the opened
                // activity.
                b.putParcelableArrayList("list", new ArrayList<>(songs));
                b.putString("key", key.getName());
                intent.putExtras(b);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
