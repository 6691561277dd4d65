package app.parser.table;

/**
 * Stores the looked-up favorite flag on the sheet's track. On failure the first drawn state stays.
 */
public class FavoriteResultCallback implements f.a.m_2<Boolean> {

  public final TrackOptionsSheet sheet;

  public FavoriteResultCallback(TrackOptionsSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void d(f.a.o.b_2 disposable) { }

  @Override
  public void onSuccess(Boolean aBoolean) {
    sheet.track.isFavorite = aBoolean;
    sheet.refreshFavoriteState();
  }

  @Override
  public void a(Throwable e) {
  }
};
