package app.presenter.subgenres;

import android.util.Log;
import android.view.View;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.subgenres.SubGenresActivity;
import com.zallatix.backtrackit.data.SubGenresAPIResponse;

import app.ui.GenreAdapter;

import f.a.j_2;

/**
 * Fills the sub-genres screen; state.view must be a SubGenresActivity.
 */
public class SubGenresPresenterObserver implements j_2<SubGenresAPIResponse> {

    public final SubGenresPresenterState state;

    public SubGenresPresenterObserver(SubGenresPresenterState state) {
        this.state = state;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {
        state.disposable = disposable;
    }

    /**
     * Unlike the error path, this does not check state.view for null, so the view must be attached
     * when a response arrives.
     */
    @Override
    public void c(SubGenresAPIResponse response) {
        ((SubGenresActivity) state.view).showLoading(false);

        if (response.sections != null && !response.sections.isEmpty()) {
            // Only the first section's data is shown; later sections are ignored.
            state.genres = response.sections.get(0).data;

            SubGenresActivity activity = (SubGenresActivity) state.view;
            activity.errorView.setVisibility(View.GONE);
            activity.adapter = new GenreAdapter(activity, state.genres, activity, R.layout.subgenre_layout);
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            ((SubGenresActivity) state.view).showError(R.string.error_message);
        }
    }

    @Override
    public void a(Throwable e) {
        Log.e("MainPresenter", "Error loading songs", e);

        if (state.view != null) {

            // The error is shown only when no genres were loaded, so a later failure keeps the
            // list already shown.
            if (state.genres == null || state.genres.isEmpty()) {
                ((SubGenresActivity) state.view).showError(R.string.error_message);
            }
        }
    }

    @Override
    public void b() {

    }
}
