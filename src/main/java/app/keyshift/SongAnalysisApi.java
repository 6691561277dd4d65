/*
 * Retrofit interface for the track analysis endpoint: searchAnalysis sends song and artist as
 * query parameters and emits one SearchResult. The nested holder builds a shared Gson once, in its
 * static initializer, when that class is first loaded.
 */
package app.keyshift;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zallatix.backtrackit.data.songanalyser.SearchResult;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SongAnalysisApi {
    /**
     * Reading companion loads SongApiHolder, which builds the Gson instance.
     */
    SongApiHolder companion = SongApiHolder.instance;

    @GET("GetTrackAnalysisV2.php")
    Single<SearchResult> searchAnalysis(@Query("song") final String songTitle, @Query("artist") final String artistName);

    final class SongApiHolder {

        public final static SongApiHolder instance = new SongApiHolder();

        public static Gson gson;

        static {
            final Gson created = new GsonBuilder().create();
            SongApiHolder.gson = created;
        }

    }
}
