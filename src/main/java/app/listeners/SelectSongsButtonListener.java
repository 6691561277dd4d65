/*
 * Click handler that saves the selected songs. It shows the loading state, runs SaveSongsTask on
 * the io scheduler and delivers the outcome to SelectSongsResultCallback on the main thread.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SelectSongsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

public final class SelectSongsButtonListener implements View.OnClickListener {
    public final SelectSongsActivity activity;

    public SelectSongsButtonListener(SelectSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SelectSongsActivity act = activity;
        // This is set before the work starts so the screen shows progress while saving; the result
        // callback later hides the loading view.
        act.setLoadingState(true);
        new SingleFromCallable<>(
                new SaveSongsTask(act)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new SelectSongsResultCallback(act)
        );
    }
}
