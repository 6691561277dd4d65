/*
 * A stream filter that passes a home response when its sections list is non-null, even if it is
 * empty.
 */
package app.cache;

import com.zallatix.backtrackit.data.HomeAPIResponse;

import io.reactivex.functions.Predicate;

public class HasHomeSectionsPredicate implements Predicate<HomeAPIResponse> {

    public HasHomeSectionsPredicate(ResponseCache repository) {

    }

    @Override
    public boolean test(HomeAPIResponse response) {
        return response.sections != null;
    }

}
