// Stand-in for be.tarsos.dsp.pitch.PitchDetectionHandler (TarsosDSP), not served here. Called on the
// dispatcher's thread once per buffer.
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;

public interface PitchDetectionHandler {
    void handlePitch(PitchDetectionResult pitchDetectionResult, AudioEvent audioEvent);
}
