package app.presenter.songs;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.cache.CancelFlag;

import java.util.List;

/**
 * Loads song files through a scan pipeline and hands the result to the view, which must be a
 * SongsListActivity.
 */
public class SongsListPresenter {

    /** The view */
    public SongsListView view;
    
    /** The songs */
    public List<SongFile> songs;

    public boolean isScanning = false;

    public CancelFlag fileScanner = new CancelFlag();

    public f.a.o.b_2 disposable;
    public f.a.o.a_2 disposables = new f.a.o.a_2();

    /** Scans all song files and shows them in the view */
    public void scanAllFiles() {

        FirebaseCrashlytics.getInstance().log("3SongsListPresenter scanAllFiles");

        // The previous scan's subscription, if one is still held, is acted on before a new scan
        // starts.
        if (disposable != null) {
            disposable.h();
        }
        if (view != null) {
            ((SongsListActivity) view).refreshLayout.setRefreshing(true);
        }

        // Results pass through OriginalOrderMapper first and SortListMapper second.
        new f.a.r.e.d.a_2<>(new LoadSongsCallable(this))
            .b(OriginalOrderMapper.INSTANCE)
                .b(new SortListMapper(this))
            .h(f.a.s.a_2.a)
            .c(f.a.n.a.a_2.a())
            .f(new f.a.m_2<List<SongFile>>() {

                @Override
                public void d(f.a.o.b_2 d) {
                    // disposable keeps only the latest subscription; disposables collects every
                    // one.
                    disposable = d;
                    disposables.b(d);
                }

                @Override
                public void onSuccess(List<SongFile> result) {
                    FirebaseCrashlytics.getInstance().log("3SongsListPresenterScan all songs task onPostExecute");

                    // Stored even when no view is attached.
                    songs = result;

                    if (view != null) {
                        ((SongsListActivity) view).showSongs(result);
                    }
                }

                @Override
                public void a(Throwable e) {
                    // On failure the view gets null, and songs keeps its previous list.
                    if (view != null) {
                        ((SongsListActivity) view).showSongs(null);
                    }
                }
            });
    }
}
