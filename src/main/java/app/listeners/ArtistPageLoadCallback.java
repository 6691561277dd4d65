/*
 * Handles the outcome of the artist page's list load. On success it hides the progress indicator
 * and, for a non-null result, builds a vertical TrackListAdapter from those rows. It then starts
 * ArtistArtLoader, which also runs when the result is null. An error only hides the progress
 * indicator, so the artwork load never starts.
 */
package app.listeners;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.billing.ToastHelper;
import app.music.items.EmptyRowItem;
import app.ui.TrackListAdapter;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.ArtistPageActivity;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ArtistPageLoadCallback implements SingleObserver {
    public final ArtistPageActivity activity;

    public ArtistPageLoadCallback(ArtistPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Object result) {
        ArrayList objects = (ArrayList) result;
        activity.setProgressVisible(false);
        activity.setProgressVisible(false);
        if (objects != null) {
            int padding = (int) ToastHelper.dpToPx(16.0F, activity);
            int backgroundColor = ContextCompat.getColor(activity, R.color.page_background);
            // Inserted at index 0 so it precedes every loaded row; the result list itself is
            // changed, with 16 dp converted to pixels and the page background colour.
            objects.add(0, new EmptyRowItem(padding, backgroundColor));
            activity.trackAdapter = new TrackListAdapter(objects, activity);
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            activity.recyclerView.setAdapter(activity.trackAdapter);
        }
        ArtistArtLoader detailsLoader = new ArtistArtLoader(activity);
        // The loader runs on an IO thread and ArtistPageImageCallback gets its result on the main
        // thread.
        Single.fromCallable(detailsLoader).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ArtistPageImageCallback(activity));
    }

    @Override
    public void onError(Throwable e) {
        activity.setProgressVisible(false);
    }
}
