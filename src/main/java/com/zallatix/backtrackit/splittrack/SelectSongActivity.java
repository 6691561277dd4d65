/*
 * Lists the device's songs and returns the one the user picks to the calling activity. onCreate
 * reads a size limit from remote config, shows the remaining credits and starts a background load:
 * SelectSongCallable runs on the io scheduler and its result goes to SongListObserver on the main
 * thread. A song tap calls onSongMenuRequested, which rejects a file that is too large or has an
 * unsupported extension with a toast and an analytics event, and otherwise returns the SongFile
 * under the "songFile" extra with RESULT_OK. The toolbar search passes each typed query to the
 * adapter's filter.
 */
package com.zallatix.backtrackit.splittrack;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import app.analytics.Analytics;
import app.billing.ToastHelper;
import app.splittrack.SelectSongCallable;
import app.splittrack.ServiceLocator;
import app.splittrack.SongListObserver;
import app.ui.SongListAdapter;
import app.parser.table.DisplayUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class SelectSongActivity extends AppCompatActivity implements SongListAdapter.SongActionListener {

    /**
     * Bytes per megabyte, used both to turn the config value into bytes and to turn the limit back
     * into whole megabytes for the error toast.
     */
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Matched against the end of the lowercased file name, so "Track.MP3" is accepted as well as
     * "track.mp3".
     */
    public static final String[] supportedExtensions = new String[] {"wav", "mp3", "m4a"};

    public View loadingView;
    public View messageView;
    public SongListAdapter adapter;
    public ListView songsListView;
    public Disposable actionMode;
    /**
     * Indexed directly by the list position in onSongMenuRequested, so it must hold the list the
     * user sees before any tap arrives; this class never assigns it.
     */
    public List<SongFile> songFiles;

    public int maxFileSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_select_songs );

        DisplayUtils.setStatusBarColor(this, 0);

        // The remote config value is given in megabytes
        int maxFileSizeMB = (int) RemoteConfigHelper.getInstance().getConfig().getLong("track_splitter_max_file_size");
        // Example: a config value of 25 gives 25 × 1,048,576 = 26,214,400 bytes.
        maxFileSize = maxFileSizeMB * MEGABYTE;

        Toolbar toolbar = findViewById( R.id.toolbar);
        setSupportActionBar( toolbar );

        messageView = findViewById( R.id.tv_message );
        loadingView = findViewById( R.id.loading );
        songsListView = (ListView ) findViewById( R.id.listview_songs );

        // Any exception here, such as one from a null action bar, is caught and ignored, leaving
        // the default title and no up arrow.
        try {
            getSupportActionBar().setTitle( "Select Song" );
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        } catch ( Exception e ) {
        }

        TextView tv = findViewById( R.id.creditsTextView );
        tv.setVisibility( View.VISIBLE );
        int creditsCount = ServiceLocator.getInstance(this).appContainer.getTrackSplitterCount();
        // A count of exactly 1 uses the singular message; every other count, including 0, is
        // formatted into the plural one, e.g. 3 becomes "3".
        if (creditsCount == 1) {
            tv.setText(getString(R.string.single_credit_left_message));
        } else {
            tv.setText(getString(R.string.credit_left_message, String.valueOf(creditsCount)));
        }

        // The loading view is shown before the background load starts and stays visible until
        // something calls showLoading(false).
        showLoading( true );
        SelectSongCallable callable = new SelectSongCallable( this );
        // subscribeOn moves the callable to an io thread wherever it sits in the chain, while
        // observeOn hands its result to the observer on the main thread, where views can be
        // touched.
        Single.fromCallable( callable )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.io() )
                .subscribe( new SongListObserver( this ) );
    }

    @Override
    public void onSongClicked( int position ) {
        //nothing
    }

    @Override
    public void onSongMenuRequested( int position ) {
        // Throws if position is outside songFiles.
        SongFile songFile = this.songFiles.get( position );
        boolean success = true;
        File f = new File(songFile.getPath());
        // The size check runs first; only a file within the limit reaches the extension check. A
        // missing file has length 0 and passes the size check. Example: with a 25 MB limit, a 30
        // MB file is rejected and the toast reports "25 MB".
        if (f.length() > maxFileSize) {
            success = false;
            ToastHelper.postMessage(this, "The song file is too large. Cannot process it. It should be less than " + (maxFileSize / MEGABYTE) + " MB.", Toast.LENGTH_SHORT);
            Analytics.logEvent(this, "Track Splitter File Size too Large");
        } else {
            String currentSong = f.getName().toLowerCase();
            boolean isSuppportedExtension = false;
            for (String s : supportedExtensions) {
                if (currentSong.endsWith(s)) {
                    isSuppportedExtension = true;
                    break;
                }
            }
            if (!isSuppportedExtension) {
                success = false;
                ToastHelper.postMessage(this, "The song file format is not supported. Please use mp3, wav, or m4a files.", Toast.LENGTH_SHORT);
                Analytics.logEvent(this, "Track Splitter File Format Unsupported");
            }
        }

        // After either failure the activity stays open so the user can choose another song; only a
        // file that passes both checks sets RESULT_OK and closes it.
        if(success) {
            Intent data = new Intent();
            data.putExtra("songFile", songFile);

            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.menu_selection, menu );

        MenuItem searchItem = menu.findItem( R.id.menu_search );
        final SearchView searchView = (SearchView) searchItem.getActionView();
        if ( null != searchView ) {
            searchView.setMaxWidth( 2129960 );
            searchView.setOnQueryTextListener(
                    new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextChange( String query ) {
                            // Filter the song list by the query
                            try {
                                // adapter may still be null while the songs are loading; typing
                                // then does nothing.
                                if (adapter != null) {
                                    // The filter runs as the query is typed; submitting does
                                    // nothing more.
                                    adapter.songFilter.filter(query);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch ( Exception e ) {
                            }
                            // Returning false leaves SearchView to run its default handling after
                            // this listener.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextSubmit( String newText ) {
                            return false;
                        }
                    }
            );
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem ) {
        // The up arrow closes the screen without setting a result, and the item still goes to the
        // superclass.
        if ( menuItem.getItemId() == android.R.id.home ) {
            finish();
        }
        return super.onOptionsItemSelected( menuItem );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionMode != null) {
            actionMode.dispose();
        }
    }

    public final void showLoading( boolean state ) {
        loadingView.setVisibility( state ? View.VISIBLE : View.GONE );
    }
}
