/*
 * Lists all playlists that LoadPlaylistsTask loads off the main thread, in a searchable
 * TrackListAdapter, with the toolbar subtitle showing the count. The floating button opens a name
 * dialog whose Create button hands the text field to CreatePlaylistClickListener. Tapping a
 * playlist opens PlaylistActivity, and a long press opens PlaylistOptionsSheet. PlaylistMessage
 * events handled on the main thread either refresh the adapter or remove one playlist from it.
 * onCreate also requests an interstitial ad, with this activity as the listener that shows and
 * hides loadingAdView.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Playlist;

import app.billing.ToastHelper;
import app.ui.TrackListAdapter;
import app.ads.InterstitialAdLoader;
import app.db.LoadPlaylistsTask;
import app.events.PlaylistMessage;
import app.listeners.BaseListActivity;
import app.listeners.CreatePlaylistClickListener;
import app.listeners.DismissDialogClickListener2;
import app.parser.table.PlaylistOptionsSheet;
import app.ui.holder.StringFilter;
import app.analytics.Analytics;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistsActivity extends BaseListActivity implements TrackListAdapter.TrackListListener,
        SearchView.OnQueryTextListener, InterstitialAdLoader.InterstitialAdLoadListener {

    public static final int REQUEST_UNUSED = 0;

    public RecyclerView recyclerView; // Declaring RecyclerView
    public ProgressBar progressBar;
    public TextView emptyMessageView;
    /**
     * Holds the create dialog. The OK and cancel listeners are given only the activity and the
     * text field, so this public field is how they can reach the dialog.
     */
    public AlertDialog dialog;
    /**
     * Null until a load returns at least one playlist. The search and event handlers read it.
     */
    public TrackListAdapter adapter;
    public View loadingAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_playlists);
        super.onCreate(savedInstanceState);

        Log.d("PlaylistsActivity: ", "onCreate");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        loadingAdView = findViewById(R.id.loadingAdView);

        recyclerView = findViewById(R.id.recyclerview_playlists);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // The divider takes its orientation from the layout manager, so the two stay in step.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);

        progressBar = findViewById(R.id.loading);
        emptyMessageView = (TextView) findViewById(R.id.tv_msg);

        loadPlaylists();

        FloatingActionButton createButton = findViewById(R.id.bt_add_playlist);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaylistsActivity activity = PlaylistsActivity.this;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();

                View v = inflater.inflate(R.layout.custom_input_dialog, null);
                builder.setView(v);

                TextView titleView = v.findViewById(R.id.tv_dialog_title);
                titleView.setText("Create Playlist");

                final EditText editText = v.findViewById(R.id.edit1);
                editText.setHint("Playlist name");

                Button okButton = v.findViewById(R.id.bt_ok);
                okButton.setText("Create");
                // The listener gets the EditText itself and reads the name only when Create is
                // pressed.
                okButton.setOnClickListener(new CreatePlaylistClickListener(activity, editText));

                Button cancelButton = v.findViewById(R.id.bt_cancel);
                cancelButton.setOnClickListener(new DismissDialogClickListener2(activity));

                activity.dialog = builder.create();
                try {
                    // The soft input mode is set before show so the keyboard opens with the
                    // dialog. A failure here is only logged, and the dialog still shows.
                    Window window = activity.dialog.getWindow();
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                } catch (Exception e) {
                    Log.w("Playlists", "error showing keyboard e=" + e);
                }
                activity.dialog.show();
            }
        });

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Playlists");
        } catch (Exception e) {
        }

        // This activity is passed as the load listener, so showLoadingAd, hideLoadingAd and
        // onAdLoadFailed drive the loadingAdView overlay.
        InterstitialAdLoader.getInstance(this).loadInterstitial(this, this, "Playlists");

        Analytics.logEvent(this, "Open Playlists");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            searchView.setMaxWidth(2129960);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    // Before a non-empty load has created the adapter, typing filters nothing.
                    if (adapter != null) {
                        adapter.applyFilter(query);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });
        }
        return true;
    }

    /**
     * These activity-level handlers filter and return true. The menu's SearchView uses the inner
     * listener instead, whose onQueryTextSubmit does not filter.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (adapter != null) {
            adapter.applyFilter(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        if (adapter != null) {
            adapter.applyFilter(newText);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadPlaylists() {
        setProgressVisible(true);

        Single.fromCallable(new LoadPlaylistsTask(BacktrackitApp.database)).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object o) {
                // The task result must be an ArrayList of Playlist, or this cast throws inside
                // onSuccess.
                ArrayList<Playlist> loadedPlaylists = (ArrayList<Playlist>) o;
                setProgressVisible(false);
                int playlistCount = loadedPlaylists.size();
                List<StringFilter> playlists = new ArrayList<>();
                playlists.addAll(loadedPlaylists);

                setProgressVisible(false);

                // A non-empty result replaces the adapter and shows the count. An empty one hides
                // the list, shows the empty-playlists text and clears the subtitle, but leaves any
                // earlier adapter in the field.
                if (!playlists.isEmpty()) {
                    adapter = new TrackListAdapter(playlists, PlaylistsActivity.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    if (playlistCount > 0) {
                        emptyMessageView.setVisibility(View.GONE);
                    }
                    updatePlaylistCount(playlistCount);
                } else {
                    updatePlaylistCount(0);
                    recyclerView.setVisibility(View.GONE);
                    emptyMessageView.setText(getString(R.string.empty_playlists));
                    emptyMessageView.setVisibility(View.VISIBLE);
                    setProgressVisible(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the previous list, subtitle and empty message stay as they were.
                setProgressVisible(false);
            }
        });
    }

    public final void updatePlaylistCount(int count) {
        // Examples: 0 gives an empty subtitle, 1 gives "1 playlist" and 4 gives "4 playlists".
        if (count == 0) {
            getSupportActionBar().setSubtitle("");
        } else if (count == 1) {
            getSupportActionBar().setSubtitle("1 playlist");
        } else {
            getSupportActionBar().setSubtitle(count + " playlists");
        }
    }

    @Override
    public void onPlaylistSelected(Playlist playlist) {
        Intent intent = new Intent(this, PlaylistActivity.class);
        // The playlist goes in under the "playlist" key, which PlaylistActivity reads in onCreate.
        intent.putExtra("playlist", playlist);
        startActivity(intent);
    }

    @Override
    public void onPlaylistLongClicked(Playlist playlist) {
        PlaylistOptionsSheet fragment = new PlaylistOptionsSheet();
        Bundle args = new Bundle();
        // The sheet receives the playlist under the same "playlist" key, and "playlistdialog" is
        // the fragment tag.
        args.putParcelable("playlist", playlist);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "playlistdialog");
    }

    @Override
    public void showLoadingAd() {
        loadingAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed() {
        loadingAdView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingAd() {
        loadingAdView.setVisibility(View.GONE);
    }

    public final void setProgressVisible(boolean isLoading) {
        try {
            // Exceptions, such as a call before progressBar is found, are swallowed so loading
            // callbacks cannot crash the screen.
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * With ThreadMode.MAIN the event is delivered on the UI thread, where the adapter and views
     * may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlaylistEvent(final PlaylistMessage playlistMessage) {
        int type = playlistMessage.type;
        // For type 71, autoStart set means the adapter redraws its rows, and unset means an error
        // toast.
        if (type == 71) {
            if (playlistMessage.autoStart) {
                adapter.notifyDataSetChanged();
            } else {
                ToastHelper.postMessage(this, getString(R.string.error_message), Toast.LENGTH_SHORT);
            }
        } else if (type == 72) {
            Playlist pl = playlistMessage.playlist;
            if (pl != null) {
                // Drop the removed playlist from both adapter lists
                TrackListAdapter adapter = this.adapter;
                // The loop stops right after the first removal, so the iterator over visibleItems never
                // advances past a change.
                for (StringFilter item : adapter.visibleItems) {
                    // Entries are matched by mId rather than by object, so the event's Playlist
                    // does not have to be the same instance that is in the list.
                    if (item instanceof Playlist && pl.mId == ((Playlist) item).mId) {
                        adapter.items.remove(item);
                        adapter.visibleItems.remove(item);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                // The count is read after the removal, so removing the last playlist shows the
                // empty message and clears the subtitle.
                int playlistCount = this.adapter.getItemCount();
                if (playlistCount == 0) {
                    emptyMessageView.setVisibility(View.VISIBLE);
                }
                updatePlaylistCount(playlistCount);
            } else {
                ToastHelper.postMessage(this, getString(R.string.error_message), Toast.LENGTH_SHORT);
            }
        }
    }
}
