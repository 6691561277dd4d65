package app.presenter.songs;

import android.view.MenuItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.cache.AppUtils;
import app.cache.CancelFlag;
import app.cache.MissingKeySongSource;

import java.util.List;

/**
 * The same menu item starts and stops analysis, depending on presenter.isScanning.
 */
public final class AnalyzeMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final SongsListActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        SongsListActivity activity = this.activity;
        SongsListPresenter presenter = activity.presenter;
        if (presenter.isScanning) {
            // Stopping clears isScanning and sets the shared cancel flag that MissingKeySongSource
            // was given. No subscription is disposed here.
            presenter.isScanning = false;

            CancelFlag fileScanner = presenter.fileScanner;
            if (fileScanner != null) {
                fileScanner.cancelled = true;
            }

            ToastHelper.showToast(activity, "Stopping Analysis", 0);
        } else {
            FirebaseCrashlytics.getInstance().log("3SongsListPresenter Analyzing all songs");
            presenter.isScanning = true;
            SongsListView scanAllFiles = presenter.scanAllFiles;
            if (scanAllFiles != null) {
                // Set refreshing and menustop analysis

                SongsListActivity activity2 = (SongsListActivity) scanAllFiles;
                activity2.refreshLayout.setRefreshing(true);
                activity2.analyseMenuItem.setTitle("Stop Analysis");

                MenuItem sortMenuItem = activity2.sortMenuItem;
                if (sortMenuItem != null) {
                    // The sort item is hidden during analysis because progress updates refresh
                    // songs by their position in the list.
                    sortMenuItem.setVisible(false);
                }
            }

            CancelFlag cancelFlag = presenter.fileScanner;
            List<SongFile> songs = presenter.songs;
            // The flag object is reused across runs, and a stop leaves it set, so it is cleared
            // before each new run.
            cancelFlag.cancelled = false;
            MissingKeySongSource songSource = new MissingKeySongSource(cancelFlag, songs);
            f.a.f_2 source = new f.a.r.e.c.c_2<>(songSource).f(f.a.s.a_2.a);
            f.a.k_2 scheduler = f.a.n.a.a_2.a();
            int bufferSize = f.a.c_2.a;
            f.a.r.b.b_2.a(bufferSize, "bufferSize");
            AnalysisObserver observer = new AnalysisObserver(presenter);
            try {
                if (scheduler instanceof f.a.r.g.j_2) {
                    source.a(observer);
                } else {
                    f.a.k_2.b_2 worker = scheduler.a();
                    source.a(new f.a.r.e.c.j_2.a_2<>(observer, worker, false, bufferSize));
                }
            } catch (NullPointerException exception) {
                throw exception;
            } catch (Throwable throwable) {
                AppUtils.rethrowIfFatal(throwable);
                AppUtils.reportError(throwable);
                // A non-fatal error is reported and then rethrown wrapped in a
                // NullPointerException, since the message says only that type may leave here. The
                // real error is kept as the cause.
                NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                wrapped.initCause(throwable);
                throw wrapped;
            }
        }

        return false;
    }

    public AnalyzeMenuClickListener(SongsListActivity activity) {
        super();
        this.activity = activity;
    }
}
