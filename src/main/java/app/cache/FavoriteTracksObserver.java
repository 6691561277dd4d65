/*
 * Moves favourite tracks, loaded off the main thread, into the presenter's shared state and view.
 */
package app.cache;

import android.util.Log;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class FavoriteTracksObserver implements SingleObserver<ArrayList<BackingTrack>> {

    public final MainPresenter presenter;

    public FavoriteTracksObserver(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable p0) {
        // The subscription is kept on the presenter so the next loadSongs call can dispose this
        // load.
        presenter.disposable = p0;
    }

    @Override
    public void onSuccess(ArrayList<BackingTrack> p0) {

        presenter.backingTracks = p0;

        // A fresh list replaces any earlier one before the items are appended.
        presenter.songs = new ArrayList<>();
        presenter.songs.addAll(p0);

        presenter.view.appendItems(presenter.songs, presenter.songs.size());
    }

    @Override
    public void onError(Throwable p0) {

        Log.e("MainPresenter", "Error loading favorite btracks", p0);

        // The view receives a string resource id, not text.
        presenter.view.showError(R.string.error_loading_songs);
    }
}
