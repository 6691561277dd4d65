/*
 * Receives the favorite lookup result for a TrackOptionsSheet, stores it on the sheet's track and
 * refreshes which favorite item is visible; on error the current state stays shown.
 */
package app.parser.table;


import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class FavoriteResultCallback implements SingleObserver<Boolean> {

  public final TrackOptionsSheet sheet;

  public FavoriteResultCallback(TrackOptionsSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onSubscribe(Disposable disposable) { }

  @Override
  public void onSuccess(Boolean aBoolean) {
    sheet.track.isFavorite = aBoolean;
    sheet.refreshFavoriteState();
  }

  @Override
  public void onError(Throwable e) {
  }
};
