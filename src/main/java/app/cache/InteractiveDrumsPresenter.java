package app.cache;

import android.util.Log;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Section;

import java.util.ArrayList;

public class InteractiveDrumsPresenter {
    public ArrayList<Section> sections;

    public SectionsView view;

    public ResponseCache repository;

    public f.a.o.b_2 disposable;

    public InteractiveDrumsPresenter(ResponseCache repository) {
        this.repository = repository;
    }

    public void loadInteractiveDrums() {
        view.showLoading(true);
        if (disposable != null) {
            disposable.h();
        }
        // The cache key is fixed; unlike the home page, this page is not split per instrument.
        f.a.f_2 source = repository.apiService.getInteractiveDrumsPage().d(3L).b(new InteractiveDrumsResponseMapper(repository, "interactivedrumspage")).i();
        InteractiveDrumsCacheCallable cacheCallable = new InteractiveDrumsCacheCallable(repository, "interactivedrumspage");
        f.a.f_2.b(new f.a.r.e.c.f_2<>(cacheCallable), source).c(new SectionsNotNullPredicate(repository)).d(f.a.n.a.a_2.a(), true).f(f.a.s.a_2.a).a(new f.a.j_2() {
            @Override
            public void d(f.a.o.b_2 d) {
                disposable = d;
            }

            @Override
            public void c(Object o) {
                HomeSectionsResponse drumsAPIResponse = (HomeSectionsResponse) o;
                // Only the first response received is shown, and later ones are ignored while
                // sections is non-null.
                if (sections == null) {
                    // The list is copied, so later changes to the response list do not alter the
                    // shown sections.
                    sections = new ArrayList<>(drumsAPIResponse.sections);
                    view.showSections(sections);
                }
            }

            @Override
            public void a(Throwable e) {
                e.printStackTrace();
                Log.e("InterDrumsPresenter", "Error loading songs", e);
                view.showLoading(false);
                // If sections are already shown, the failure is only logged; otherwise the error
                // state is shown.
                if (view == null || (sections != null && !sections.isEmpty())) {
                } else {
                    view.showError(R.string.error_message);
                }
            }

            @Override
            public void b() {

            }
        });
    }
}
