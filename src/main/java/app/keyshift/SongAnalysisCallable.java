/*
 * Callable that KeyBpmBottomSheet.searchSong runs on an IO thread. It calls the analysis API and
 * waits for the answer, and throws TempoException for a result that has neither a key nor a tempo
 * above 50. Otherwise it records the result's URL on the shared SongFile and returns the
 * SearchResult as an Object.
 */
package app.keyshift;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.data.songanalyser.SearchResult;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.concurrent.Callable;

import kotlin.text.StringsKt;
import io.reactivex.Single;

public final class SongAnalysisCallable implements Callable {
        public final SongFile songFile;
        public final String songTitle;
        public final String artistName;

        public SongAnalysisCallable(final String songTitle, final String artistName, final SongFile songFile) {
            super();
            this.songTitle = songTitle;
            this.artistName = artistName;
            this.songFile = songFile;
        }

        @Override
        public final Object call() throws TempoException {
            final String songTitle = this.songTitle;
            final String artistName = this.artistName;
            // A null artist is sent as an empty string.
            final String s = (artistName != null) ? artistName : "";
            final Single<SearchResult> searchAnalysis = BacktrackitApp.songAnalysisApi.searchAnalysis(songTitle, s);
            // Waits for the answer; an interrupt or an error is rethrown.
            final SearchResult searchResult = searchAnalysis.blockingGet();
            boolean value = false;
            final String key = searchResult.getKey();
            // A result fails only when both hold: the key is null or blank and the tempo is at
            // most 50. Example: an empty key with tempo 120 is accepted, while a null key with
            // tempo 40 throws.
            if ((key == null || StringsKt.isBlank(key)) && searchResult.getTempo() <= 50) {
                value = true;
            }
            if (value) {
                throw new TempoException();
            }
            // This write to the SongFile happens on the IO thread before the result is returned;
            // ResultLinkListener later opens this URL.
            this.songFile.songInfoUrl = searchResult.getUrl();
            return searchResult;
        }
}
