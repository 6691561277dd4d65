/*
 * Handles the result of a playlist operation on PlaylistsActivity. It hides the progress indicator
 * in every case. A non-null String triggers a reload of the playlists. A null result shows the
 * generic error toast.
 */
package app.listeners;

import android.app.Activity;
import android.widget.Toast;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.PlaylistsActivity;

import app.billing.ToastHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class PlaylistsLoadObserver implements SingleObserver {

    public final PlaylistsActivity activity;

    public PlaylistsLoadObserver(PlaylistsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        PlaylistsActivity activity = this.activity;
        int i = PlaylistsActivity.REQUEST_UNUSED;
        activity.setProgressVisible(false);
        // A null result counts as failure; any non-null string, even an empty one, counts as
        // success.
        if (result != null) {
            this.activity.loadPlaylists();
        } else {
            Activity activity2 = this.activity;
            ToastHelper.postMessage(activity2, activity2.getString(R.string.error_message), Toast.LENGTH_SHORT);
        }
    }

    /**
     * An error only hides progress; unlike a null result it shows no toast.
     */
    @Override
    public void onError(Throwable e) {
        PlaylistsActivity activity = this.activity;
        int i = PlaylistsActivity.REQUEST_UNUSED;
        activity.setProgressVisible(false);
    }
}
