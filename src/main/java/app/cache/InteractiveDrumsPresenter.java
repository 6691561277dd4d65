package app.cache;

import android.util.Log;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Loads the interactive drums page sections into a SectionsView. The cached copy under
 * interactivedrumspage is emitted first, then the network response, which is retried and mapped by
 * InteractiveDrumsResponseMapper. Responses with null sections are filtered out, and the rest are
 * delivered on the main thread. Only the first response delivered is shown, and because sections
 * stays set, later calls never replace it.
 */
public class InteractiveDrumsPresenter {
    public ArrayList<Section> sections;

    public SectionsView view;

    public ResponseCache repository;

    public Disposable disposable;

    public InteractiveDrumsPresenter(ResponseCache repository) {
        this.repository = repository;
    }

    /**
     * view must be set before this is called, because it is used at once.
     */
    public void loadInteractiveDrums() {
        view.showLoading(true);
        if (disposable != null) {
            disposable.dispose();
        }
        // The mapper saves under this key and the cache callable reads from it, so the two strings
        // must match.
        Observable source = repository.repository.getInteractiveDrumsPage().retry(3L).map(new InteractiveDrumsResponseMapper(repository, "interactivedrumspage")).toObservable();
        InteractiveDrumsCacheCallable cacheCallable = new InteractiveDrumsCacheCallable(repository, "interactivedrumspage");
        Observable.concat(Observable.fromCallable(cacheCallable), source).filter(new SectionsNotNullPredicate(repository)).observeOn(AndroidSchedulers.mainThread(), true).subscribeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                HomeSectionsResponse drumsAPIResponse = (HomeSectionsResponse) o;
                if (sections == null) {
                    // The sections are copied into a new list, so the view holds its own list
                    // rather than the response's.
                    sections = new ArrayList<>(drumsAPIResponse.sections);
                    view.showSections(sections);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("InterDrumsPresenter", "Error loading songs", e);
                view.showLoading(false);
                // The error state is shown only when no sections have been shown yet.
                if (view == null || (sections != null && !sections.isEmpty())) {
                } else {
                    view.showError(R.string.error_message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
