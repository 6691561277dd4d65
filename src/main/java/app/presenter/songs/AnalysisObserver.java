package app.presenter.songs;

import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;

/**
 * Receives analysis progress; each emitted value is the index of a song just analysed.
 */
public class AnalysisObserver implements f.a.j_2 {
    public final SongsListPresenter presenter;

    @Override
    public void a(Throwable throwable) {
        // An error ends the scan like completion but reports false. Either way the activity gets
        // one onAnalysisCompleted call.
        presenter.isScanning = false;
        SongsListView presenterScan = this.presenter.scanAllFiles;
        if (presenterScan != null) {
            ((SongsListActivity) presenterScan).onAnalysisCompleted(false);
        }
    }

    @Override
    public void b() {

        presenter.isScanning = false;
        SongsListView presenterScan = this.presenter.scanAllFiles;
        if (presenterScan != null) {
            ((SongsListActivity) presenterScan).onAnalysisCompleted(true);
        }
    }

    @Override
    public void c(Object obj) {
        Integer index = (Integer) obj;
        SongsListView presenterScan = this.presenter.scanAllFiles;
        if (presenterScan != null) {
            int position = index;
            RecyclerView.e_2 songsAdapter = ((SongsListActivity) presenterScan).songsAdapter;
            if (songsAdapter != null) {
                // The index is used as the adapter position, so it must match the order of
                // presenter.songs as shown.
                songsAdapter.notifyItemChanged(position);
            }

            // Progress text such as "(3/10)"
            String progressText = e.d.b.a.a_2.E("(").append(index.intValue() + 1).append("/")
                    .append(this.presenter.songs.size()).append(")").toString();
            presenterScan = this.presenter.scanAllFiles;
            SongsListActivity activity = (SongsListActivity) presenterScan;
            MenuItem loadingMenuItem = activity.loadingMenuItem;
            if (loadingMenuItem != null) {
                loadingMenuItem.setVisible(true);
                activity.loadingMenuItem.setTitle(progressText);
            }
        }
    }

    @Override
    public void d(f.a.o.b_2 disposable) {
        this.presenter.disposables.b(disposable);
    }

    public AnalysisObserver(SongsListPresenter presenter) {
        this.presenter = presenter;
    }
}
