/*
 * Generates two fading sine clicks once and streams them beat by beat to a mono 16-bit AudioTrack.
 * run() blocks its caller and rereads bpm, beatFactor and numBeats on every beat, so changes apply
 * from the next click. The volatile playing flag is the only stop signal shared with other
 * threads. Clearing it ends the loop after the current write; a stopped instance never plays
 * again.
 */
package app.core.main.metronome;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The metronome's click engine: run() plays, on the calling thread, a high click on the first
 * beat of each bar and a low click on the others, at bpm quarter notes a minute scaled by
 * beatFactor, until playing is cleared (or the AudioTrack is stopped and released).
 */
public class MetronomeConfig {
    private static final int SAMPLE_RATE = 44100;
    /** Length of one click, in samples (about 30 ms). */
    private static final int CLICK_LENGTH = SAMPLE_RATE * 3 / 100;

    public short beatValue = 4;
    /** Beats per quarter note: 2 for eighths, 0.5 for halves. */
    public double beatFactor = 1;
    public short numBeats = 4;
    public short bpm = 120;
    /**
     * volatile because run() loops on one thread while another clears it; without it the loop
     * might never see the stop.
     */
    public volatile boolean playing;
    public final ClickPlayer clickPlayer;

    private final short[] lowClick;
    private final short[] highClick;

    /**
     * Both tones and the AudioTrack are made here, so run() only copies samples, and each instance
     * owns one track for its whole life.
     */
    public MetronomeConfig(double lowHz, double highHz) {
        lowClick = tone(lowHz);
        highClick = tone(highHz);
        clickPlayer = new ClickPlayer();
        // Cleared by the service to stop; a stop that comes before run() keeps it silent.
        playing = true;
    }

    /** A sine click that fades out, so it ends without a crack. */
    private static short[] tone(double hz) {
        short[] samples = new short[CLICK_LENGTH];
        for (int i = 0; i < CLICK_LENGTH; i++) {
            // The fade falls linearly from 1 at the first sample toward 0. With CLICK_LENGTH 1323,
            // sample 661 has a fade of about 0.5.
            double fade = 1.0 - (double) i / CLICK_LENGTH;
            // sin times fade stays within -1..1, so scaling by Short.MAX_VALUE never overflows a
            // short.
            samples[i] = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * fade * Short.MAX_VALUE);
        }
        return samples;
    }

    /**
     * Blocks while playing. Each beat is one buffer: the click followed by silence up to the
     * beat's length.
     */
    public void run() {
        if (!playing) {
            return;
        }
        AudioTrack track = clickPlayer.audioTrack;
        track.play();
        int beat = 0;
        while (playing) {
            // Samples per beat. For bpm 120 and beatFactor 1 this is 44100*60/120 = 22050 samples,
            // half a second. With beatFactor 2 it is 11025.
            int beatLength = (int) (SAMPLE_RATE * 60.0 / (bpm * beatFactor));
            // At least CLICK_LENGTH long so the arraycopy always fits. Above 2000 beats a minute
            // (bpm*beatFactor), beatLength drops below 1323, and only its first beatLength samples
            // are written, cutting the click short.
            short[] buffer = new short[Math.max(beatLength, CLICK_LENGTH)];
            short[] click = beat == 0 ? highClick : lowClick;
            System.arraycopy(click, 0, buffer, 0, CLICK_LENGTH);
            // Written as 16-bit little-endian bytes, the PCM layout the track was built with.
            byte[] bytes = new byte[beatLength * 2];
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buffer, 0, beatLength);
            // In MODE_STREAM, write blocks until the bytes are queued, which paces the loop to
            // real time.
            if (track.write(bytes, 0, bytes.length) < 0) {
                // The track was stopped and released from another thread.
                break;
            }
            // Wraps so the high click returns every numBeats beats; with numBeats 4 the sequence
            // is high, low, low, low. The max keeps numBeats 0 from dividing by zero; then every
            // beat is high.
            beat = (beat + 1) % Math.max(numBeats, 1);
        }
        // Cleared on every exit, including a failed write, so a second call to run() returns at
        // once.
        playing = false;
    }

    /** Holds the AudioTrack that the clicks are streamed to. */
    public static class ClickPlayer {
        public final AudioTrack audioTrack;

        public ClickPlayer() {
            // The buffer is at least one click in bytes, 1323 samples * 2 = 2646, or the platform
            // minimum if that is larger.
            int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, CLICK_LENGTH * 2), AudioTrack.MODE_STREAM);
        }
    }
}
