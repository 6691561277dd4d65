// Stand-in for be.tarsos.dsp.AudioProcessor (TarsosDSP), which no registry here serves.
package be.tarsos.dsp;

public interface AudioProcessor {
    /** Processes one buffer; false stops the chain for this buffer. */
    boolean process(AudioEvent audioEvent);

    void processingFinished();
}
