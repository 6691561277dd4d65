/*
 * Handles the first step of saving a PlaylistActivity's edits. When the step returns a non-null
 * Integer, it shows loading again and runs AddSongsToPlaylistTask on the I/O scheduler. The task
 * gets the app database, the current playlist and every entry in originalList. Its result goes to
 * PlaylistSavedObserver on the main thread. A null result shows the generic error toast instead.
 */
package app.listeners;

import android.app.Activity;
import android.widget.Toast;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.PlaylistActivity;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.db.AddSongsToPlaylistTask;
import app.db.AppDatabase;
import app.ui.holder.StringFilter;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PlaylistSaveObserver implements SingleObserver {

    public final PlaylistActivity activity;

    public PlaylistSaveObserver(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object o) {
        Integer result = (Integer) o;
        // Loading is hidden first and, on the success path, shown again while the songs are being
        // added.
        PlaylistActivity.setLoadingVisible(activity, false);
        if (result != null) {
            PlaylistActivity activity = this.activity;
            activity.setLoading(true);
            ArrayList<SongFile> songsToAdd = new ArrayList<>();
            for (StringFilter filter : activity.originalList) {
                // Every entry of originalList must be a SongFile, or the cast throws
                // ClassCastException.
                songsToAdd.add((SongFile) filter);
            }
            AppDatabase db = BacktrackitApp.database;
            Playlist playlist = activity.playlist;
            // Fails fast if the app-wide database is not set.
            Objects.requireNonNull(db);
            AddSongsToPlaylistTask task = new AddSongsToPlaylistTask(db, playlist, songsToAdd);
            // subscribeOn puts the database work on the I/O scheduler; observeOn delivers the
            // result on the main thread, where the activity's views can be touched.
            Single.fromCallable(task).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new PlaylistSavedObserver(activity));
        } else {
            Activity activity1 = this.activity;
            ToastHelper.postMessage(activity1, activity1.getString(R.string.error_message), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors only hide loading; no message is shown.
        PlaylistActivity.setLoadingVisible(activity, false);
    }
}
