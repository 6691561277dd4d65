/*
 * Abstract base screen for song lists. onCreate sets the layout and toolbar, takes the title from
 * the intent's "title" extra, and shows progress. It then runs the subclass's loadSongs on the I/O
 * scheduler through SongListLoader and delivers the result to ArtistListCallback on the main
 * thread. Adapter callbacks map a row position into songs. A successful result for request 110
 * starts FloatingFaceBubbleService as a foreground service with the returned key and scale
 * indexes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ui.SongListAdapter;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.bubbleScale.FloatingFaceBubbleService;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class SongListActivity extends BacktrackitBaseActivity implements SongListAdapter.SongActionListener {


	/**
	 * Stays null until a result is stored, so a row callback before loading finishes throws
	 * NullPointerException.
	 */
	public ArrayList<SongFile> songs = null;
    public SongListAdapter adapter;
    /**
     * Replaced by the intent's extra in onCreate, which can set it to null when the extra is
     * absent.
     */
    public String title = "Amaj";



    /**
     * Called from SongListLoader on an I/O thread, so implementations must not touch views, and
     * must not return null.
     */
    public abstract List<SongFile> loadSongs();

    public abstract void showSongs();

    @Override
    public void onSongClicked(int position) {
        // position indexes songs directly, so the adapter must show songs in the same order.
        onSongFileSelected(songs.get(position));
    }

    @Override
    public void onSongMenuRequested(int position) {
        playSongFile(songs.get(position), songs, true, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 110 with RESULT_OK starts the service. If data or its extras are missing,
        // the extras are skipped and the service still starts.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                Intent imafloat = new Intent(SongListActivity.this, FloatingFaceBubbleService.class);
                try {
                    imafloat.putExtra("key", data.getExtras().getInt("keyindex"));
                    imafloat.putExtra("scale", data.getExtras().getInt("scaleindex"));
                } catch (Exception ignored) {
                }
                ContextCompat.startForegroundService(SongListActivity.this, imafloat);
            }
        }
    }
    public ProgressBar progressBar;
    public TextView messageView;

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selected_key);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressBar = findViewById(R.id.progressbar);
        messageView = findViewById(R.id.tv_msg);

        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // A null or empty title falls back to the generic song-list string.
            if (title == null || title.isEmpty()) {
                getSupportActionBar().setTitle(getString(R.string.song_list));
            } else {
                getSupportActionBar().setTitle(title);
            }
        }

        // A missing action bar makes this throw; it is ignored so the screen still opens without
        // an up button.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        // Progress is shown before the load starts and is left to the result handling to hide.
        setLoading(true);

        SongListLoader loader = new SongListLoader(this);
        // The loader runs on the I/O scheduler and its result comes back on the main thread.
        Single.fromCallable(loader)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ArtistListCallback(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

		// Up finishes the screen, and the item is still passed on to the base class.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
