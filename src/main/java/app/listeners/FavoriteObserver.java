/*
 * Receives the result of a favorite change for the track page. On success, the result is cast to
 * Boolean and stored as the track's favorite flag, and the menu is redrawn. On error, only the
 * progress bar is hidden.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class FavoriteObserver implements SingleObserver {
  public final BackingTrackPageActivity backingTrackActivity;

  public FavoriteObserver(BackingTrackPageActivity backingTrackActivity) {
    this.backingTrackActivity = backingTrackActivity;
  }

  @Override
  public void onError(Throwable error) {
    try {
      backingTrackActivity.progressBar.setVisibility(View.GONE);
    } catch (Exception ignored) { }
  }

  @Override
  public void onSubscribe(Disposable dis) {}

  @Override
  public void onSuccess(Object wasUpdated) {
    // The value must be a Boolean; any other type throws ClassCastException here.
    backingTrackActivity.backingTrack.isFavorite = (Boolean) wasUpdated;
    backingTrackActivity.updateMenuItems();
  }
}
