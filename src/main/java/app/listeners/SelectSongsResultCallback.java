/*
 * Observer for the save task. On success it hides the loading view, returns RESULT_OK and closes
 * the select songs screen. On error it only hides the loading view, so the screen stays open.
 */
package app.listeners;

import android.app.Activity;

import com.zallatix.backtrackit.activities.SelectSongsActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class SelectSongsResultCallback implements SingleObserver<Object> {
    public final SelectSongsActivity activity;

    public SelectSongsResultCallback(SelectSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onSuccess(Object o) {
        SelectSongsActivity.setLoadingVisibility(activity, false);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        SelectSongsActivity.setLoadingVisibility(activity, false);
    }
}
