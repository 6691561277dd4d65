package app.listeners;

import android.widget.Toast;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SongInfoActivity;

import app.billing.ToastHelper;

public class SaveLoopCallback implements f.a.m_2 {
    public final SongInfoActivity songInfoActivity;

    public SaveLoopCallback(SongInfoActivity songInfoActivity) {
        this.songInfoActivity = songInfoActivity;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {

    }

    @Override
    public void onSuccess(Object result) {
        // A null result would throw when unboxed. Only Boolean.TRUE shows the saved message.
        Boolean status = (Boolean) result;
        String message = status ? songInfoActivity.getString(R.string.loop_saved_message) : songInfoActivity.getString(R.string.error_message);
        // The toast is posted through the application context, and only the message text comes
        // from the activity.
        ToastHelper.postMessage(BacktrackitApp.appContext, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void a(Throwable e) {
        ToastHelper.postMessage(BacktrackitApp.appContext, songInfoActivity.getString(R.string.error_message), Toast.LENGTH_SHORT);
    }
}
