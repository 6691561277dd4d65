/*
 * Kotlin Function1 callback that receives waveform samples and hands them to the waveform seek bar
 * through SampleWaveformRunnable.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.SongInfoActivity;

import kotlin.jvm.functions.Function1;

public final class SongInfoDataCallback implements Function1 {

    public final SongInfoActivity activity;

    @Override
    public final Object invoke(Object p1) {
        SongInfoActivity songInfoActivity = this.activity;
        // p1 must be an int[]; any other type throws ClassCastException.
        int[] samples = (int[]) p1;
        // post() queues the update on the UI thread, whatever thread calls invoke.
        songInfoActivity.waveformSeekBar.post(new SampleWaveformRunnable(songInfoActivity, samples));
        return null;
    }

    public SongInfoDataCallback(SongInfoActivity activity1) {
        activity = activity1;
    }
}
