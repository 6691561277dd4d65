/*
 * Filter that passes a HomeSectionsResponse only when its sections list is non-null; an empty list
 * still passes.
 */
package app.cache;


import io.reactivex.functions.Predicate;

public class SectionsNotNullPredicate implements Predicate {
    public SectionsNotNullPredicate(ResponseCache repository) {
    }

    @Override
    public boolean test(Object t) {
        return ((HomeSectionsResponse) t).sections != null;
    }
}
