/*
 * Lets the user pick songs from a list that is loaded off the main thread. onCreate finds the
 * views and shows the loading overlay. It then runs a LoadAllSongsTask on the io scheduler and
 * delivers the result on the main thread to a SelectSongsLoadCallback, which is given this
 * activity and can reach its public fields such as songAdapter and selectedSongs. The search view
 * from the options menu filters songAdapter once it has been assigned. updateSelectionTitle keeps
 * the subtitle and the done view in step with a selection count.
 */
package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import app.listeners.LoadAllSongsTask;
import app.listeners.SelectSongsButtonListener;
import app.listeners.SelectSongsLoadCallback;
import app.ui.SongListAdapter;

import java.util.HashSet;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SelectSongsActivity extends AppCompatActivity implements SongListAdapter.SongSelectionListener {

    /**
     * Passed to updateSelectionTitle in onCreate, so the screen opens with the "No Song Selected"
     * subtitle and the done view hidden.
     */
    public static final int initialCount = 0;

    // playlist passed in the intent, if present
    public Playlist playlist;

    // current selection of songs
    public HashSet<SongFile> selectedSongs = new HashSet<>();

    // list of songs
    public ListView songsListView;

    // view displaying a message
    public View messageView;

    // view used to finish selection
    public View doneView;

    // search item
    public MenuItem searchMenuItem;

    // adapter used for the songs list, also filtered when searching
    public SongListAdapter songAdapter;

    // simple loading view
    public View loadingView;

    /**
     * Does the same work as setLoadingState but takes the activity as a parameter. Calling it
     * before onCreate has assigned loadingView throws a NullPointerException.
     */
    public static void setLoadingVisibility(final SelectSongsActivity selectSongsActivity, boolean isVisible) {
        selectSongsActivity.loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_songs);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Any exception while reading the parcelable is swallowed, so playlist stays null, as it
        // does when the extra is absent.
        if (getIntent() != null) {
            try {
                playlist = getIntent().getParcelableExtra("playlist");
            } catch (Exception e) {
            }
        }

        // doneView must be assigned before updateSelectionTitle runs below, or that call skips
        // hiding it through its null check.
        doneView = findViewById(R.id.doneTextView);
        doneView.setOnClickListener(new SelectSongsButtonListener(this));

        messageView = findViewById(R.id.tv_message);
        loadingView = findViewById(R.id.loading);

        songsListView = findViewById(R.id.listview_songs);

        // The title setup is wrapped in a try so that a missing action bar cannot stop onCreate
        // before the loading overlay and the load are started.
        try {
            // set the action bar title
            getSupportActionBar().setTitle("Select Songs");

            updateSelectionTitle(initialCount);

            // Show back button in ActionBar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        // consume clicks on the loading view
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // start loading all of the songs
        setLoadingState(true);
        LoadAllSongsTask loadTask = new LoadAllSongsTask(this);
        // The Callable runs on an io thread (subscribeOn). observeOn hands its result to
        // SelectSongsLoadCallback on the main thread, where views can be touched.
        Single.fromCallable(loadTask)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SelectSongsLoadCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);

        searchMenuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        if (searchView != null) {
            searchView.setMaxWidth(2129960);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    // Text typed before songAdapter is assigned is ignored, and any exception from
                    // the filter is swallowed. Returning false lets the SearchView keep its
                    // default handling.
                    try {
                        if (songAdapter != null) {
                            songAdapter.songFilter.filter(s);
                            songAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false leaves the submit to the SearchView's default behaviour;
                    // filtering has already happened on each text change.
                    return false;
                }
            });
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, so control returns to whatever screen started it
        // rather than to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * For example, 0 gives "No Song Selected" and hides doneView, 1 gives "1 song", and 5 gives "5
     * songs" with doneView visible. Unlike onCreate, this method does not guard against a null
     * action bar.
     */
    public final void updateSelectionTitle(int selectedCount) {
        if (selectedCount == 0) {
            getSupportActionBar().setSubtitle("No Song Selected");
        } else if (selectedCount == 1) {
            getSupportActionBar().setSubtitle("1 song");
        } else {
            getSupportActionBar().setSubtitle(selectedCount + " songs");
        }

        if (doneView != null) {
            doneView.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles between VISIBLE and GONE, so a hidden overlay takes no layout space.
     */
    public final void setLoadingState(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

}
