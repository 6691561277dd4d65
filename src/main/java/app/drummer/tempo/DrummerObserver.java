/*
 * Receives the Boolean result of an asynchronous load for the drummer screen. A true result hides
 * the progress bar, reveals the play, help, reset and tempo controls, and then loads the state
 * files. A false result or an error shows the error dialog. The subscription is added to the
 * activity's disposables.
 */
package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class DrummerObserver implements SingleObserver {
    public final DrummerActivity activity;

    public DrummerObserver(DrummerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object aBoolean) {
        // The cast assumes the Single emits a Boolean; any other type throws ClassCastException.
        if ((Boolean) aBoolean) {
            activity.progressBar.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
            activity.helpButton.setVisibility(View.VISIBLE);
            activity.resetView.setVisibility(View.VISIBLE);
            activity.tempoView.setVisibility(View.VISIBLE);
            activity.loadStatesFiles();
            return;
        }
        activity.showErrorDialog();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showErrorDialog();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.disposables.add(disposable);
    }
}
