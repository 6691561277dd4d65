/*
 * Lists the interactive drum tracks of one genre, received as the "genre" intent extra. An
 * InteractiveDrumListPresenter loads them and calls back through the SongsListView methods, which
 * toggle the progress bar, install or update a TrackListAdapter, or show a message. Clicking a
 * track opens a DrumTrackBottomSheet, and the sheet's delete callback asks for confirmation. A
 * long click opens DrummerActivity, starts a download or opens the purchase flow. EventBus
 * download and purchase events refresh the list on the main thread, while the search view and a
 * menu toggle filter the adapter.
 */
package com.zallatix.backtrackit.activities.drummer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BasePreviewActivity;
import app.drummer.tempo.DeleteTrackClickListener;
import app.drummer.tempo.DismissClickListener;
import app.drummer.tempo.DrumTrackBottomSheet;
import app.drummer.tempo.InteractiveDrumListPresenter;
import app.drummer.tempo.PromoClickListener;
import app.drummer.tempo.ResultRunnable;
import app.ui.TrackListAdapter;
import app.download.DownloadStatus;
import app.cache.SongsListView;
import app.intent.PlaceholderHolder;
import app.ui.holder.StringFilter;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import app.analytics.Analytics;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the search listener and the bottom sheet's delete callback, so all
 * three reach this one instance.
 */
public class InteractiveDrumTracksListActivity extends BasePreviewActivity implements SongsListView, SearchView.OnQueryTextListener, DrumTrackBottomSheet.OnTrackDeleteListener {

    public RecyclerView tracksRecyclerView;
    public ProgressBar progressBar;
    public TextView messageView;
    public InteractiveDrumGenre genre;
    public TrackListAdapter tracksAdapter;
    public InteractiveDrumListPresenter presenter;
    /**
     * True while the list is limited to downloaded tracks. It also picks the menu label: show_all
     * when true, show_downloaded when false.
     */
    public boolean showingDownloaded;
    public AlertDialog deleteDialog2;
    public TextView promoView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 888 returning result 678 runs ResultRunnable; any other result is ignored
        // here.
        if (requestCode == 888) {
            if (resultCode == 678) {
                runOnUiThread(new ResultRunnable(this));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePurchaseEvent(PlaceholderHolder event) {
        // Any PlaceholderHolder event runs the same ResultRunnable as the 888 result. The
        // subscriber already runs on the main thread, so runOnUiThread executes it at once.
        runOnUiThread(new ResultRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interactive_drum_track_list);
        super.onCreate(savedInstanceState);

        this.progressBar = findViewById(R.id.progressbar);
        this.messageView = findViewById(R.id.tv_msg);
        this.tracksRecyclerView = findViewById(R.id.recycler_view_tracks);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.tracksRecyclerView.setLayoutManager(llm);
        DividerItemDecoration did = new DividerItemDecoration(this.tracksRecyclerView.getContext(), llm.getOrientation());
        this.tracksRecyclerView.addItemDecoration(did);
        this.tracksRecyclerView.setHasFixedSize(true);
        promoView = findViewById(R.id.tv_promo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.genre = getIntent().getParcelableExtra("genre");
        // The genre name titles the action bar along with the up arrow; failures there are
        // ignored.
        try {
            getSupportActionBar().setTitle(genre.name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {}

        this.presenter = new InteractiveDrumListPresenter(BacktrackitApp.repository);
        // The view is attached before loadSongs so the presenter's callbacks have a target;
        // onDestroy detaches it again.
        this.presenter.songsView = this;
        this.presenter.loadSongs(genre);

        setupPromo();

        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("genreName", genre.name);
        Analytics.logEvent(this, "Open Interactive Drum Track List Page", eventParams);
    }

    public final void setupPromo() {
        // Paid users get no promo. Everyone else sees one of two texts picked at random, and a tap
        // on it goes to PromoClickListener.
        if (BacktrackitApp.get().isPaidUser()) {
            promoView.setVisibility(View.GONE);
            return;
        }
        Random rand = new Random();
        String[] promos = { "Unlock all Tracks", "All Drummers Access" };
        promoView.setText(promos[rand.nextInt(promos.length)]);
        promoView.setVisibility(View.VISIBLE);
        promoView.setOnClickListener(new PromoClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Detaching the view and disposing the presenter's pending work keeps late results
            // away from this destroyed activity; failures during cleanup are ignored.
            this.presenter.songsView = null;
            Disposable disposable = presenter.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
            if (this.tracksRecyclerView != null) {
                this.tracksRecyclerView.setAdapter(null);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
        } else if (item.getItemId() == R.id.menu_show_downloaded) {
            // Flips showingDownloaded, passes its negation to setDownloadedOnly and relabels the
            // item; before an adapter exists, nothing changes.
            if (this.tracksAdapter != null) {
                this.showingDownloaded = !this.showingDownloaded;
                this.tracksAdapter.setDownloadedOnly(this, !this.showingDownloaded);
                item.setTitle(getString(this.showingDownloaded ? R.string.show_all : R.string.show_downloaded));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDrumTrackClicked(InteractiveDrumTrack track) {
        // open details page
        try {
            // The track goes to the sheet under the "track" argument key. Container id 0 adds the
            // fragment without placing it in a layout view. Any exception is ignored.
            DrumTrackBottomSheet sheet = new DrumTrackBottomSheet();
            Bundle args = new Bundle();
            args.putParcelable("track", track);
            sheet.setArguments(args);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(0, sheet, null);
            ft.commit();
        } catch (Exception ignored) {}
    }

    @Override
    public void onDrumTrackLongClicked(InteractiveDrumTrack track) {
        // There are three outcomes. An enabled, downloaded track opens DrummerActivity with the
        // "track" extra it reads. An enabled track not yet downloaded starts its download. A
        // locked track opens purchase with the "Interactive Drums Play" label.
        boolean unlocked = track.isEnabled;
        if (unlocked) {
            if(track.isTrackDownloaded(getFilesDir())) {
                Intent intent = new Intent(this, DrummerActivity.class);
                intent.putExtra("track", track);
                startActivity(intent);
            } else {
                startDownload(track);
            }
        } else {
            openPurchase("Interactive Drums Play");
        }
    }

    @Override
    public int getAnimationDuration() {
        return 400;
    }

    @Override
    public void showLoading(boolean loading) {
        this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void appendItems(ArrayList<StringFilter> items, int total) {
        // A null or empty result hides the list, shows the no-songs message and clears the
        // subtitle. Otherwise a new adapter replaces any earlier one.
        showLoading(false);
        if (items == null || items.isEmpty()) {
            this.tracksRecyclerView.setVisibility(View.GONE);
            this.messageView.setText(getString(R.string.no_songs_message));
            this.messageView.setVisibility(View.VISIBLE);
            try {
                getSupportActionBar().setSubtitle("");
            } catch (Exception ignored) {}
            return;
        }
        this.tracksRecyclerView.setVisibility(View.VISIBLE);
        this.tracksAdapter = new TrackListAdapter(items, this);
        this.tracksRecyclerView.setAdapter(this.tracksAdapter);
    }

    @Override
    public void insertItems(ArrayList<StringFilter> items, int total) {
        showLoading(false);
        // Items that arrive before appendItems has created an adapter are dropped.
        if (this.tracksAdapter != null) {
            this.tracksAdapter.updateItems(this, items, false);
        }
    }

    @Override
    public void showError(int errorMsg) {
        // Only the message is shown; the list keeps whatever visibility it had.
        this.messageView.setText(getString(errorMsg));
        this.messageView.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Change and submit filter the same way, and a query that arrives before the adapter
        // exists is ignored. Returning true marks the event handled.
        if (this.tracksAdapter != null) {
            this.tracksAdapter.applyFilter(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (this.tracksAdapter != null) {
            this.tracksAdapter.applyFilter(query);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebinds all rows on return, so state that changed while the activity was stopped is
        // redrawn.
        if (this.tracksAdapter != null) {
            this.tracksAdapter.notifyDataSetChanged();
        }
    }

    // handle downloads
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadEvent(DownloadStatus status) {
        int code = status.code;
        // Only status codes 10, 11 and 12 rebind the list. Other codes are ignored, as is any
        // event that arrives before the adapter exists.
        if (code == 10 || code == 12 || code == 11)
            if (this.tracksAdapter != null) tracksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTrackDeleted(InteractiveDrumTrack track) {
        // A new dialog is built for each request and stored in deleteDialog2, replacing the
        // previous one. The message includes the track name, the delete button hands the track to
        // DeleteTrackClickListener, and cancel goes to DismissClickListener. Unlike the drummer's
        // error dialog, this one can be cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        builder.setView(rootView);
        ((TextView)rootView.findViewById(R.id.tv_dialog_title)).setText(getString(R.string.delete));
        ((TextView)rootView.findViewById(R.id.tv_dialog_message)).setText(getString(R.string.delete_confirmation_message, track.name));
        final Button yesBtn = rootView.findViewById(R.id.bt_ok);
        yesBtn.setText(getString(R.string.delete));
        yesBtn.setOnClickListener(new DeleteTrackClickListener(this, track));
        final Button noBtn = rootView.findViewById(R.id.bt_cancel);
        noBtn.setText(getString(R.string.cancel));
        noBtn.setOnClickListener(new DismissClickListener(this));

        deleteDialog2 = builder.create();
        deleteDialog2.setCancelable(true);
        try {
            if (deleteDialog2 != null && !deleteDialog2.isShowing()) {
                deleteDialog2.show();
            }
        } catch (Exception ignored) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btrack_list, menu);
        // When the search view is absent, search wiring is skipped. The downloaded toggle label is
        // still synced to showingDownloaded, so a recreated menu keeps the current state.
        SearchView sv = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        if (sv != null) {
            sv.setMaxWidth(2129960);
            sv.setOnQueryTextListener(this);
            sv.setQueryHint(getString(R.string.search_interactive_drum_track));
        }
        menu.findItem(R.id.menu_show_downloaded).setTitle(getString(showingDownloaded ? R.string.show_all : R.string.show_downloaded));
        return true;
    }
}
