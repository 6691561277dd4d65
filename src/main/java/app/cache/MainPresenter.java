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

/**
 * Loads songs for a genre: favourites come from the local database, all other genres from the
 * cache and then the network.
 */
@SuppressLint("SyntheticAccessor")
public class MainPresenter {

    public ResponseCache repository;

    public SongsListView view;

    public f.a.o.b_2 disposable;

    public ArrayList<BackingTrack> backingTracks;
    public ArrayList<StringFilter> songs;


    public MainPresenter(ResponseCache repository) {
        this.repository = repository;
    }

    public void loadSongs(Genre genre) {

        this.view.showLoading(true);


        if(disposable != null)
            disposable.h();


        // The favourites id never reaches the network; it is read only from the database.
        if("favoriteTracks".equals(genre.id)) {

            LoadFavoriteTracksTask loadBtTask = new LoadFavoriteTracksTask(BacktrackitApp.databaseHelper);
            f.a.r.e.d.a_2<ArrayList<BackingTrack>> flowable = new f.a.r.e.d.a_2<>(loadBtTask);
            flowable.c(f.a.n.a.a_2.a())
                    .h(f.a.s.a_2.a)
                    .f(new FavoriteTracksObserver(this));

        } else {

            // Key genres and plain genres use separate cache entries, e.g. musicKey "C" gives
            // "genrekeyC" and id "rock" gives "genrerock".
            String cacheKey = genre.isKey ? "genrekey" + genre.musicKey : "genre" + genre.id;

            f.a.f_2<BackingTracksResponse> networkFlowable = repository.repository.getGenreTracks(genre.id, genre.musicKey)
                    .d(3L)
                    .b(new CachedResponseMapper(repository, cacheKey))
                    .i();


            // cached response first, then the network one
            f.a.f_2<BackingTracksResponse> cachedFlowable = f.a.f_2.b(new f.a.r.e.c.f_2<>(new CachedResponseLoader(repository, cacheKey)), networkFlowable)
                    .c(new HasTracksPredicate(repository));


            // Each delivered response, cached or from the network, is sorted in place before the
            // observer sees it.
            f.a.f_2<BackingTracksResponse> o = new f.a.r.e.c.i_2<BackingTracksResponse, BackingTracksResponse>(cachedFlowable, new TrackSortMapper(repository))
                    .d(f.a.n.a.a_2.a(), true);


            o.f(f.a.s.a_2.a)
                    .a(new f.a.j_2<BackingTracksResponse>() {
                        @Override
                        public void d(f.a.o.b_2 p0) {
                            disposable = p0;
                        }

                        @Override
                        public void c(BackingTracksResponse response) {

                            // Holds the sorted list from the most recent delivery.
                            backingTracks = response.tracks;

                            // The first delivery appends; a later one, such as the network list
                            // after the cached one, refills the same list and calls insertItems.
                            // songs is not reset at the start of loadSongs, so a later genre also
                            // takes the second branch.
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
                        public void a(Throwable p0) {

                            Log.e("MainPresenter", "Error loading songs", p0);

                            // The error shows only if nothing is displayed yet, so a network
                            // failure after a cached list leaves the cached list on screen.
                            if(view != null && (songs == null || songs.isEmpty())) {
                                view.showError(R.string.error_loading_songs);
                            }
                        }

                        @Override
                        public void b() {

                        }
                    });

        }
    }
}
