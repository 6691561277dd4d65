// Stand-in for be.tarsos.dsp.pitch.PitchDetectionResult (TarsosDSP), not served here.
package be.tarsos.dsp.pitch;

public class PitchDetectionResult {
    private final float pitch;
    private final float probability;
    private final boolean pitched;

    public PitchDetectionResult(float pitch, float probability, boolean pitched) {
        this.pitch = pitch;
        this.probability = probability;
        this.pitched = pitched;
    }

    /** The pitch in Hz, or -1 when the buffer is unvoiced. */
    public float getPitch() {
        return pitch;
    }

    public float getProbability() {
        return probability;
    }

    public boolean isPitched() {
        return pitched;
    }
}
