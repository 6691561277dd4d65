/*
 * Toggles song analysis from the menu. While a run is active, a tap clears the scanning state,
 * marks the current flag cancelled and shows a toast. Otherwise it sets up the screen for a
 * running analysis and installs a fresh flag on the presenter. It then subscribes an
 * AnalysisObserver to a MissingKeySongSource built over that flag and the current songs list,
 * producing on the io scheduler and delivering on the main thread.
 */
package app.presenter.songs;

import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.cache.CancelFlag;
import app.cache.MissingKeySongSource;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AnalyzeMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final SongsListActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        SongsListActivity activity = this.activity;
        SongsListPresenter presenter = activity.presenter;
        if (presenter.isScanning) {
            presenter.isScanning = false;

            CancelFlag fileScanner = presenter.fileScanner;
            if (fileScanner != null) {
                // The source holds this same flag, so setting it is how the running work is told
                // to stop. The flag stays installed on the presenter, so the run's later
                // completion is still reported.
                fileScanner.cancelled = true;
            }

            ToastHelper.postMessage(activity, "Stopping Analysis", Toast.LENGTH_SHORT);
        } else {
            FirebaseCrashlytics.getInstance().log("3SongsListPresenter Analyzing all songs");
            presenter.isScanning = true;
            SongsListView scanAllFiles = presenter.view;
            if (scanAllFiles != null) {
                // Set refreshing and menustop analysis

                SongsListActivity activity2 = (SongsListActivity) scanAllFiles;
                activity2.refreshLayout.setRefreshing(true);
                activity2.analyseMenuItem.setTitle("Stop Analysis");

                MenuItem sortMenuItem = activity2.sortMenuItem;
                if (sortMenuItem != null) {
                    sortMenuItem.setVisible(false);
                }
            }

            // Each run gets its own flag, so a stopped run that has not yet seen its flag still
            // stops when a new run starts.
            CancelFlag cancelFlag = new CancelFlag();
            // This is set before the observer is created, because the observer captures
            // presenter.fileScanner in its constructor and compares against it when the run ends.
            presenter.fileScanner = cancelFlag;
            List<SongFile> songs = presenter.songs;
            MissingKeySongSource songSource = new MissingKeySongSource(cancelFlag, songs);
            AnalysisObserver observer = new AnalysisObserver(presenter);
            Observable.create(songSource).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        // Returning false leaves the click unconsumed, so the menu's normal item handling still
        // runs.
        return false;
    }

    public AnalyzeMenuClickListener(SongsListActivity activity) {
        super();
        this.activity = activity;
    }
}
