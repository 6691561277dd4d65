// Stand-in for be.tarsos.dsp.pitch.PitchProcessor (TarsosDSP), not served here. Whatever algorithm
// is named, the estimate is the YIN method (de Cheveigné & Kawahara 2002) done in the time domain:
// difference function, cumulative mean normalisation, absolute threshold 0.20, parabolic
// interpolation. A buffer with no dip under the threshold (silence, noise) is unvoiced: pitch -1.
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

public class PitchProcessor implements AudioProcessor {
    private static final double THRESHOLD = 0.20;

    public enum PitchEstimationAlgorithm {
        MPM, YIN, FFT_YIN, DYNAMIC_WAVELET, FFT_PITCH, AMDF
    }

    private final float sampleRate;
    private final float[] yinBuffer;
    private final PitchDetectionHandler handler;

    public PitchProcessor(PitchEstimationAlgorithm algorithm, float sampleRate, int bufferSize, PitchDetectionHandler handler) {
        this.sampleRate = sampleRate;
        this.yinBuffer = new float[bufferSize / 2];
        this.handler = handler;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        handler.handlePitch(estimate(audioEvent.getFloatBuffer()), audioEvent);
        return true;
    }

    @Override
    public void processingFinished() {
    }

    PitchDetectionResult estimate(float[] x) {
        int w = Math.min(yinBuffer.length, x.length / 2);
        // difference function d(tau) and its cumulative mean normalised form d'(tau)
        yinBuffer[0] = 1f;
        double runningSum = 0;
        for (int tau = 1; tau < w; tau++) {
            double d = 0;
            for (int j = 0; j < w; j++) {
                double delta = x[j] - x[j + tau];
                d += delta * delta;
            }
            runningSum += d;
            yinBuffer[tau] = runningSum == 0 ? 1f : (float) (d * tau / runningSum);
        }
        // first dip under the threshold, followed down to its local minimum
        int tau = 2;
        for (; tau < w; tau++) {
            if (yinBuffer[tau] < THRESHOLD) {
                while (tau + 1 < w && yinBuffer[tau + 1] < yinBuffer[tau]) {
                    tau++;
                }
                break;
            }
        }
        if (tau >= w) {
            return new PitchDetectionResult(-1f, 0f, false);
        }
        float betterTau = tau;
        if (tau + 1 < w) {
            float s0 = yinBuffer[tau - 1], s1 = yinBuffer[tau], s2 = yinBuffer[tau + 1];
            float denominator = 2 * (2 * s1 - s2 - s0);
            if (denominator != 0) {
                betterTau = tau + (s2 - s0) / denominator;
            }
        }
        return new PitchDetectionResult(sampleRate / betterTau, 1f - yinBuffer[tau], true);
    }
}
