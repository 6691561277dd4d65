/*
 * Receives the sub-genres API response and fills the sub-genres screen through the shared
 * SubGenresPresenterState. The subscription handle, the loaded genres and the view all live in
 * that state. This lets the presenter cancel the request, and lets a later error tell whether a
 * list is already showing.
 */
package app.presenter.subgenres;

import android.util.Log;
import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.subgenres.SubGenresActivity;
import com.zallatix.backtrackit.data.SubGenresAPIResponse;

import app.ui.GenreAdapter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;


public class SubGenresPresenterObserver implements Observer<SubGenresAPIResponse> {

    public final SubGenresPresenterState state;

    public SubGenresPresenterObserver(SubGenresPresenterState state) {
        this.state = state;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        state.disposable = disposable;
    }

    @Override
    public void onNext(SubGenresAPIResponse response) {
        ((SubGenresActivity) state.view).showLoading(false);

        // Only the first section is used, and a null or empty section list is treated as an error.
        if (response.sections != null && !response.sections.isEmpty()) {
            state.genres = response.sections.get(0).data;

            SubGenresActivity activity = (SubGenresActivity) state.view;
            activity.messageView.setVisibility(View.GONE);
            activity.subGenresAdapter = new GenreAdapter(activity, state.genres, activity, R.layout.subgenre_layout);
            activity.subGenresListView.setAdapter(activity.subGenresAdapter);
        } else {
            ((SubGenresActivity) state.view).showError(R.string.error_message);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("MainPresenter", "Error loading songs", e);

        if (state.view != null) {

            // An error that arrives after genres were loaded leaves the existing list on screen
            // instead of replacing it with the error message.
            if (state.genres == null || state.genres.isEmpty()) {
                ((SubGenresActivity) state.view).showError(R.string.error_message);
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
