/*
 * Click handler that closes SongInfoActivity by finishing it.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SongInfoCloseClickListener implements View.OnClickListener {

	public final SongInfoActivity activity;

	public SongInfoCloseClickListener(SongInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
