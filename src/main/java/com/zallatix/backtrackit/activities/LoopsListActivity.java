/*
 * Shows the saved loops in a list, plays a loop when it is tapped, and offers delete and rename
 * from a long-press options sheet. onCreate hands this activity to a LoopsListPresenter as its
 * view before asking it to load the loops. Delete and rename run their database tasks on the io
 * scheduler and deliver the result on the main thread to observers that hold that same presenter.
 * The search box in the options menu filters loopsAdapter on every query change, but only once the
 * adapter has been set.
 */
package com.zallatix.backtrackit.activities;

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
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import app.billing.ToastHelper;
import app.ui.TrackListAdapter;
import app.db.DeleteLoopTask;
import app.db.RenameLoopTask;
import app.events.PlaylistManager;
import app.cache.LoopDeleteObserver;
import app.cache.LoopRenameObserver;
import app.cache.LoopsListPresenter;
import app.listeners.BaseListActivity;
import app.parser.table.LoopOptionsSheet;

import java.util.ArrayList;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.analytics.Analytics;

public class LoopsListActivity extends BaseListActivity
        implements TrackListAdapter.TrackListListener, LoopOptionsSheet.LoopOptionsListener {

    public static final int DEFAULT_POSITION = 0;
    public TrackListAdapter loopsAdapter;
    public ProgressBar loadingBar;
    public RecyclerView loopsRecyclerView;
    public AlertDialog dialog;
    public TextView messageView;

    public LoopsListPresenter loopsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so any view lookup in BaseListActivity.onCreate
        // finds these views.
        setContentView(R.layout.activity_loops_list);

        super.onCreate(savedInstanceState);

        loadingBar = findViewById(R.id.loading);
        messageView = findViewById(R.id.tv_msg);
        loopsRecyclerView = findViewById(R.id.recycler_view_loops);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null; the catch swallows that NullPointerException or any
        // other failure and leaves the default title.
        try {
            getSupportActionBar().setTitle(getString(R.string.loops));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        // The view is assigned before loadLoops, so the presenter has this activity to report back
        // to when loading finishes.
        loopsPresenter = new LoopsListPresenter();
        loopsPresenter.view = this;
        loopsPresenter.loadLoops();

        Analytics.logEvent(this, "Open Loops List Page");
    }

    /**
     * Plays the selected loop.
     */
    @Override
    public void onLoopSelected(final Loop selectedLoop) {
        try {
            // A backing track plays only when its file is downloaded under getFilesDir() and
            // canBeAccessed() is true; otherwise only a long toast appears.
            if (selectedLoop.songFile instanceof BackingTrack) {

                if (((BackingTrack) selectedLoop.songFile).isBackingTrackDownloaded(getFilesDir())
                        && ((BackingTrack) selectedLoop.songFile).canBeAccessed()) {
                    // A one-item list holding just this track is passed to playBackingTrack
                    // together with the loop.
                    ArrayList<BackingTrack> backingTracks = new ArrayList<>();
                    backingTracks.add((BackingTrack) selectedLoop.songFile);

                    playBackingTrack((BackingTrack) selectedLoop.songFile, backingTracks,
                            selectedLoop);
                } else {
                    ToastHelper.postMessage(this,
                            getString(R.string.loop_play_error_btrack), Toast.LENGTH_LONG);
                }
            } else {
                // For other song files, the song alone is set as the playlist first, then the
                // service is asked to play from selectedLoop.start to selectedLoop.end, with
                // isByBeat and 0 passed through.
                ArrayList<SongFile> playlist = new ArrayList<>();
                playlist.add(selectedLoop.songFile);
                PlaylistManager.getInstance(this).setPlaylist(playlist, "", "");

                MusicService.startActionPlayLoop(this, selectedLoop.start, selectedLoop.end,
                        selectedLoop.isByBeat, 0);
            }
        } catch (Exception e) {
            // Any exception from the checks or the service start ends in a short error toast
            // rather than a crash.
            ToastHelper.postMessage(this, getString(R.string.loop_play_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the options sheet for the loop.
     */
    @Override
    public void onLoopLongClicked(final Loop selectedLoop) {
        LoopOptionsSheet loopOptionsSheet =
                new LoopOptionsSheet();
        Bundle bundle = new Bundle();
        // The loop travels to the sheet as a Parcelable under the key "loop".
        bundle.putParcelable("loop", selectedLoop);
        loopOptionsSheet.setArguments(bundle);
        loopOptionsSheet.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Deletes the loop.
     */
    @Override
    public void onDeleteLoop(Loop selectedLoop) {
        // subscribeOn moves the DeleteLoopTask to the io scheduler wherever it sits in the chain,
        // and observeOn hands the result to LoopDeleteObserver on the main thread.
        Single.fromCallable(new DeleteLoopTask(BacktrackitApp.database, selectedLoop))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LoopDeleteObserver(loopsPresenter));
    }

    /**
     * Shows a dialog to rename the loop.
     */
    @Override
    public void onRenameLoop(final Loop selectedLoop) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflating with a null parent is fine here because the dialog takes the view through
        // setView.
        final View dialogView = inflater.inflate(R.layout.custom_input_dialog, null);
        dialogBuilder.setView(dialogView);

        final TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(getString(R.string.rename_loop));

        final EditText input = dialogView.findViewById(R.id.edit1);
        input.setText(selectedLoop.name);
        input.setHint(getString(R.string.loop_name));

        Button bOk = dialogView.findViewById(R.id.bt_ok);
        bOk.setText(getString(R.string.rename));
        // Both button listeners read the dialog field, which is assigned at dialog creation before
        // show, so it is set by the time any click can happen.
        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newName = input.getText().toString();

                // Only an empty name is rejected; the text is not trimmed, so a name of only
                // spaces, such as "  ", is accepted and saved.
                if (!newName.isEmpty()) {
                    Single.fromCallable(new RenameLoopTask(BacktrackitApp.database, selectedLoop, newName))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new LoopRenameObserver(loopsPresenter));
                    // The dialog closes straight away while the rename keeps running in the
                    // background; LoopRenameObserver receives its result on the main thread.
                    dialog.dismiss();
                } else {
                    input.setError(getString(R.string.input_name_msg));
                }
            }
        });

        Button bCancel = (Button) dialogView.findViewById(R.id.bt_cancel);
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog = dialogBuilder.create();

        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to open with the dialog, so the
                // name can be edited at once; a failure here is only logged and the dialog still
                // shows.
                window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } catch (Exception e) {
            Log.w("Loops", "error showing keyboard e=" + e);
        }

        dialog.show();
    }

    public void setLoadingVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes up no space in the layout.
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the options menu with a search view that filters the loops.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        if (searchView != null) {
            searchView.setMaxWidth(2129960);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false leaves submit to the default handling; filtering already
                    // happens on each text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    try {
                        // loopsAdapter stays null until it is set elsewhere, so typing before then
                        // does nothing; any exception from applyFilter is ignored.
                        if (loopsAdapter != null) {
                            loopsAdapter.applyFilter(query);
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
