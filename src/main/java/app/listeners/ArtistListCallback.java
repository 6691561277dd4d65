package app.listeners;

import java.util.ArrayList;

public class ArtistListCallback implements f.a.m_2 {
    public final SongListActivity host;

    public ArtistListCallback(SongListActivity activity) {
        host = activity;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {

    }

    @Override
    public void onSuccess(Object result) {
        // The result replaces host.songs completely before the list is shown again.
        ArrayList songFiles = (ArrayList) result;
        host.setProgressVisible(false);
        host.songs = songFiles;
        host.showSongs();
    }

    @Override
    public void a(Throwable e) {
        // On error only the progress indicator is hidden, and any earlier songs stay shown.
        host.setProgressVisible(false);
    }
}
