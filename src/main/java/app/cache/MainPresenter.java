/*
 * Loads the songs of a genre and pushes them to a list view. Favourites come from the local
 * database. Other genres stream a cached response and then a network response, and each is
 * filtered and sorted before it reaches the view on the main thread. Each load disposes the
 * previous subscription, and the songs list lives across loads, so the first delivery appends and
 * later deliveries replace.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.util.Log;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;

import app.db.LoadFavoriteTracksTask;
import app.ui.holder.StringFilter;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * The state is public so the observers in this package can write to it directly.
 */
@SuppressLint("SyntheticAccessor")
public class MainPresenter {

    public ResponseCache repository;

    public SongsListView view;

    /**
     * Holds only the latest load; loadSongs disposes it before starting another.
     */
    public Disposable disposable;

    public ArrayList<BackingTrack> backingTracks;
    /**
     * Null until the first delivery. After that the same list is reused, and that choice decides
     * between appendItems and insertItems.
     */
    public ArrayList<StringFilter> songs;


    public MainPresenter(ResponseCache repository) {
        this.repository = repository;
    }

    public void loadSongs(Genre genre) {

        this.view.showLoading(true);


        if(disposable != null)
            disposable.dispose();


        // Favourites skip both the cache and the network and are handled by
        // FavoriteTracksObserver.
        if("favoriteTracks".equals(genre.id)) {

            LoadFavoriteTracksTask loadBtTask = new LoadFavoriteTracksTask(BacktrackitApp.database);
            Single<ArrayList<BackingTrack>> flowable = Single.fromCallable(loadBtTask);
            flowable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new FavoriteTracksObserver(this));

        } else {

            // Keyed genres and plain genres use separate cache slots. For example, musicKey "A"
            // gives genrekeyA and id "12" gives genre12.
            String cacheKey = genre.isKey ? "genrekey" + genre.musicKey : "genre" + genre.id;

            // retry(3L) resubscribes up to three times after an error, so the request is tried at
            // most four times before the error moves on.
            Observable<BackingTracksResponse> networkFlowable = repository.repository.getBackingTracks(genre.id, genre.musicKey)
                    .retry(3L)
                    .map(new CachedResponseMapper(repository, cacheKey))
                    .toObservable();


            // cached response first, then the network one
            Observable<BackingTracksResponse> cachedFlowable = Observable.concat(Observable.fromCallable(new CachedResponseLoader(repository, cacheKey)), networkFlowable)
                    .filter(new HasTracksPredicate(repository));


            // With delayError set to true, an error waits behind items already queued, so a cached
            // list reaches onNext before a later network failure. Sorting runs after the
            // null-tracks filter, so TrackSortMapper always gets a list.
            Observable<BackingTracksResponse> o = cachedFlowable.map(new TrackSortMapper(repository))
                    .observeOn(AndroidSchedulers.mainThread(), true);


            // Everything upstream, including the cache read and the request, runs on the io
            // scheduler.
            o.subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BackingTracksResponse>() {
                        // Set by onNext. The error path uses it to tell whether this load has
                        // shown anything yet.
                        private boolean received;

                        @Override
                        public void onSubscribe(Disposable p0) {
                            disposable = p0;
                        }

                        @Override
                        public void onNext(BackingTracksResponse response) {

                            backingTracks = response.tracks;
                            received = true;

                            // Only the first delivery since songs was last null takes this branch.
                            // Both the cached and the network lists of later loads go through
                            // insertItems using the same list.
                            if(songs == null) {
                                songs = new ArrayList<>();

                                songs.addAll(response.tracks);

                                view.appendItems(songs, songs.size());
                            } else {

                                songs.clear();
                                songs.addAll(response.tracks);

                                view.insertItems(songs, songs.size());
                            }

                        }

                        @Override
                        public void onError(Throwable p0) {

                            Log.e("MainPresenter", "Error loading songs", p0);

                            // The error shows only if this load has delivered nothing yet, so a network
                            // failure after a cached list leaves the cached list on screen.
                            if(view != null && (!received || songs == null || songs.isEmpty())) {
                                view.showError(R.string.error_loading_songs);
                            }
                        }

                        // Completion needs no action, because the last delivered list stays on
                        // screen.
                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
}
