/*
 * Final step of a playlist save. It hides loading, confirms with a "Changes saved" toast and
 * reloads the activity's songs so the list shows what was stored.
 */
package app.listeners;

import android.widget.Toast;

import com.zallatix.backtrackit.activities.PlaylistActivity;
import com.zallatix.backtrackit.objects.Playlist;

import app.billing.ToastHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class PlaylistSavedObserver implements SingleObserver {

    public final PlaylistActivity activity;

    public PlaylistSavedObserver(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object o) {
        Playlist result = (Playlist) o;
        PlaylistActivity.setLoadingVisible(activity, false);
        ToastHelper.postMessage(activity, "Changes saved", Toast.LENGTH_SHORT);
        activity.loadSongs();
    }

    @Override
    public void onError(Throwable e) {
        // A failed save only hides loading, with no toast and no reload.
        PlaylistActivity.setLoadingVisible(activity, false);
    }
}
