package app.listeners;

import com.masoudss.lib.utils.WaveformOptions;
import com.zallatix.backtrackit.activities.SongInfoActivity;

import io.reactivex.functions.Action;

public final class WaveformSampleRunner implements Action {

	public final SongInfoActivity activity;

	public WaveformSampleRunner(SongInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SongInfoActivity activity = this.activity;
		// Samples the file at the current song's path with the application context, and results go to
		// SongInfoDataCallback.
		WaveformOptions.getSampleFrom(activity.getApplicationContext(), activity.currentSong.getPath(), new SongInfoDataCallback(activity));
	}
}
