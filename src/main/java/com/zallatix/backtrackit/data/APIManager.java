/*
 * Serves home page, backing-track, sub-genre and interactive-drum data by emitting a cached copy
 * first and then a fresh copy from the server. Each public getter builds a cache id and
 * concatenates two sources. The first is a fromCallable that reads stored JSON through the ORMLite
 * DAO. The second is a network Single, resubscribed up to three times on error, that parses the
 * body with Gson and writes the raw text back through cacheResponse. A filter passes only
 * responses whose list field is non-null, and track lists are then sorted so accessible items come
 * first. The DAO lives in a static field set by the constructor, so an instance must be built
 * before any cache read or write.
 */
package com.zallatix.backtrackit.data;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.CachedAPIResponse;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class APIManager {

    /**
     * Retrofit service used for every network request made here.
     */
    private final APIService mApiServer;
    private Gson mGson;

    /**
     * Static, so the DAO passed to the most recent constructor is the one every instance reads
     * from and writes to.
     */
    public static Dao<CachedAPIResponse, Integer> cachedApiDao = null;

    public APIManager(APIService apiService, Dao<CachedAPIResponse, Integer> cachedApiDao, Gson gson) {
        this.mApiServer = apiService;
        APIManager.cachedApiDao = cachedApiDao;
        this.mGson = gson;
    }


    /**
     * A subscriber can get two emissions: the cached page for this instrument, then the server
     * page. For example, instrument 2 uses cache id "homepage_2".
     */
    public Observable<HomeAPIResponse> getHomePage(int instrument) {
        String cacheId = "homepage_" + instrument;

        // concat subscribes to this only after the cache observable completes, so the network
        // request starts after the cache read.
        Observable<HomeAPIResponse> apiResponse = getHomePageApiObservable(cacheId, instrument).toObservable();
        // Drops any emission whose sections list is null, so neither an empty fallback object nor
        // a cache miss reaches the subscriber as an empty page.
        return Observable.concat(getHomeCacheObservable(cacheId), apiResponse).filter(new Predicate<HomeAPIResponse>() {
            @Override
            public boolean test(HomeAPIResponse response) throws Exception {
                return response.sections != null;
            }
        });
    }

    /**
     * Key-based genres are cached by music key and others by id. For example, a genre with id "12"
     * and isKey false uses "genre12".
     */
    public Observable<APIResponse> getBackingTracks(Genre genre) {
        String cacheId;
        if (genre.isKey) {
            cacheId = "genrekey" + genre.musicKey;
        } else {
            cacheId = "genre" + genre.id;
        }

        // Both id and music key are sent whatever isKey is, so only the cache id depends on the
        // flag.
        Observable<APIResponse> apiResponse = getBackingTracksApiObservable(genre.id, genre.musicKey, cacheId).toObservable();
        // The filter and sort below apply to the cached and the fresh response alike.
        // APIResponse.songs has no initializer, so an empty fallback object is always dropped
        // here.
        return Observable.concat(getBackingTracksCacheObservable(cacheId), apiResponse)
                .filter(new Predicate<APIResponse>() {
                    @Override
                    public boolean test(APIResponse response) throws Exception {
                        return response.songs != null;
                    }
                }).map(new Function<APIResponse, APIResponse>() {
                    @Override
                    public APIResponse apply(APIResponse response) throws Exception {
                        // move songs that can be accessed by user to the top
                        Collections.sort(response.songs, new Comparator<BackingTrack>() {
                            @Override
                            public int compare(BackingTrack o1, BackingTrack o2) {
                                // Arguments are reversed so true sorts before false: enabled
                                // tracks first, then rewardable ones, then the rest.
                                // Collections.sort is stable, so server order is kept inside each
                                // group. The list is sorted in place inside the emitted response.
                                int compare = Boolean.compare(o2.isEnabled, o1.isEnabled);
                                if (compare == 0) {
                                    compare = Boolean.compare(o2.canBeRewarded, o1.canBeRewarded);
                                }
                                return compare;
                            }
                        });
                        return response;
                    }
                });
    }

    /**
     * Cache id is "subgenres" plus the genre id, so it never collides with the "genre" ids used
     * for backing tracks of the same genre.
     */
    public Observable<SubGenresAPIResponse> getSubGenres(Genre genre) {
        String cacheId = "subgenres" + genre.id;

        Observable<SubGenresAPIResponse> apiResponse = getSubGenresApiObservable(genre.id, cacheId).toObservable();
        return Observable.concat(getSubGenresCacheObservable(cacheId), apiResponse).filter(new Predicate<SubGenresAPIResponse>() {
            @Override
            public boolean test(SubGenresAPIResponse response) throws Exception {
                return response.sections != null;
            }
        });
    }

    /**
     * No cache and no retry here; the Single is the service call itself, with a fixed version
     * argument.
     */
    public Single<DefaultValuesResponse> getDefaultValues() {
        return mApiServer.getDefaultValues("3");
    }


    private Single<HomeAPIResponse> getHomePageApiObservable(final String cacheId, int instrument) {
        // The instrument and appVersion values go out as query strings. The country comes from
        // UserManager at each call, so a changed country affects later requests.
        return mApiServer.getHomePage(String.valueOf(instrument), UserManager.getUserCountry(), String.valueOf(1448)).retry(3).map(new Function<Response<ResponseBody>, HomeAPIResponse>() {
            @Override
            public HomeAPIResponse apply(Response<ResponseBody> response) throws Exception {
                try {
                    // The body can be read only once, so it is kept as a string to be both parsed
                    // and stored.
                    String responseString = response.body().string();
                    HomeAPIResponse apiResponse = mGson.fromJson(responseString, HomeAPIResponse.class);
                    // The cache is written only after Gson parses the text. A Gson parse error is
                    // not an IOException, so it propagates as an error and nothing is cached.
                    cacheResponse(new CachedAPIResponse(cacheId, responseString));
                    return apiResponse;
                } catch (IOException ioe) {
                    // Only a failed body read lands here; the method then returns an empty
                    // response instead of an error.
                    ioe.printStackTrace();
                } finally {
                    // Runs on success and failure alike so the connection is released.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
                return new HomeAPIResponse();
            }
        });
    }

    private Observable<HomeAPIResponse> getHomeCacheObservable(final String cacheId) {
        return Observable.fromCallable(new Callable<HomeAPIResponse>() {
            @Override
            public HomeAPIResponse call() throws Exception {
                try {
                    // queryForEq returns an empty list on a miss, so get(0) throws, gets caught,
                    // and an empty response is emitted instead of an error.
                    List<CachedAPIResponse> responses = cachedApiDao.queryForEq("id", cacheId);
                    // The stored text is parsed by JSONObject before Gson, so stored text that is
                    // not a JSON object also throws and falls through to the empty response.
                    JSONObject jsonObject = new JSONObject(responses.get(0).response);
                    return mGson.fromJson(jsonObject.toString(), HomeAPIResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new HomeAPIResponse();
            }
        });
    }


    private Single<APIResponse> getBackingTracksApiObservable(String genreId, String musicKey, final String cacheId) {
        // Same read, parse and cache sequence as the home page fetch, targeting APIResponse.
        return mApiServer.getBackingTracks(genreId, musicKey).retry(3).map(new Function<Response<ResponseBody>, APIResponse>() {
            @Override
            public APIResponse apply(Response<ResponseBody> response) throws Exception {
                try {
                    String responseString = response.body().string();
                    APIResponse apiResponse = mGson.fromJson(responseString, APIResponse.class);
                    cacheResponse(new CachedAPIResponse(cacheId, responseString));
                    return apiResponse;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
                return new APIResponse();
            }
        });
    }

    /**
     * Same cache lookup as the home page, targeting APIResponse, whose songs field stays null on a
     * miss.
     */
    private Observable<APIResponse> getBackingTracksCacheObservable(final String cacheId) {
        return Observable.fromCallable(new Callable<APIResponse>() {
            @Override
            public APIResponse call() throws Exception {
                try {
                    List<CachedAPIResponse> responses = cachedApiDao.queryForEq("id", cacheId);
                    JSONObject jsonObject = new JSONObject(responses.get(0).response);
                    return mGson.fromJson(jsonObject.toString(), APIResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new APIResponse();
            }
        });
    }


    private Single<SubGenresAPIResponse> getSubGenresApiObservable(String genreId, final String cacheId) {
        // Same read, parse and cache sequence as the home page fetch, targeting
        // SubGenresAPIResponse.
        return mApiServer.getSubGenres(genreId).retry(3).map(new Function<Response<ResponseBody>, SubGenresAPIResponse>() {
            @Override
            public SubGenresAPIResponse apply(Response<ResponseBody> response) throws Exception {
                try {
                    String responseString = response.body().string();
                    SubGenresAPIResponse apiResponse = mGson.fromJson(responseString, SubGenresAPIResponse.class);
                    cacheResponse(new CachedAPIResponse(cacheId, responseString));
                    return apiResponse;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
                return new SubGenresAPIResponse();
            }
        });
    }

    /**
     * Same cache lookup as the home page, targeting SubGenresAPIResponse.
     */
    private Observable<SubGenresAPIResponse> getSubGenresCacheObservable(final String cacheId) {
        return Observable.fromCallable(new Callable<SubGenresAPIResponse>() {
            @Override
            public SubGenresAPIResponse call() throws Exception {
                try {
                    List<CachedAPIResponse> responses = cachedApiDao.queryForEq("id", cacheId);
                    JSONObject jsonObject = new JSONObject(responses.get(0).response);
                    return mGson.fromJson(jsonObject.toString(), SubGenresAPIResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new SubGenresAPIResponse();
            }
        });
    }


    public Observable<InteractiveDrumsAPIResponse> getInteractiveDrumsPage() {
        // Only one drums page exists, so the cache id is a constant and each fetch overwrites the
        // same row.
        final String cacheId = "interactivedrumspage";

        Observable<InteractiveDrumsAPIResponse> apiResponse = getInterDrumsPageApiObservable(cacheId).toObservable();
        return Observable.concat(getInterDrumsPageCacheObservable(cacheId), apiResponse).filter(new Predicate<InteractiveDrumsAPIResponse>() {
            @Override
            public boolean test(InteractiveDrumsAPIResponse response) throws Exception {
                return response.sections != null;
            }
        });
    }

    private Single<InteractiveDrumsAPIResponse> getInterDrumsPageApiObservable(final String cacheId) {
        // Same read, parse and cache sequence as the home page fetch, with no query parameters.
        return mApiServer.getInteractiveDrumsPage().retry(3).map(new Function<Response<ResponseBody>, InteractiveDrumsAPIResponse>() {
            @Override
            public InteractiveDrumsAPIResponse apply(Response<ResponseBody> response) throws Exception {
                try {
                    String responseString = response.body().string();
                    InteractiveDrumsAPIResponse apiResponse = mGson.fromJson(responseString, InteractiveDrumsAPIResponse.class);
                    cacheResponse(new CachedAPIResponse(cacheId, responseString));
                    return apiResponse;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
                return new InteractiveDrumsAPIResponse();
            }
        });
    }

    /**
     * Same cache lookup as the home page, targeting InteractiveDrumsAPIResponse.
     */
    private Observable<InteractiveDrumsAPIResponse> getInterDrumsPageCacheObservable(final String cacheId) {
        return Observable.fromCallable(new Callable<InteractiveDrumsAPIResponse>() {
            @Override
            public InteractiveDrumsAPIResponse call() throws Exception {
                try {
                    List<CachedAPIResponse> responses = cachedApiDao.queryForEq("id", cacheId);
                    JSONObject jsonObject = new JSONObject(responses.get(0).response);
                    return mGson.fromJson(jsonObject.toString(), InteractiveDrumsAPIResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new InteractiveDrumsAPIResponse();
            }
        });
    }


    public Observable<InteractiveDrumTracksAPIResponse> getInteractiveDrumTracks(InteractiveDrumGenre genre) {
        // The cache id is the bare genre id with no prefix, unlike the other getters.
        String cacheId = genre.id;

        Observable<InteractiveDrumTracksAPIResponse> apiResponse = getInteractiveDrumTracksApiObservable(genre.id, cacheId).toObservable();
        return Observable.concat(getInteractiveDrumTracksCacheObservable(cacheId), apiResponse)
                .filter(new Predicate<InteractiveDrumTracksAPIResponse>() {
                    @Override
                    public boolean test(InteractiveDrumTracksAPIResponse response) throws Exception {
                        return response.tracks != null;
                    }
                }).map(new Function<InteractiveDrumTracksAPIResponse, InteractiveDrumTracksAPIResponse>() {
                    @Override
                    public InteractiveDrumTracksAPIResponse apply(InteractiveDrumTracksAPIResponse response) throws Exception {
                        // A paid user unlocks every track. Cached and fresh responses both get
                        // this, and the flags are set in place on the emitted objects.
                        boolean isPaidUser = BacktrackitApp.get().isPaidUser();
                        for (InteractiveDrumTrack track : response.tracks) {
                            track.isEnabled = track.isEnabled || isPaidUser;
                        }
                        // move songs that can be accessed by user to the top
                        Collections.sort(response.tracks, new Comparator<InteractiveDrumTrack>() {
                            @Override
                            public int compare(InteractiveDrumTrack o1, InteractiveDrumTrack o2) {
                                // Single-key descending sort on isEnabled after the paid-user
                                // pass, so for a paid user every track is enabled and the server
                                // order is kept.
                                return Boolean.compare(o2.isEnabled, o1.isEnabled);
                            }
                        });
                        return response;
                    }
                });
    }

    private Single<InteractiveDrumTracksAPIResponse> getInteractiveDrumTracksApiObservable(String genreId, final String cacheId) {
        // Same read, parse and cache sequence as the home page fetch, targeting
        // InteractiveDrumTracksAPIResponse.
        return mApiServer.getInteractiveDrumTracks(genreId).retry(3).map(new Function<Response<ResponseBody>, InteractiveDrumTracksAPIResponse>() {
            @Override
            public InteractiveDrumTracksAPIResponse apply(Response<ResponseBody> response) throws Exception {
                try {
                    String responseString = response.body().string();
                    InteractiveDrumTracksAPIResponse apiResponse = mGson.fromJson(responseString, InteractiveDrumTracksAPIResponse.class);
                    cacheResponse(new CachedAPIResponse(cacheId, responseString));
                    return apiResponse;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
                return new InteractiveDrumTracksAPIResponse();
            }
        });
    }

    /**
     * Same cache lookup as the home page, targeting InteractiveDrumTracksAPIResponse.
     */
    private Observable<InteractiveDrumTracksAPIResponse> getInteractiveDrumTracksCacheObservable(final String cacheId) {
        return Observable.fromCallable(new Callable<InteractiveDrumTracksAPIResponse>() {
            @Override
            public InteractiveDrumTracksAPIResponse call() throws Exception {
                try {
                    List<CachedAPIResponse> responses = cachedApiDao.queryForEq("id", cacheId);
                    JSONObject jsonObject = new JSONObject(responses.get(0).response);
                    return mGson.fromJson(jsonObject.toString(), InteractiveDrumTracksAPIResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new InteractiveDrumTracksAPIResponse();
            }
        });
    }


    /**
     * createOrUpdate replaces any row with the same cache id, so each id keeps only the latest
     * response. A failed write is swallowed so the parsed response is still returned.
     */
    private void cacheResponse(CachedAPIResponse apiResponse) {
        try {
            cachedApiDao.createOrUpdate(apiResponse);
        } catch (Exception e) {
            //failed to persist response
        }
    }

}
