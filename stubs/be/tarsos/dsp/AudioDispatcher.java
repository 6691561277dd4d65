// Stand-in for be.tarsos.dsp.AudioDispatcher (TarsosDSP), not served here. Run on its own thread:
// reads 16-bit PCM from the stream (first channel of each frame), converts it to floats in -1..1,
// and hands each buffer of bufferSize samples (consecutive buffers share `overlap` samples) to the
// processors in order, until the stream ends or stop() is called.
package be.tarsos.dsp;

import android.util.Log;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioDispatcher implements Runnable {
    private final TarsosDSPAudioInputStream stream;
    private final int bufferSize;
    private final int overlap;
    private final List<AudioProcessor> processors = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    public AudioDispatcher(TarsosDSPAudioInputStream stream, int bufferSize, int overlap) {
        if (overlap < 0 || overlap >= bufferSize) {
            throw new IllegalArgumentException("overlap must be in 0.." + (bufferSize - 1));
        }
        this.stream = stream;
        this.bufferSize = bufferSize;
        this.overlap = overlap;
    }

    public void addAudioProcessor(AudioProcessor processor) {
        processors.add(processor);
    }

    public void removeAudioProcessor(AudioProcessor processor) {
        processors.remove(processor);
        processor.processingFinished();
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
        for (AudioProcessor p : processors) {
            p.processingFinished();
        }
        try {
            stream.close();
        } catch (IOException | RuntimeException e) {
            Log.w("AudioDispatcher", "closing the stream failed", e);
        }
    }

    @Override
    public void run() {
        TarsosDSPAudioFormat format = stream.getFormat();
        int frameSize = format.getFrameSize();
        boolean bigEndian = format.isBigEndian();
        float[] buffer = new float[bufferSize];
        byte[] bytes = new byte[bufferSize * frameSize];
        long samplesProcessed = 0;
        int offset = 0; // samples kept from the previous buffer
        boolean ended = false;
        try {
            while (!stopped) {
                int wanted = (bufferSize - offset) * frameSize;
                int got = 0;
                while (got < wanted && !stopped) {
                    int n = stream.read(bytes, got, wanted - got);
                    if (n < 0) {
                        ended = true;
                        break;
                    }
                    if (n == 0) {
                        Thread.yield();
                    }
                    got += n;
                }
                if (ended || stopped) {
                    break;
                }
                // Every sample is read as 16-bit signed from the first channel, whatever
                // getSampleSizeInBits, isSigned or getChannels say; TarsosDSP's own dispatcher
                // converts its other PCM formats too.
                for (int i = 0; i < bufferSize - offset; i++) {
                    int lo = bytes[i * frameSize + (bigEndian ? 1 : 0)] & 0xff;
                    int hi = bytes[i * frameSize + (bigEndian ? 0 : 1)];
                    buffer[offset + i] = (short) ((hi << 8) | lo) / 32768f;
                }
                AudioEvent event = new AudioEvent(format.getSampleRate(), buffer, overlap, samplesProcessed);
                for (AudioProcessor p : processors) {
                    if (!p.process(event)) {
                        break;
                    }
                }
                samplesProcessed += bufferSize - offset;
                System.arraycopy(buffer, bufferSize - overlap, buffer, 0, overlap);
                offset = overlap;
            }
        } catch (IOException e) {
            Log.w("AudioDispatcher", "reading the stream failed", e);
            ended = true;
        }
        if (ended && !stopped) {
            stop();
        }
    }
}
