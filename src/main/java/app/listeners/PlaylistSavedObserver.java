package app.listeners;

import com.zallatix.backtrackit.activities.PlaylistActivity;
import com.zallatix.backtrackit.objects.Playlist;

import app.billing.ToastHelper;

public class PlaylistSavedObserver implements f.a.m_2 {

    public final PlaylistActivity activity;

    public PlaylistSavedObserver(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {
    }

    /**
     * The Playlist result is not used. Success only hides loading, toasts and reloads the songs.
     */
    @Override
    public void onSuccess(Object o) {
        Playlist result = (Playlist) o;
        PlaylistActivity.setLoadingVisible(activity, false);
        ToastHelper.showToast(activity, "Changes saved", 0);
        activity.loadSongs();
    }

    @Override
    public void a(Throwable e) {
        // Failures hide loading with no toast.
        PlaylistActivity.setLoadingVisible(activity, false);
    }
}
