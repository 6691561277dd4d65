/*
 * Feeds a window of a file channel into message digests, reading through read-only memory maps
 * offset by a fixed start.
 */
package e.g.b.c.h.a;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class mq3 implements lq3 {

    private final long b;

    private final long c;

    private final FileChannel a;

    public mq3(FileChannel channel, long offset, long length) {
        this.a = channel;
        this.b = offset;
        this.c = length;
    }

    @Override // e.g.b.c.h.a.lq3
    public final void a(MessageDigest[] digests, long position, int size) throws IOException {
        // The position is relative to the stored offset, so position 0 maps the byte at offset b
        // in the file.
        MappedByteBuffer map = this.a.map(FileChannel.MapMode.READ_ONLY, position + this.b, size);
        map.load();
        for (MessageDigest messageDigest : digests) {
            ((Buffer) map).position(0);
            messageDigest.update(map);
        }
    }

    @Override // e.g.b.c.h.a.lq3
    public final long zza() {
        // Returns the stored length, not the channel's size.
        return this.c;
    }
}
