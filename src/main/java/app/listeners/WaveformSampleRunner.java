package app.listeners;

import com.masoudss.lib.utils.WaveformOptions;
import com.zallatix.backtrackit.activities.SongInfoActivity;

import f.a.q.a_2;

public final class WaveformSampleRunner implements a_2 {

	public final SongInfoActivity activity;

	public WaveformSampleRunner(SongInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SongInfoActivity activity = this.activity;
		// Samples the file at audioFile's path with the application context, and results go to
		// SongInfoDataCallback.
		WaveformOptions.getSampleFrom(activity.getApplicationContext(), activity.audioFile.getPath(), new SongInfoDataCallback(activity));
	}
}
