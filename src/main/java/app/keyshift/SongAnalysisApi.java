package app.keyshift;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zallatix.backtrackit.data.songanalyser.SearchResult;

public interface SongAnalysisApi {
    SongApiHolder companion = SongApiHolder.instance;

    /**
     * songTitle and artistName go out under the parameter names "song" and "artist".
     */
    @o.i0.f_2("GetTrackAnalysisV2.php")
    f.a.l_2<SearchResult> searchAnalysis(@o.i0.t("song") final String songTitle, @o.i0.t("artist") final String artistName);

    final class SongApiHolder {

        public final static SongApiHolder instance = new SongApiHolder();

        public static Gson gson;

        static {
            // One Gson instance is built when the holder class loads, and is then shared.
            final Gson created = new GsonBuilder().create();
            SongApiHolder.gson = created;
        }

    }
}
