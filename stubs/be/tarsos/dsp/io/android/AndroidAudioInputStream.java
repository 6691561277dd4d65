// Stand-in for be.tarsos.dsp.io.android.AndroidAudioInputStream (TarsosDSP), not served here: reads
// PCM bytes from an android.media.AudioRecord (the microphone; Robolectric's shadow in tests).
package be.tarsos.dsp.io.android;

import android.media.AudioRecord;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

public class AndroidAudioInputStream implements TarsosDSPAudioInputStream {
    private final AudioRecord underlyingStream;
    private final TarsosDSPAudioFormat format;

    public AndroidAudioInputStream(AudioRecord underlyingStream, TarsosDSPAudioFormat format) {
        this.underlyingStream = underlyingStream;
        this.format = format;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        int read = underlyingStream.read(b, off, len);
        // AudioRecord reports errors as negative codes: the stream has ended for the dispatcher.
        return read < 0 ? -1 : read;
    }

    @Override
    public void close() {
        underlyingStream.stop();
        underlyingStream.release();
    }

    @Override
    public TarsosDSPAudioFormat getFormat() {
        return format;
    }
}
