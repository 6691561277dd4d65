package app.listeners;

import android.app.Activity;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.PlaylistsActivity;

import app.billing.ToastHelper;

public class PlaylistsLoadObserver implements f.a.m_2 {

    public final PlaylistsActivity activity;

    public PlaylistsLoadObserver(PlaylistsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void d(f.a.o.b_2 disposable) {
    }

    /**
     * Any non-null String result reloads the playlists, and null shows the generic error toast.
     */
    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        PlaylistsActivity activity = this.activity;
        int i = PlaylistsActivity.REQUEST_UNUSED;
        activity.setProgressVisible(false);
        if (result != null) {
            this.activity.loadPlaylists();
        } else {
            Activity activity2 = this.activity;
            ToastHelper.showToast(activity2, activity2.getString(R.string.error_message), 0);
        }
    }

    /**
     * On error progress hides, with no message.
     */
    @Override
    public void a(Throwable e) {
        PlaylistsActivity activity = this.activity;
        int i = PlaylistsActivity.REQUEST_UNUSED;
        activity.setProgressVisible(false);
    }
}
