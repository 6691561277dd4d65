// Stand-in for com.google.android.exoplayer2.transformer.Transformer, of which the app used a
// modified copy (tempo, key and no-vocals in its TransformationRequest); the transformer module is
// not on the class path. It writes the output file on a worker thread and reports to the listeners
// on the application looper. A 16-bit PCM WAV input gets the request applied: tempo and key with
// ExoPlayer's own SonicAudioProcessor (speed and pitch), no-vocals by cancelling the centre of a
// stereo signal (L - R); the output is a WAV again. Any other input is copied as it is (no
// encoder: the tempo, key and vocals settings are not applied to it).
package com.google.android.exoplayer2.transformer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.SonicAudioProcessor;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Transformer {
    public static final int PROGRESS_STATE_WAITING_FOR_AVAILABILITY = 0;
    public static final int PROGRESS_STATE_AVAILABLE = 1;
    public static final int PROGRESS_STATE_UNAVAILABLE = 2;
    public static final int PROGRESS_STATE_NO_TRANSFORMATION = 4;

    public interface Listener {
        default void onTransformationCompleted(MediaItem inputMediaItem) {
        }

        default void onTransformationError(MediaItem inputMediaItem, TransformationException exception) {
        }
    }

    public static final class Builder {
        private final Context context;
        private final List<Listener> listeners = new ArrayList<>();
        private TransformationRequest request = new TransformationRequest.Builder().build();
        private boolean removeVideo;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setTransformationRequest(TransformationRequest request) {
            this.request = request;
            return this;
        }

        /** The output holds audio only anyway. */
        public Builder setRemoveVideo(boolean removeVideo) {
            this.removeVideo = removeVideo;
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            return new Transformer(this);
        }
    }

    private final Context context;
    private final TransformationRequest request;
    private final List<Listener> listeners;
    private final Looper looper;
    private final Handler handler;
    private volatile int progress;
    private volatile Thread worker;

    private Transformer(Builder builder) {
        context = builder.context;
        request = builder.request;
        listeners = new ArrayList<>(builder.listeners);
        looper = Util.getCurrentOrMainLooper();
        handler = new Handler(looper);
    }

    public void startTransformation(final MediaItem mediaItem, final String path) throws IOException {
        verifyApplicationThread();
        if (worker != null) {
            throw new IllegalStateException("There is already a transformation in progress.");
        }
        final Uri uri = mediaItem.localConfiguration.uri;
        progress = 0;
        Thread thread = new Thread(() -> {
            final Thread self = Thread.currentThread();
            Exception error = null;
            try {
                if (request.tempo == 1f && request.key == 1f && !request.noVocals || !transformWav(uri, path)) {
                    copy(uri, path);
                }
            } catch (Exception e) {
                error = e;
            }
            final Exception result = error;
            handler.post(() -> {
                if (worker != self) {
                    return; // cancelled
                }
                worker = null;
                for (Listener listener : listeners) {
                    if (result == null) {
                        listener.onTransformationCompleted(mediaItem);
                    } else {
                        listener.onTransformationError(mediaItem, TransformationException.createForUnexpected(result));
                    }
                }
            });
        }, "Transformer");
        worker = thread;
        thread.start();
    }

    public int getProgress(ProgressHolder progressHolder) {
        verifyApplicationThread();
        if (worker == null) {
            return PROGRESS_STATE_NO_TRANSFORMATION;
        }
        progressHolder.progress = progress;
        // This stub answers AVAILABLE from the start of a transformation, while ExoPlayer's
        // Transformer answers WAITING_FOR_AVAILABILITY until the input's duration is known.
        return PROGRESS_STATE_AVAILABLE;
    }

    public void cancel() {
        verifyApplicationThread();
        Thread running = worker;
        worker = null;
        if (running != null) {
            running.interrupt();
        }
    }

    private void verifyApplicationThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Transformer is accessed on the wrong thread.");
        }
    }

    private InputStream open(Uri uri) throws IOException {
        // This stub opens only file paths and content-resolver URIs, while ExoPlayer's Transformer
        // reads any URI its media source factory handles, http among them.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't open " + uri);
        }
        return in;
    }

    private void copy(Uri uri, String path) throws IOException {
        try (InputStream in = open(uri); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1 && !Thread.currentThread().isInterrupted(); ) {
                out.write(buffer, 0, n);
            }
        }
        progress = 100;
    }

    /** Returns false, having written nothing, when the input is not a 16-bit PCM WAV file. */
    private boolean transformWav(Uri uri, String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(open(uri)))) {
            byte[] header = new byte[12];
            in.readFully(header);
            if (!new String(header, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                    || !new String(header, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
                return false;
            }
            int format = 0, channels = 0, sampleRate = 0, bits = 0;
            long dataSize;
            while (true) {
                byte[] chunk = new byte[8];
                in.readFully(chunk);
                String id = new String(chunk, 0, 4, StandardCharsets.US_ASCII);
                long size = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN).getInt(4) & 0xffffffffL;
                if (id.equals("data")) {
                    dataSize = size;
                    break;
                }
                byte[] body = new byte[(int) (size + (size & 1))];
                in.readFully(body);
                if (id.equals("fmt ")) {
                    ByteBuffer fmt = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                    format = fmt.getShort(0);
                    channels = fmt.getShort(2);
                    sampleRate = fmt.getInt(4);
                    bits = fmt.getShort(14);
                }
            }
            if (format != 1 || bits != 16 || channels < 1) {
                return false;
            }
            SonicAudioProcessor sonic = new SonicAudioProcessor();
            sonic.setSpeed(request.tempo);
            sonic.setPitch(request.key);
            try {
                sonic.configure(new AudioProcessor.AudioFormat(sampleRate, channels, C.ENCODING_PCM_16BIT));
            } catch (AudioProcessor.UnhandledAudioFormatException e) {
                return false;
            }
            sonic.flush();
            int frameSize = 2 * channels;
            byte[] chunk = new byte[4096 * frameSize];
            ByteBuffer input = ByteBuffer.allocateDirect(chunk.length).order(ByteOrder.nativeOrder());
            try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
                out.setLength(0);
                out.write(new byte[44]);
                long read = 0;
                while (read < dataSize && !Thread.currentThread().isInterrupted()) {
                    int want = (int) Math.min(chunk.length, dataSize - read);
                    int n = 0;
                    for (int r; n < want && (r = in.read(chunk, n, want - n)) != -1; ) {
                        n += r;
                    }
                    n -= n % frameSize;
                    if (n == 0) {
                        break;
                    }
                    read += n;
                    if (request.noVocals && channels == 2) {
                        ByteBuffer pcm = ByteBuffer.wrap(chunk, 0, n).order(ByteOrder.LITTLE_ENDIAN);
                        for (int i = 0; i < n; i += 4) {
                            short side = (short) ((pcm.getShort(i) - pcm.getShort(i + 2)) / 2);
                            pcm.putShort(i, side).putShort(i + 2, side);
                        }
                    }
                    if (sonic.isActive()) {
                        input.clear();
                        input.put(chunk, 0, n).flip();
                        sonic.queueInput(input);
                        drain(sonic.getOutput(), out);
                    } else {
                        out.write(chunk, 0, n);
                    }
                    progress = (int) Math.min(99, read * 100 / Math.max(1, dataSize));
                }
                if (sonic.isActive()) {
                    sonic.queueEndOfStream();
                    do {
                        drain(sonic.getOutput(), out);
                    } while (!sonic.isEnded());
                }
                writeWavHeader(out, sampleRate, channels, out.length() - 44);
            }
            progress = 100;
            return true;
        }
    }

    private static void drain(ByteBuffer output, RandomAccessFile out) throws IOException {
        byte[] bytes = new byte[output.remaining()];
        output.get(bytes);
        out.write(bytes);
    }

    private static void writeWavHeader(RandomAccessFile out, int sampleRate, int channels, long dataSize) throws IOException {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + dataSize))
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataSize);
        out.seek(0);
        out.write(h.array());
    }
}
