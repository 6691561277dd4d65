// Stand-in for be.tarsos.dsp.io.TarsosDSPAudioInputStream (TarsosDSP), not served here.
package be.tarsos.dsp.io;

import java.io.IOException;

public interface TarsosDSPAudioInputStream {
    /** Reads up to len bytes; -1 at the end of the stream. */
    int read(byte[] b, int off, int len) throws IOException;

    void close() throws IOException;

    TarsosDSPAudioFormat getFormat();
}
