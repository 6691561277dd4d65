/*
 * Abstract base activity that shows a list of songs supplied by a subclass. onCreate sets up the
 * toolbar and takes the title from the LIST_TITLE extra. It then calls loadAllSongs, which runs
 * getSongs on an IO thread and, back on the main thread, stores the copy in mSongFiles and calls
 * showSongList. The click callbacks index into mSongFiles, so they depend on that load having
 * succeeded. A successful result for REQUEST_CODE_GUITAR starts the floating bubble service with
 * the returned key and scale indices.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.SongListAdapter;
import com.zallatix.backtrackit.bubbleScale.FloatingFaceBubbleService;
import com.zallatix.backtrackit.objects.SongFile;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class SongListActivity extends BacktrackitActivity
        implements SongListAdapter.SongClickListener {

    protected final String TAG = "SongListActivity: ";

    SongListAdapter mAdapter;
    /**
     * Stays null until the load succeeds. It also stays null after a failed load, because onError
     * does not assign it.
     */
    ArrayList<SongFile> mSongFiles = null;

    protected ProgressBar mProgressBar;
    protected TextView mMessageTextView;

    /**
     * Overwritten in onCreate whenever an intent exists, even when the extra is missing, so it can
     * end up null.
     */
    protected String mTitle = "Amaj";
    public static final String LIST_TITLE = "title";
    public static final int REQUEST_CODE_GUITAR = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selected_key);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mProgressBar = findViewById(R.id.progressbar);
        mMessageTextView = findViewById(R.id.tv_msg);

        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(LIST_TITLE);
            // A null or empty title falls back to the generic song list string.
            if (mTitle != null && !mTitle.isEmpty()) {
                getSupportActionBar().setTitle(mTitle);
            } else {
                getSupportActionBar().setTitle(getString(R.string.song_list));
            }
        }
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        loadAllSongs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE_GUITAR are handled here; any other request code is left to
        // the superclass call above.
        if (requestCode == REQUEST_CODE_GUITAR) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                Intent serviceBubble = new Intent(this, FloatingFaceBubbleService.class);
                try {
                    serviceBubble.putExtra("key", data.getExtras().getInt("keyindex"));
                    serviceBubble.putExtra("scale", data.getExtras().getInt("scaleindex"));
                } catch (Exception e) {
                }
                // The service is started even if reading the extras threw, in which case the
                // intent carries no key or scale values.
                ContextCompat.startForegroundService(this, serviceBubble);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSongClicked(int songPosition) {
        // songPosition indexes mSongFiles, which must already be loaded; the whole list is passed
        // along with the chosen song.
        super.onSongClicked(mSongFiles.get(songPosition), mSongFiles, true);
    }

    @Override
    public void onSongMoreClicked(int songPosition) {
        onSongMoreClicked(mSongFiles.get(songPosition));
    }

    /**
     * Toggles only the progress bar; mMessageTextView is left for subclasses to manage.
     */
    protected void setLoadingIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on an IO scheduler thread rather than the main thread, so implementations must not
     * touch views.
     */
    public abstract List<SongFile> getSongs();

    public abstract void showSongList();

    private void loadAllSongs() {
        setLoadingIndicator(true);

        // subscribeOn puts the callable on the IO pool and observeOn delivers the result on the
        // main thread, whatever their order in the chain.
        Single.fromCallable(new Callable<ArrayList<SongFile>>() {
            @Override
            public ArrayList<SongFile> call() throws Exception {
                // Copies the result into an ArrayList so it fits mSongFiles; a null return from
                // getSongs throws here and ends up in onError.
                return new ArrayList<>(getSongs());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<ArrayList<SongFile>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ArrayList<SongFile> songs) {
                setLoadingIndicator(false);
                // Assigned before showSongList so the subclass can read the loaded list there.
                mSongFiles = songs;
                showSongList();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner is hidden but showSongList is never called.
                setLoadingIndicator(false);
            }
        });
    }
}
