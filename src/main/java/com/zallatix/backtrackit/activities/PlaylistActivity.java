/*
 * Shows the songs of one playlist passed in the launching intent under "playlist". loadSongs
 * fetches them off the main thread with LoadPlaylistSongsTask and puts them into a
 * TrackListAdapter with a drag helper. The loaded list lives in tracks: the menu actions, the
 * shuffle button and the long-click handler all read it, and groupByTempo reorders it in place.
 * Grouping swaps in an adapter of section headers and grouped rows. Reorder mode flips each
 * track's inEditMode; if setItems has supplied originalList, the check item saves it, otherwise it
 * just leaves edit mode. Both playback paths go through copyDownloadableTracks and PlaylistManager
 * before SongInfoActivity opens.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.ui.TrackListAdapter;
import app.ui.touch.DragItemTouchCallback;
import app.ui.touch.DragStartListener;
import app.ui.touch.ItemListView;
import app.db.LoadPlaylistSongsTask;
import app.db.RemoveSongFromPlaylistTask;
import app.db.RemoveSongsFromPlaylistTask;
import app.events.PlaylistManager;
import app.music.items.SectionHeader;
import app.listeners.BacktrackitBaseActivity;
import app.listeners.PlaylistSaveObserver;
import app.ui.holder.StringFilter;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistActivity extends BacktrackitBaseActivity implements TrackListAdapter.TrackListListener, DragStartListener,
        ItemListView {

    /**
     * Start position passed to SongInfoActivity after a shuffle, and the row groupByTempo inspects
     * for a known tempo.
     */
    public static final int INITIAL_INDEX = 0;

    public FloatingActionButton addSongsButton;
    public FloatingActionButton shuffleButton;
    public ProgressBar loadingBar;
    public TextView emptyMessageView;
    public RecyclerView recyclerView; // Declaring RecyclerView
    public TrackListAdapter adapter;
    public Playlist playlist;
    /**
     * Stays null until the first load succeeds. The menu and shuffle handlers do nothing with it
     * while it is null.
     */
    public ArrayList<SongFile> tracks = null;
    /**
     * Set only through setItems and held as the same reference; while non-null, the check item
     * saves the playlist instead of only clearing edit flags.
     */
    public List<StringFilter> originalList = null;
    public MenuItem reorderItem, searchItem, checkItem, groupTempoItem;
    public ItemTouchHelper touchHelper;

    /**
     * Tempo buckets keyed by bpm rounded down to tens, with key 0 for the Unknown bucket.
     * groupByTempo rebuilds the map each time, and onSongFileLongClicked reads it to queue only
     * the pressed row's bucket.
     */
    public Map<Integer, ArrayList<SongFile>> groupedTracks;
    /**
     * Stays set across reloads, so when it is true loadSongs regroups the fresh list instead of
     * building the flat adapter.
     */
    public boolean groupedByTempo = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the base activity's onCreate already
        // finds these views in place.
        setContentView(R.layout.activity_playlist);

        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        emptyMessageView = findViewById(R.id.tv_msg);
        recyclerView = findViewById(R.id.recycler_view);
        loadingBar = findViewById(R.id.loading);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                playlist = bundle.getParcelable("playlist");
                getSupportActionBar().setTitle(playlist.title);
                loadSongs();
            } else {
                findViewById(R.id.tv_msg).setVisibility(View.VISIBLE);
            }
        }

        addSongsButton = findViewById(R.id.bt_add_songs);
        addSongsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlaylistActivity.this, SelectSongsActivity.class);
                intent.putExtra("playlist", playlist);
                // Request code 77 is matched in onActivityResult, which restarts this screen so
                // the added songs are loaded.
                startActivityForResult(intent, 77);
            }
        });

        shuffleButton = findViewById(R.id.bt_shuffle);
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If tracks exist but copyDownloadableTracks drops them all, for example backing
                // tracks that are not downloaded, the code falls through to the same toast as an
                // empty playlist.
                if (tracks != null && !tracks.isEmpty()) {
                    List<SongFile> songFiles = copyDownloadableTracks(tracks);
                    if (!songFiles.isEmpty()) {
                        Collections.shuffle(songFiles);
                        // The shuffled copy becomes the playback queue, keyed by the playlist id,
                        // and index 0 starts its first song.
                        PlaylistManager.getInstance(PlaylistActivity.this).setPlaylist(songFiles, String.valueOf(playlist.mId),
                                "Playlist: " + playlist.title);
                        Intent intent = new Intent(PlaylistActivity.this, SongInfoActivity.class);
                        intent.putExtra("index", INITIAL_INDEX);
                        startActivity(intent);
                        return;
                    }
                }
                ToastHelper.postMessage(PlaylistActivity.this, "No songs are available to play", Toast.LENGTH_SHORT);
            }
        });

        try {
            // Exceptions here, such as a null action bar, are swallowed so the screen still opens.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playlist, menu);
        // The items are kept in fields because groupByTempo, ungroupTempo and setEditMode change
        // their visibility and titles, so those methods need this menu to exist first.
        searchItem = menu.findItem(R.id.menu_search);
        reorderItem = menu.findItem(R.id.menu_reorder);
        checkItem = menu.findItem(R.id.menu_check);
        groupTempoItem = menu.findItem(R.id.menu_group_tempo);
        SearchView searchView = (SearchView) searchItem.getActionView();

        if (searchView != null) {
            searchView.setMaxWidth(2129960);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    try {
                        if (adapter != null) {
                            // Each keystroke refilters whichever adapter is current. Errors are
                            // swallowed, and returning false leaves the SearchView's default
                            // handling in place.
                            adapter.applyFilter(query);
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String newText) {
                    return false;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (tracks == null) {
            // Nothing has loaded yet, so the list items below have no tracks to work on.
        } else if (id == R.id.menu_check) {
            setEditMode(false);

            if (originalList != null) {
                // Observed on the main thread. The task unlinks the loaded tracks (order does not
                // matter there); PlaylistSaveObserver then re-adds originalList in its new order.
                Single.fromCallable(new RemoveSongsFromPlaylistTask(BacktrackitApp.database, tracks, playlist)).observeOn(AndroidSchedulers.mainThread()).
                        subscribeOn(Schedulers.io()).subscribe(new PlaylistSaveObserver(PlaylistActivity.this));
            } else {
                // With no captured order there is nothing to save, so the rows simply leave their
                // editable form.
                for (SongFile track : tracks) {
                    track.inEditMode = false;
                }
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.menu_reorder) {
            // Each track is flagged so the adapter draws it in its editable form. setEditMode then
            // hides search, grouping and both buttons, leaving the check item as the only way out.
            for (SongFile track : tracks) {
                track.inEditMode = true;
            }
            adapter.notifyDataSetChanged();
            setEditMode(true);
        } else if (id == R.id.menu_group_tempo) {
            // groupByTempo can fall back to ungroupTempo on its own when no track has a tempo.
            if (groupedByTempo) {
                ungroupTempo();
            } else {
                groupByTempo();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadSongs() {
        // The spinner stays visible until onSuccess or onError hides it.
        setLoading(true);
        Single.fromCallable(new LoadPlaylistSongsTask(BacktrackitApp.database, playlist)).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object o) {
                // The task result must be an ArrayList of SongFile, or this cast throws inside
                // onSuccess.
                ArrayList<SongFile> songs = (ArrayList<SongFile>) o;
                tracks = songs;
                setLoading(false);

                if (groupedByTempo) {
                    groupByTempo();
                } else {
                    setLoading(false);

                    if (tracks != null) {
                        if (tracks.isEmpty()) {
                            emptyMessageView.setVisibility(View.VISIBLE);
                        } else {
                            emptyMessageView.setVisibility(View.GONE);
                        }
                        int songCount = tracks.size();
                        try {
                            // Examples: 0 songs gives an empty subtitle, 1 gives "1 track" and 7
                            // gives "7 tracks".
                            getSupportActionBar().setSubtitle(songCount == 0 ? "" : (songCount == 1 ? "1 track" : songCount + " tracks"));
                        } catch (Exception e) {
                        }

                        // The adapter gets its own list, so structural changes it makes leave
                        // tracks as it is.
                        List<StringFilter> list = new ArrayList<>();
                        list.addAll(tracks);

                        adapter = new TrackListAdapter(list, PlaylistActivity.this, PlaylistActivity.this, PlaylistActivity.this, null);
                        adapter.showDurations = false;
                        adapter.showPlayButtons = false;

                        // This is the only place the layout manager is set; the grouped adapters
                        // from setTrackAdapter reuse it.
                        LinearLayoutManager llm = new LinearLayoutManager(PlaylistActivity.this);
                        recyclerView.setLayoutManager(llm);

                        // The drag callback and touch helper are bound to this adapter instance.
                        // setTrackAdapter rebinds them when it replaces the adapter.
                        ItemTouchHelper.Callback _ithCallback = new DragItemTouchCallback(adapter, false);
                        touchHelper = new ItemTouchHelper(_ithCallback);
                        touchHelper.attachToRecyclerView(recyclerView);

                        recyclerView.setAdapter(adapter);
                    } else {
                        emptyMessageView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure tracks keeps its old value, which is null after a failed first load,
                // and no adapter is built.
                setLoading(false);
            }
        });
    }

    public final void groupByTempo() {
        groupedTracks = new HashMap<>();
        groupedByTempo = true;
        groupTempoItem.setTitle("Ungroup");
        searchItem.setVisible(false);
        reorderItem.setVisible(false);
        addSongsButton.hide();
        shuffleButton.hide();
        // Known tempos sort ascending and any bpm of 0 or below moves to the end. Collections.sort
        // is stable, so tracks with unknown tempo keep their relative order: [0, 128, 95, -1]
        // becomes [95, 128, 0, -1]. The sort changes tracks itself, so after ungrouping the flat
        // list stays in tempo order until the next load.
        Collections.sort(tracks, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                int t1 = ((SongFile) o1).bpm;
                int t2 = ((SongFile) o2).bpm;
                if (t1 > 0 && t2 > 0) {
                    return Integer.compare(t1, t2);
                } else if (t1 <= 0 && t2 <= 0) {
                    return 0;
                } else if (t1 <= 0) {
                    return 1;
                }
                return -1;
            }
        });

        // Unknown tempos sort last, so if the first row has no positive bpm, no track has one. An
        // empty list also takes the else branch.
        if (tracks.size() != 0 && tracks.get(INITIAL_INDEX).bpm > 0) {
            int t = -1;
            List<StringFilter> list = new ArrayList<>();
            for (int i = 0; i < tracks.size(); i++) {
                int t1 = tracks.get(i).bpm;
                // Integer division rounds a positive bpm down to its decade: 127 gives 120 and 95
                // gives 90, while 1 to 9 and 0 give 0.
                t1 = (t1 / 10) * 10;
                // A header is added whenever the decade changes from the previous row, and the
                // sort keeps each decade together. For bpms [95, 98, 127, 0] the rows become
                // "90s", 95, 98, "120s", 127, "Unknown", 0.
                if (t1 != 0 && t1 != t) {
                    groupedTracks.put(t1, new ArrayList<SongFile>());
                    // The second argument is 0 only for a header on the first row and -1 for every
                    // later one.
                    list.add(new SectionHeader(t1 + "s", i == 0 ? 0 : -1, -1, false));
                    t = t1;
                } else if (t1 == 0 && t1 != t) {
                    groupedTracks.put(t1, new ArrayList<SongFile>());
                    list.add(new SectionHeader(new SpannableString("Unknown"), -1, -1, false));
                    t = 0;
                }
                // Each row goes into its bucket and into the display list right after its header.
                groupedTracks.get(t1).add(tracks.get(i));
                list.add(tracks.get(i));
            }
            setTrackAdapter(list);
        } else {
            ToastHelper.postMessage(this, "Please scan the songs", Toast.LENGTH_SHORT);
            // Resets the flag, menu title and buttons so the screen matches the flat list again.
            ungroupTempo();
        }
    }

    public final void ungroupTempo() {
        groupedByTempo = false;
        groupTempoItem.setTitle("Group by Tempo");
        searchItem.setVisible(true);
        reorderItem.setVisible(true);
        addSongsButton.show();
        shuffleButton.show();
        setTrackAdapter(new ArrayList<StringFilter>(tracks));
    }

    /**
     * The adapter and touch helper are replaced. The layout manager from loadSongs stays as it
     * is.
     */
    public final void setTrackAdapter(List<StringFilter> list) {
        adapter = new TrackListAdapter(list, PlaylistActivity.this, PlaylistActivity.this, PlaylistActivity.this, null);
        adapter.showDurations = false;
        adapter.showPlayButtons = false;
        if (touchHelper != null) {
            // Detaching the old helper first stops it from handling drags on the same RecyclerView
            // as the new one.
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(new DragItemTouchCallback(adapter, false));
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public final void setEditMode(boolean mode) {
        // true hides search, reorder, grouping and both buttons and shows only the check item;
        // false reverses each of these.
        if (mode) {
            searchItem.setVisible(false);
            reorderItem.setVisible(false);
            groupTempoItem.setVisible(false);
            checkItem.setVisible(true);
            addSongsButton.hide();
            shuffleButton.hide();
        } else {
            searchItem.setVisible(true);
            reorderItem.setVisible(true);
            checkItem.setVisible(false);
            groupTempoItem.setVisible(true);
            addSongsButton.show();
            shuffleButton.show();
        }
    }

    /**
     * Builds a new list: ordinary song files pass through, and backing tracks are kept only if
     * downloaded and accessible. setPath changes the shared SongFile object, so the field tracks
     * also sees the downloaded path. The local name shadows that field.
     */
    public final List<SongFile> copyDownloadableTracks(List<SongFile> originalTracks) {
        List<SongFile> tracks = new ArrayList<>();
        for (int i = 0; i < originalTracks.size(); i++) {
            SongFile track = originalTracks.get(i);

            if (track instanceof BackingTrack) {
                BackingTrack backingTrack = (BackingTrack) track;
                if (!backingTrack.isBackingTrackDownloaded(getFilesDir()) || !backingTrack.canBeAccessed()) {
                    continue;
                }
                track.setPath(backingTrack.getDownloadedFilePath(getFilesDir()));
            }
            tracks.add(track);
        }
        return tracks;
    }

    @Override
    public void onSongFileSelected(SongFile songFile) {
        // The two flags that differ are true for ordinary song files and false for backing tracks.
        showSongDialog(songFile, playlist, !(songFile instanceof BackingTrack), !(songFile instanceof BackingTrack), true, false, true);
    }

    @Override
    public void onSongFileLongClicked(SongFile songfile) {
        try {
            // Backing tracks must be downloaded and accessible, while plain files only need their
            // path to exist on disk.
            if (songfile instanceof BackingTrack && (!((BackingTrack) songfile).isBackingTrackDownloaded(getFilesDir()) || !((BackingTrack) songfile).canBeAccessed())) {
                ToastHelper.postMessage(PlaylistActivity.this, "Sorry, please download or unlock this track", Toast.LENGTH_SHORT);
            } else if (songfile instanceof BackingTrack || new File(songfile.getPath()).exists()) {
                Intent intent = new Intent(this, SongInfoActivity.class);
                List<SongFile> tracks;
                if (groupedByTempo) {
                    // Grouped mode queues only the pressed track's bucket, using the same decade
                    // key as groupByTempo. The index is the track's position in the filtered copy,
                    // which is where SongInfoActivity starts.
                    tracks = copyDownloadableTracks(groupedTracks.get((songfile.bpm / 10) * 10));
                    intent.putExtra("index", tracks.indexOf(songfile));
                    PlaylistManager.getInstance(this).setPlaylist(tracks, String.valueOf(playlist.mId), "Playlist: " + playlist.title);
                } else {
                    tracks = copyDownloadableTracks(this.tracks);
                    intent.putExtra("index", tracks.indexOf(songfile));
                    PlaylistManager.getInstance(this).setPlaylist(tracks, String.valueOf(playlist.mId), "Playlist: " + playlist.title);
                }
                startActivity(intent);
            } else {
                ToastHelper.postMessage(this, "Sorry, the file does not exist anymore", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Any failure above, for example a null path passed to new File, ends in a generic
            // toast.
            e.printStackTrace();
            ToastHelper.postMessage(this, "Sorry, something went wrong", Toast.LENGTH_SHORT);
        }
    }

    public final void setLoading(boolean isLoading) {
        loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * The form PlaylistSaveObserver and PlaylistSavedObserver call.
     */
    public static void setLoadingVisible(PlaylistActivity activity, boolean isLoading) {
        activity.setLoading(isLoading);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Instead of reloading in place, a fresh instance is started with the same playlist and
        // loads the songs again, and this one finishes.
        if (requestCode == 77 && resultCode == RESULT_OK) {
            Intent intent = new Intent(PlaylistActivity.this, PlaylistActivity.class);
            intent.putExtra("playlist", playlist);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void setItems(List<StringFilter> items) {
        originalList = items;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper is whichever helper loadSongs or setTrackAdapter attached last.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onRemoveFromPlaylist(SongFile song, Playlist playlist) {
        setLoading(true);
        // The removal uses the activity's own playlist rather than the parameter. On success the
        // whole list reloads, and it regroups if tempo grouping is on.
        Single.fromCallable(new RemoveSongFromPlaylistTask(BacktrackitApp.database, song, this.playlist)).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object o) {
                Integer integer = (Integer) o;
                loadSongs();
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
            }
        });
    }
}
