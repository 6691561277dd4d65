/*
 * Shows the backing tracks of one genre, read from the "genre" intent extra, in a grid with
 * search, a downloaded-only toggle and an upsell banner. onCreate builds the views and a
 * MainPresenter with this activity as its view, then asks it to load the genre. appendItems
 * replaces the adapter or shows an empty state, and insertItems adds to the existing adapter. The
 * genre id "favoriteTracks" changes the empty message, hides the promo and triggers reloads after
 * a track is unfavorited. EventBus events, activity results and the menu refresh or filter the
 * adapter; onDestroy detaches the presenter and disposes its subscription.
 */
package com.zallatix.backtrackit.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.SongFile;

import app.analytics.Analytics;
import app.billing.AppDatabase;
import app.cache.BTracksPromoClickListener;
import app.cache.ClearAdapterRunnable;
import app.cache.ExploreClickListener;
import app.cache.MainPresenter;
import app.cache.SongsListView;
import app.db.UnfavoriteTrackTask;
import app.download.DownloadStatus;
import app.intent.PlaceholderHolder;
import app.listeners.BasePreviewActivity;
import app.parser.table.DisplayUtils;
import app.parser.table.SpacingItemDecoration;
import app.parser.table.TrackOptionsSheet;
import app.ui.holder.StringFilter;
import app.ui.TrackListAdapter;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTracksListActivity
    extends BasePreviewActivity
    implements SongsListView, SearchView.OnQueryTextListener, TrackOptionsSheet.TrackOptionsListener {

    /**
     * Shown only for an empty favorites list, where it opens the explore screen through
     * ExploreClickListener.
     */
    public TextView exploreButton;
    public TextView emptyMessageView;
    public ProgressBar progressBar;
    /**
     * Null until appendItems receives a non-empty list and again after onDestroy, so every caller
     * checks it first.
     */
    public TrackListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Set from the intent in onCreate; most methods read genre.id, so they need onCreate to have
     * run with a non-null extra.
     */
    public Genre genre;
    /**
     * Its view field points back at this activity; onDestroy clears it so the presenter no longer
     * holds the destroyed activity.
     */
    public MainPresenter tracksLoader;
    /**
     * Flipped by the downloaded-only menu item; it also picks that item's title between show_all
     * and show_downloaded.
     */
    public boolean showDownloadedOnly;
    public TextView promoView;

    /**
     * Hidden for paid users and on the favorites list; otherwise picks one of three messages at
     * random, so each call may show a different text.
     */
    public final void showPromo() {
        if (!BacktrackitApp.get().isPaidUser() && !"favoriteTracks".equals(this.genre.id)) {
            String[] messages = {"Unlock all Tracks", "Get Premium Tracks", "Want Unlimited Hours of Playing?"};
            Random rand = new Random();
            promoView.setText(messages[rand.nextInt(messages.length)]);
            promoView.setVisibility(View.VISIBLE);
            promoView.setOnClickListener(new BTracksPromoClickListener(this));
        } else {
            promoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTrackMenuClicked(BackingTrack song) {
        // The preview is stopped before navigating so it does not keep playing behind the track
        // screen.
        stopPreview();
        onGoToBackingTrack(song);
    }

    @Override
    public void addToPlaylist(SongFile song) {
        onAddToPlaylist(song);
    }

    @Override
    public void showError(int message) {
        // Only the message and spinner change; the list keeps its current visibility.
        emptyMessageView.setText(getString(message));
        emptyMessageView.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    @Override
    public void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void appendItems(ArrayList<StringFilter> songs, int totalPages) {
        showLoading(false);
        // A null list is treated the same as an empty one.
        if (songs == null || songs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            if ("favoriteTracks".equals(this.genre.id)) {
                emptyMessageView.setText(getString(R.string.no_btracks_message));
                exploreButton.setVisibility(View.VISIBLE);
                exploreButton.setOnClickListener(new ExploreClickListener(this));
            } else {
                emptyMessageView.setText(getString(R.string.no_songs_message));
                exploreButton.setVisibility(View.GONE);
            }
            emptyMessageView.setVisibility(View.VISIBLE);
            // getSupportActionBar() returns null when there is no action bar, and this catch keeps
            // that from crashing the empty state.
            try {
                getSupportActionBar().setSubtitle("");
            } catch (Exception e) {

            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // Each call builds a new adapter, replacing any earlier one along with its filter and
            // downloaded-only state.
            adapter = new TrackListAdapter(songs, this, null, null, this);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void insertItems(ArrayList<StringFilter> songs, int totalPages) {
        showLoading(false);
        // Added rows are dropped if no adapter exists yet, i.e. before appendItems has shown a
        // non-empty list.
        if (adapter != null) {
            adapter.updateItems(this, songs, true);
        }
    }

    @Override
    public int getAnimationDuration() {
        return 400;
    }

    @Override
    public void playPreview(BackingTrack song) {
        onMenuItemSelected(song);
    }

    @Override
    public void onTrackPlayClicked(BackingTrack track) {
        // The chosen track goes to the sheet under the "song" key; this activity implements
        // TrackOptionsListener for the sheet's callbacks.
        TrackOptionsSheet trackOptionsSheet = new TrackOptionsSheet();
        Bundle args = new Bundle();
        args.putParcelable("song", track);
        trackOptionsSheet.setArguments(args);
        trackOptionsSheet.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void addToFavorites(BackingTrack track) {
        // The save uses a copy, so the caller's instance keeps its isFavorite value; the write
        // runs on the calling thread.
        BackingTrack backingTrack = new BackingTrack(track);
        backingTrack.isFavorite = true;
        BacktrackitApp.database.saveBackingTrack(backingTrack);

        // Errors from analytics are swallowed so logging can never fail the favorite action, which
        // has already been saved.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("trackName", track.getTitle());
            Analytics.logEvent(this, "Add to Favorites Backing Track", params);
        } catch (Exception e) {

        }
    }

    @Override
    public void removeFromPlaylist(final BackingTrack track) {
        // The delete runs on the io scheduler and its result is delivered on the main thread;
        // errors are ignored.
        new SingleFromCallable<String>(new UnfavoriteTrackTask(BacktrackitApp.database, track))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(String s) {
                    // Only the favorites list is reloaded, because only there must the removed
                    // track disappear.
                    if ("favoriteTracks".equals(genre.id)) {
                        tracksLoader.loadSongs(genre);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePurchaseEvent(PlaceholderHolder event) {
        runOnUiThread(new ClearAdapterRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadEvent(DownloadStatus event) {
        // Status codes 10, 11 and 12 redraw every row; other codes are ignored.
        if (event.code == 10 ||
            event.code == 12 ||
            event.code == 11) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 999 and 888 are handled here; any other result falls through
        // untouched.
        if (requestCode == 999 || requestCode == 888) {
            // Result 234 on the favorites list reloads the whole list; any other result redraws
            // the rows and recomputes the promo, which rereads the paid status.
            if (resultCode == 234 && "favoriteTracks".equals(this.genre.id)) {
                tracksLoader.loadSongs(this.genre);
            } else {
                if (adapter != null) {
                    try {
                        adapter.notifyDataSetChanged();
                        showPromo();
                    } catch (Exception e) {}
                }
            }

            // Checked on its own, so 678 also runs after the redraw branch above.
            if (resultCode == 678) {
                runOnUiThread(new ClearAdapterRunnable(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_backing_track_list);
        super.onCreate(savedInstanceState);
        progressBar = findViewById(R.id.progressbar);
        emptyMessageView = findViewById(R.id.tv_msg);
        exploreButton = findViewById(R.id.tv_explore);
        recyclerView = findViewById(R.id.recycler_view_tracks);

        // The grid width is read from DisplayUtils.spanCount, which getSpanSize below also uses
        // for full-row items.
        int spanCount = DisplayUtils.spanCount;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);

        // View type 21 takes a full row, other items take a single span
        gridLayoutManager
            .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                // With spanCount 3, a row of type 21 fills all 3 cells and any other row fills 1,
                // so three of them share a row.
                public int getSpanSize(int position) {

                    if (adapter.getItemViewType(position) != 21) {
                        return 1;
                    }

                    return DisplayUtils.spanCount;
                }
            });

        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        promoView = findViewById(R.id.tv_promo);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The extra is read as a parcelable Genre; startForGenre writes it under the same "genre"
        // key.
        this.genre = getIntent().getParcelableExtra("genre");

        try {
            // Key genres get their note name localized for BacktrackitApp.noteLanguage; the catch
            // also covers a missing action bar or genre.
            String title = this.genre.isKey ? AppDatabase.localizeNote(this.genre.name, BacktrackitApp.noteLanguage) : this.genre.name;
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }

        this.tracksLoader = new MainPresenter(BacktrackitApp.repository);
        // The view is attached before loadSongs so the presenter has this activity to report to.
        this.tracksLoader.view = this;

        tracksLoader.loadSongs(this.genre);

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("genreName", this.genre.getName());
            Analytics.logEvent(this, "Open Backing Track List Page", params);
        } catch (Exception e) {

        }

        // Runs last because it needs promoView and genre, which are both set above.
        showPromo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The presenter is detached and its subscription disposed so a late result cannot
            // touch the views of a destroyed activity.
            this.tracksLoader.view = null;

            if (tracksLoader.disposable != null) {
                tracksLoader.disposable.dispose();
            }

            this.adapter = null;
            if (this.recyclerView != null) {
                // Detaching the adapter releases the RecyclerView's reference to it.
                this.recyclerView.setAdapter(null);
            }
        } catch (Exception e) {

        }
    }

    public void playTrack(BackingTrack backingTrack) {
        // Does nothing for tracks that cannot be accessed; a downloaded track opens the instrument
        // choice with the presenter's full track list, and any other starts a download.
        if (backingTrack.canBeAccessed()) {
            if (backingTrack.isBackingTrackDownloaded(getFilesDir())) {
                this.showInstrumentChoice(backingTrack, this.tracksLoader.backingTracks);
            } else {
                this.startDownload(backingTrack);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit and each keystroke both apply the same filter; returning true marks the query as
        // handled.
        if(adapter != null) {
            adapter.applyFilter(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(adapter !=  null) {
            adapter.applyFilter(newText);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btrack_list, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);

        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // The search field gets a large maximum width in place of the platform default.
            searchView.setMaxWidth(2129960);
            searchView.setOnQueryTextListener(this);
            searchView.setQueryHint(getString(R.string.search_backing_track));
        }
        MenuItem menuItem = menu.findItem(R.id.menu_show_downloaded);
        // The title is set from the current flag, so a recreated menu shows the matching label.
        menuItem.setTitle(getString(showDownloadedOnly ? R.string.show_all : R.string.show_downloaded));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_show_downloaded) {
            // The flag and title change only when an adapter exists, so the toggle does nothing
            // before a list has loaded.
            if (adapter != null) {
                this.showDownloadedOnly = !this.showDownloadedOnly;
                adapter.setDownloadedOnly(this, !this.showDownloadedOnly);
                item.setTitle(getString(this.showDownloadedOnly ? R.string.show_all : R.string.show_downloaded));
            }
        }

        // Every item, including the two handled above, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The promo button opens the purchase screen; from names where it was tapped.
     */
    public void onPromoClick(String from) {
        openPurchase(from);
    }

    /**
     * Starts the list with request code 2348 so the caller's onActivityResult can tell its result
     * apart; the genre travels as the "genre" extra read in onCreate.
     */
    public static void startForGenre(Activity context, Genre genre) {
        Intent intent = new Intent(context, BTracksListActivity.class);
        intent.putExtra("genre", genre);
        context.startActivityForResult(intent, 2348);
    }
}
