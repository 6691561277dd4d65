/*
 * Starts a full rescan of songs on a swipe-to-refresh gesture. The presenter is looked up on the
 * activity at each refresh rather than kept.
 */
package app.presenter.songs;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallatix.backtrackit.activities.songspage.SongsListActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SongsListActivity activity;

    public void onRefresh() {
        this.activity.presenter.scanAllFiles();
    }

    public RefreshListener(SongsListActivity activity) {
        this.activity = activity;
    }
}
