package app.presenter.subgenres;

import android.annotation.SuppressLint;

import com.zallatix.backtrackit.objects.Genre;

import app.cache.ResponseCache;

import java.util.List;
import io.reactivex.disposables.Disposable;

/**
 * Shared mutable state for SubGenresPresenterObserver; only service is set at construction, the
 * rest later.
 */
@SuppressLint("SyntheticAccessor")
public class SubGenresPresenterState {

    /** Used internally to access the service */
    public ResponseCache service;

    /** The resulting genres */
    public List<Genre> genres;

    /** The view */
    public SubGenresView view;

    /** The subscription */
    public Disposable disposable;

    public SubGenresPresenterState(ResponseCache service) {

        this.service = service;
    }
}
