// Stand-in for be.tarsos.dsp.AudioEvent (TarsosDSP), not served here: one buffer of float samples
// (-1..1) with its place in the stream.
package be.tarsos.dsp;

public class AudioEvent {
    private final float sampleRate;
    private final float[] floatBuffer;
    private final int overlap;
    private final long samplesProcessed;

    /**
     * TarsosDSP's AudioEvent takes a TarsosDSPAudioFormat and is filled through setters; this stub
     * takes every value here.
     */
    public AudioEvent(float sampleRate, float[] floatBuffer, int overlap, long samplesProcessed) {
        this.sampleRate = sampleRate;
        this.floatBuffer = floatBuffer;
        this.overlap = overlap;
        this.samplesProcessed = samplesProcessed;
    }

    public float[] getFloatBuffer() {
        return floatBuffer;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public int getBufferSize() {
        return floatBuffer.length;
    }

    public int getOverlap() {
        return overlap;
    }

    /** Start of this buffer, in seconds from the start of the stream. */
    public double getTimeStamp() {
        return samplesProcessed / (double) sampleRate;
    }

    public double getRMS() {
        double sum = 0;
        for (float f : floatBuffer) {
            sum += f * f;
        }
        return Math.sqrt(sum / floatBuffer.length);
    }
}
