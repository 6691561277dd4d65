package app.cache;

import com.zallatix.backtrackit.data.DefaultValuesResponse;

/**
 * getDefaultValues is the only call declared with a typed result; the mappers parse the other
 * bodies themselves.
 */
public interface ApiService {
    @o.i0.f_2("GetSubGenres.php")
    f.a.l_2<o.a0<l.j0>> getSubGenres(@o.i0.t("genreId") String genreId);

    @o.i0.f_2("GetBackingTracks.php")
    f.a.l_2<o.a0<l.j0>> getBackingTracks(@o.i0.t("genreId") String genreId, @o.i0.t("musicKey") String musicKey);

    @o.i0.f_2("GetInteractiveDrumsPage.php")
    f.a.l_2<o.a0<l.j0>> getInteractiveDrumsPage();

    @o.i0.f_2("GetInteractiveDrumTracks.php")
    f.a.l_2<o.a0<l.j0>> getInteractiveDrumTracks(@o.i0.t("genreId") String genreId);

    @o.i0.f_2("GetDefaultValues.php")
    f.a.l_2<DefaultValuesResponse> getDefaultValues(@o.i0.t("version") String version);

    /**
     * HomePresenter passes the instrument number, the country and the fixed string "1480" as
     * appVersion.
     */
    @o.i0.f_2("GetHomePageV9.php")
    f.a.l_2<o.a0<l.j0>> getHomePage(@o.i0.t("instrument") String instrument, @o.i0.t("country") String country, @o.i0.t("appVersion") String appVersion);
}
