/*
 * An RxJava consumer that runs after a save attempt. A true result spends one track-splitting
 * credit in the service locator's app container and sets the "hassavedsplittracks" preference,
 * while false leaves both unchanged.
 */
package app.splittrack;

import app.billing.PrefsStore;
import com.zallatix.backtrackit.splittrack.SplitTrackService;

import io.reactivex.functions.Consumer;

public final class DecrementSavedTracksConsumer implements Consumer {
    public final SplitTrackService service;

    public DecrementSavedTracksConsumer(SplitTrackService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object obj) {
        SplitTrackService activity = service;

        // Once the track was saved, use up one splitting credit and record that the user has saved a split track
        Boolean bool = (Boolean)obj;
        if(bool) {
            ServiceLocator serviceLocator = ServiceLocator.getInstance(activity);
            int currentCount = serviceLocator.appContainer.getTrackSplitterCount();
            // Clamped at zero, so a save with a count of 0 stays at 0 instead of going to -1.
            int newCount = Math.max(0, currentCount - 1);
            serviceLocator.appContainer.setTrackSplitterCount(newCount);

            PrefsStore settings = PrefsStore.getInstance(activity);
            // apply() writes the flag asynchronously, so this consumer does not wait on disk.
            settings.prefs.edit().putBoolean("hassavedsplittracks", true).apply();
        }
    }
}
