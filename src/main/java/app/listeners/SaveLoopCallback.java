/*
 * Reports the result of saving a loop as a short toast. The result is read as a Boolean: true
 * shows the saved message and false the error message. An exception during the save also shows the
 * error message. Toasts go through ToastHelper with the application context; the activity only
 * supplies strings.
 */
package app.listeners;

import android.widget.Toast;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SongInfoActivity;

import app.billing.ToastHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class SaveLoopCallback implements SingleObserver {
    public final SongInfoActivity songInfoActivity;

    public SaveLoopCallback(SongInfoActivity songInfoActivity) {
        this.songInfoActivity = songInfoActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Object result) {
        Boolean status = (Boolean) result;
        String message = status ? songInfoActivity.getString(R.string.loop_saved_message) : songInfoActivity.getString(R.string.error_message);
        ToastHelper.postMessage(BacktrackitApp.get(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(Throwable e) {
        ToastHelper.postMessage(BacktrackitApp.get(), songInfoActivity.getString(R.string.error_message), Toast.LENGTH_SHORT);
    }
}
