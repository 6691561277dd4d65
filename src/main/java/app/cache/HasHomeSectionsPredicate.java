package app.cache;

import com.zallatix.backtrackit.data.HomeAPIResponse;

/**
 * Passes any response whose sections list is non-null, even an empty one.
 */
public class HasHomeSectionsPredicate implements f.a.q.d_2<HomeAPIResponse> {

    public HasHomeSectionsPredicate(ResponseCache repository) {

    }

    @Override
    public boolean a(HomeAPIResponse response) {
        return response.sections != null;
    }

}
