package app.cache;

public class SectionsNotNullPredicate implements f.a.q.d_2 {
    public SectionsNotNullPredicate(ResponseCache repository) {
    }

    @Override
    public boolean a(Object t) {
        // A null section list is rejected, but an empty list still passes.
        return ((HomeSectionsResponse) t).sections != null;
    }
}
