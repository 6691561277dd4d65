/*
 * Runnable that scrolls SongInfoActivity's scrollView horizontally to a stored x offset, with y
 * held at 0.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class ScrollRunnable implements Runnable {

	public final SongInfoActivity activity;
	/**
	 * Horizontal offset in pixels, fixed when the runnable is created.
	 */
	public final int scrollX;

	public ScrollRunnable(SongInfoActivity activity, int scrollX) {
		this.activity = activity;
		this.scrollX = scrollX;
	}

	@Override
	public final void run() {
		SongInfoActivity activity = this.activity;
		int i = this.scrollX;
		activity.scrollView.scrollTo(i, 0);
	}
}
