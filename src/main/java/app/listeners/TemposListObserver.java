/*
 * Handles the loaded tempo list for TemposListActivity. It always hides the progress bar. A null
 * list shows the error text and an empty one shows the no-songs-in-tempo text. A non-empty list
 * fills the grid through a TempoAdapter built with the key_layout row layout. The activity is
 * passed twice, both as its context and as its fourth argument.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.TemposListActivity;

import app.ui.TempoAdapter;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class TemposListObserver implements SingleObserver {

    public final TemposListActivity activity;

    public TemposListObserver(TemposListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Object o) {
        ArrayList result = (ArrayList) o;
        TemposListActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        // Null means the load failed; an empty list means it worked but found nothing.
        if (result == null) {
            activity.messageView.setText(activity.getString(R.string.error_message));
        } else {
            if (!result.isEmpty()) {
                TemposListActivity activity2 = this.activity;
                // Fails fast with NullPointerException before the adapter is built.
                Objects.requireNonNull(activity2);
                TempoAdapter adapter = new TempoAdapter(activity2, R.layout.key_layout, result, activity2);
                activity2.gridView.setAdapter(adapter);

            } else {
                activity.messageView.setText(activity.getString(R.string.no_songs_in_tempo));
            }
        }
    }

    /**
     * Errors only hide progress; no message text is set.
     */
    @Override
    public void onError(Throwable e) {
        this.activity.progressBar.setVisibility(View.GONE);

    }
}
