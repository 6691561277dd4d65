/*
 * When run, hands the stored sample array to the song info screen's waveform seek bar. The array
 * is kept as given, so changes made before run are what gets shown.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class SampleWaveformRunnable implements Runnable {
  public final SongInfoActivity songInfoActivity;
  public final int[] sampleData;

  public SampleWaveformRunnable(SongInfoActivity songInfoActivity, int[] sampleData) {
    this.songInfoActivity = songInfoActivity;
    this.sampleData = sampleData;
  }

  @Override
  public final void run() {
    songInfoActivity.waveformSeekBar.setSampleFrom(sampleData);
  }
}
