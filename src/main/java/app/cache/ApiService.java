/*
 * Declares Retrofit endpoints for the backend's PHP pages, and each one returns an RxJava Single.
 * Five of them return the raw HTTP response for callers to parse and cache. The default values
 * call is converted straight into DefaultValuesResponse.
 */
package app.cache;

import com.zallatix.backtrackit.data.DefaultValuesResponse;

import io.reactivex.Single;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("GetSubGenres.php")
    Single<Response<ResponseBody>> getSubGenres(@Query("genreId") String genreId);

    @GET("GetBackingTracks.php")
    Single<Response<ResponseBody>> getBackingTracks(@Query("genreId") String genreId, @Query("musicKey") String musicKey);

    @GET("GetInteractiveDrumsPage.php")
    Single<Response<ResponseBody>> getInteractiveDrumsPage();

    @GET("GetInteractiveDrumTracks.php")
    Single<Response<ResponseBody>> getInteractiveDrumTracks(@Query("genreId") String genreId);

    @GET("GetDefaultValues.php")
    Single<DefaultValuesResponse> getDefaultValues(@Query("version") String version);

    /**
     * Each value is sent as a query parameter; for example, getHomePage("2", "US", "1480")
     * requests GetHomePageV9.php?instrument=2&country=US&appVersion=1480.
     */
    @GET("GetHomePageV9.php")
    Single<Response<ResponseBody>> getHomePage(@Query("instrument") String instrument, @Query("country") String country, @Query("appVersion") String appVersion);
}
