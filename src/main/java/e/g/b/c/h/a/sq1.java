/*
 * Reads an InputStream to its end, decodes the bytes as text with the gq2.b charset, stores that
 * string in the u field of the rc0 given at construction, and returns vj.a of that rc0. The rc0 is
 * shared across calls, so each call overwrites its u.
 */
package e.g.b.c.h.a;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Objects;

public final class sq1
implements hv2 {
    public final rc0 a;

    public sq1(rc0 target) {
        this.a = target;
    }

    @Override
    public final cw2 zza(Object object) throws IOException {
        InputStream stream = (InputStream)object;
        // Only reads the static field; the value is unused.
        int unused = du2.a;
        // A null argument throws NullPointerException here, before any buffer is allocated.
        Objects.requireNonNull(stream);
        // Reads the whole stream into buffers of growing size, up to 2147483639 bytes.
        ArrayDeque<byte[]> buffers = new ArrayDeque<>(20);
        int bufferSize = 8192;
        int total = 0;
        byte[] bytes;
        readLoop:
        while (true) {
            // Once 2147483639 bytes (Integer.MAX_VALUE minus 8) are buffered, one extra read
            // decides the outcome: end of stream passes all of them on, while any further byte
            // throws OutOfMemoryError.
            if (total >= 2147483639) {
                if (stream.read() != -1) {
                    throw new OutOfMemoryError("input is too large to fit in a byte array");
                }
                bytes = du2.a(buffers, 2147483639);
                break;
            }
            // With a 20000-byte stream the chunks are 8192 and then 16384 bytes; the second hits
            // -1 after 11808 bytes, so du2.a gets both chunks and total 20000. An empty stream
            // reaches -1 at once with total 0.
            int chunkSize = Math.min(bufferSize, 2147483639 - total);
            byte[] chunk = new byte[chunkSize];
            buffers.add(chunk);
            int offset = 0;
            while (offset < chunkSize) {
                int read = stream.read(chunk, offset, chunkSize - offset);
                if (read == -1) {
                    bytes = du2.a(buffers, total);
                    break readLoop;
                }
                offset += read;
                total += read;
            }
            // Doubles the buffer size, saturating at the int range.
            long doubled = (long)bufferSize + bufferSize;
            if (doubled > 2147483647L) {
                bufferSize = Integer.MAX_VALUE;
            } else if (doubled < -2147483648L) {
                bufferSize = Integer.MIN_VALUE;
            } else {
                bufferSize = (int)doubled;
            }
        }
        Charset charset = gq2.b;
        this.a.u = new String(bytes, charset);
        return vj.a(this.a);
    }
}
