/*
 * Receives a background load for SongListActivity. On success the result is cast to a list, stored
 * as the activity's songs and shown. On error the loading state is cleared and nothing else
 * changes.
 */
package app.listeners;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ArtistListCallback implements SingleObserver {
    public final SongListActivity host;

    public ArtistListCallback(SongListActivity activity) {
        host = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Object result) {
        ArrayList songFiles = (ArrayList) result;
        host.setLoading(false);
        host.songs = songFiles;
        host.showSongs();
    }

    @Override
    public void onError(Throwable e) {
        host.setLoading(false);
    }
}
