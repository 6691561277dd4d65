package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.BackingTrackPageActivity;

public class FavoriteObserver implements f.a.m_2 {
  public final BackingTrackPageActivity backingTrackActivity;

  public FavoriteObserver(BackingTrackPageActivity backingTrackActivity) {
    this.backingTrackActivity = backingTrackActivity;
  }

  @Override
  public void a(Throwable error) {
    try {
      backingTrackActivity.progressBar.setVisibility(View.GONE);
    } catch (Exception ignored) { }
  }

  @Override
  public void d(f.a.o.b_2 dis) {}

  @Override
  public void onSuccess(Object wasUpdated) {
    // The result must be a Boolean; it becomes the track's favorite flag before the icon is
    // refreshed.
    backingTrackActivity.track.isFavorite = (Boolean) wasUpdated;
    backingTrackActivity.updateFavoriteIcon();
  }
}
