/*
 * Receives the progress of a song analysis run on the main thread and mirrors it on the songs list
 * screen. Each emitted value is a song index: that row is redrawn and a menu item shows how many
 * songs are done. Completion or error clears the presenter's scanning state and reports success or
 * failure to the activity. This happens only while the flag captured at construction is still the
 * presenter's current one, so an outdated run stays silent.
 */
package app.presenter.songs;

import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.CancelFlag;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AnalysisObserver implements Observer {
    public final SongsListPresenter presenter;
    /** This run's flag: once another run has replaced it, this run's end is not reported. */
    public final CancelFlag cancelFlag;

    @Override
    public void onError(Throwable throwable) {
        if (cancelFlag != presenter.fileScanner) {
            return;
        }
        presenter.isScanning = false;
        SongsListView presenterScan = this.presenter.view;
        if (presenterScan != null) {
            ((SongsListActivity) presenterScan).onAnalysisCompleted(false);
        }
    }

    @Override
    public void onComplete() {
        if (cancelFlag != presenter.fileScanner) {
            return;
        }
        presenter.isScanning = false;
        SongsListView presenterScan = this.presenter.view;
        if (presenterScan != null) {
            ((SongsListActivity) presenterScan).onAnalysisCompleted(true);
        }
    }

    @Override
    public void onNext(Object obj) {
        // The value is the index of the song just analysed, and the count shown is that index plus
        // one: index 0 of 5 songs gives (1/5).
        Integer index = (Integer) obj;
        SongsListView presenterScan = this.presenter.view;
        if (presenterScan != null) {
            int position = index;
            RecyclerView.Adapter songsAdapter = ((SongsListActivity) presenterScan).songsAdapter;
            if (songsAdapter != null) {
                songsAdapter.notifyItemChanged(position);
            }

            // Progress text such as "(3/10)"
            String progressText = new StringBuilder("(").append(index.intValue() + 1).append("/")
                    .append(this.presenter.songs.size()).append(")").toString();
            presenterScan = this.presenter.view;
            SongsListActivity activity = (SongsListActivity) presenterScan;
            MenuItem loadingMenuItem = activity.loadingMenuItem;
            if (loadingMenuItem != null) {
                loadingMenuItem.setVisible(true);
                activity.loadingMenuItem.setTitle(progressText);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.presenter.disposables.add(disposable);
    }

    public AnalysisObserver(SongsListPresenter presenter) {
        this.presenter = presenter;
        // The observer must be built after the presenter's fileScanner is set for the new run, or
        // the identity checks in onComplete and onError would compare against an older flag.
        this.cancelFlag = presenter.fileScanner;
    }
}
