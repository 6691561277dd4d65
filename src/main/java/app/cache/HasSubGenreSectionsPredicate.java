package app.cache;

import com.zallatix.backtrackit.data.SubGenresAPIResponse;

/**
 * Passes any response whose sections list is non-null, even an empty one.
 */
public class HasSubGenreSectionsPredicate implements f.a.q.d_2<SubGenresAPIResponse> {

    public HasSubGenreSectionsPredicate(ResponseCache repository) {

    }

    @Override
    public boolean a(SubGenresAPIResponse response) {
        return response.sections != null;
    }
}
