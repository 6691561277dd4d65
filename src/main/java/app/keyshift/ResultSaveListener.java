/*
 * Click handler that copies a search result's key and tempo onto the sheet's SongFile, writes the
 * file to the database on the IO scheduler, notifies the save callback and closes the sheet.
 */
package app.keyshift;

import android.view.View;

import com.zallatix.backtrackit.data.songanalyser.SearchResult;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public final class ResultSaveListener implements View.OnClickListener {
    public final KeyBpmBottomSheet owner;
    public final SearchResult result;

    @Override
    public final void onClick(@SuppressWarnings("unused") final View it) {
        final KeyBpmBottomSheet owner = this.owner;
        final SearchResult result = this.result;
        final String key = result.getKey();
        // A null or empty key keeps the stored key, and a tempo of 50 or less, for example 48,
        // keeps the stored bpm.
        if (key != null && !key.isEmpty()) {
            owner.songFile.key = key;
        }
        if (result.getTempo() > 50) {
            owner.songFile.bpm = result.getTempo();
        }
        // The callback and dismiss run at once without waiting for the write, and a database error
        // only reaches Crashlytics through AnalysisErrorObserver.
        Completable.fromAction(new SaveSongAction(owner)).subscribeOn(Schedulers.io()).subscribe(new AnalysisErrorObserver(owner));
        final KeyBpmBottomSheet.SaveCallback saveCallback = owner.saveCallback;
        if (saveCallback != null) {
            saveCallback.onSaved();
        }
        owner.dismiss();
    }

    public ResultSaveListener(final KeyBpmBottomSheet owner, final SearchResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }

}
