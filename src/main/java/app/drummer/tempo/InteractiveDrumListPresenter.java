/*
 * Loads a genre's interactive drum tracks into a SongsListView, cached results first and then
 * remote ones. loadSongs chains the cache loader before the network call, keeps only responses
 * HasDrumTracksPredicate accepts, maps them and delivers them on the main thread, where each one
 * replaces the items shown. Each call cancels the previous subscription.
 */
package app.drummer.tempo;

import android.annotation.SuppressLint;
import android.util.Log;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.data.InteractiveDrumTracksAPIResponse;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import app.cache.DrumTracksCacheLoader;
import app.cache.DrumTracksResponseMapper;
import app.cache.HasDrumTracksPredicate;
import app.cache.DrumTracksFetcher;
import app.cache.ResponseCache;
import app.cache.SongsListView;
import app.ui.holder.StringFilter;

import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("SyntheticAccessor")
public class InteractiveDrumListPresenter {
    public Disposable disposable;
    public SongsListView songsView;
    public ResponseCache responseCache;
    public ArrayList<StringFilter> items;

    public void loadSongs(InteractiveDrumGenre genre) {
        songsView.showLoading(true);
        // Disposing first keeps an earlier genre's results from arriving after this one's.
        if (disposable != null) disposable.dispose();
        String id = genre.id;
        // retry(3) resubscribes up to three times after an error, so the request is tried at most
        // four times.
        Observable<InteractiveDrumTracksAPIResponse> remoteTracks = responseCache.repository.getInteractiveDrumTracks(id).retry(3L)
                .map(new DrumTracksFetcher(responseCache, id)).toObservable();
        // concat subscribes to the remote request only after the cache callable completes, so
        // cached tracks that pass the filter arrive before remote ones.
        Observable<InteractiveDrumTracksAPIResponse> tracks = Observable.concat(Observable.fromCallable(new DrumTracksCacheLoader(responseCache, id)), remoteTracks)
                .filter(new HasDrumTracksPredicate(responseCache));
        // delayError true lets responses already queued reach onNext before onError, and
        // subscribeOn(io) runs the cache read and the network call off the main thread.
        tracks.map(new DrumTracksResponseMapper(responseCache))
                .observeOn(AndroidSchedulers.mainThread(), true).subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable t) {
                        Log.e("InterDrumListPresenter", "Error loading songs", t);
                        // When items are already shown, for example from the cache, a failing
                        // remote call is only logged.
                        if (songsView != null)
                            if (items == null || items.isEmpty())
                                songsView.showError(R.string.error_loading_songs);
                    }
                    @Override
                    public void onComplete() { }
                    @Override
                    public void onNext(Object o) {
                        InteractiveDrumTracksAPIResponse apiResponse = (InteractiveDrumTracksAPIResponse) o;
                        appendFiles(apiResponse.tracks);
                    }
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        InteractiveDrumListPresenter.this.disposable = disposable;
                    }

                    private void appendFiles(ArrayList<InteractiveDrumTrack> tracks) {
                        // The first response creates the list and appends it. Later responses
                        // clear and refill that same list object, which the view was given, and
                        // then call insertItems.
                        if (items == null) {
                            items = new ArrayList<>();
                            items.addAll(tracks);
                            songsView.appendItems(items, items.size());
                        } else {
                            items.clear();
                            items.addAll(tracks);
                            songsView.insertItems(items, items.size());
                        }
                    }
                });
    }

    public InteractiveDrumListPresenter(ResponseCache responseCache) {
        this.responseCache = responseCache;
    }
}
