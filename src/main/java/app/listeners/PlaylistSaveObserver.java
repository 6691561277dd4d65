package app.listeners;

import android.app.Activity;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.PlaylistActivity;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.db.AddSongsToPlaylistTask;
import app.db.DatabaseHelper;
import app.ui.holder.StringFilter;

import f.a.s.a_2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * On a non-null Integer result, saves every originalList song into the playlist and hands off to
 * PlaylistSavedObserver.
 */
public class PlaylistSaveObserver implements f.a.m_2 {

    public final PlaylistActivity activity;

    public PlaylistSaveObserver(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {
    }

    @Override
    public void onSuccess(Object o) {
        Integer result = (Integer) o;
        // Loading is hidden, then shown again at once when the save continues.
        PlaylistActivity.setLoadingVisible(activity, false);
        if (result != null) {
            PlaylistActivity activity = this.activity;
            activity.setLoading(true);
            ArrayList<SongFile> songsToAdd = new ArrayList<>();
            for (StringFilter filter : activity.originalList) {
                // Every originalList entry must be a SongFile or the cast throws.
                songsToAdd.add((SongFile) filter);
            }
            DatabaseHelper db = BacktrackitApp.databaseHelper;
            Playlist playlist = activity.playlist;
            // Fails fast if the app-wide databaseHelper is not set.
            Objects.requireNonNull(db);
            AddSongsToPlaylistTask task = new AddSongsToPlaylistTask(db, playlist, songsToAdd);
            new f.a.r.e.d.a_2<>(task).c(f.a.n.a.a_2.a()).h(a_2.a).f(new PlaylistSavedObserver(activity));
        } else {
            // A null result stops here with the generic error toast, and nothing is saved.
            Activity activity1 = this.activity;
            ToastHelper.showToast(activity1, activity1.getString(R.string.error_message), 0);
        }
    }

    @Override
    public void a(Throwable e) {
        PlaylistActivity.setLoadingVisible(activity, false);
    }
}
