/*
 * A stream filter that passes a sub-genre response when its sections list is non-null, even if it
 * is empty.
 */
package app.cache;

import com.zallatix.backtrackit.data.SubGenresAPIResponse;

import io.reactivex.functions.Predicate;

public class HasSubGenreSectionsPredicate implements Predicate<SubGenresAPIResponse> {

    public HasSubGenreSectionsPredicate(ResponseCache repository) {

    }

    @Override
    public boolean test(SubGenresAPIResponse response) {
        return response.sections != null;
    }
}
