// Stand-in for com.masoudss.lib.utils.WaveformOptions (massoudss' waveformSeekBar), not served here.
// getSampleFrom reads the audio file (16-bit PCM WAV directly, anything else decoded with the
// platform's MediaExtractor/MediaCodec) and hands the peak of every 1024 frames to onSuccess, on
// the calling thread. A file that can't be read is logged and onSuccess is not called.
package com.masoudss.lib.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WaveformOptions {
    private static final int FRAMES_PER_SAMPLE = 1024;

    private WaveformOptions() {
    }

    public static void getSampleFrom(Context context, String path, Function1<int[], Unit> onSuccess) {
        try {
            onSuccess.invoke(path.toLowerCase().endsWith(".wav") ? fromWav(path) : decode(path));
        } catch (IOException | RuntimeException e) {
            Log.w("WaveformOptions", "can't read samples from " + path, e);
        }
    }

    private static int[] fromWav(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] header = new byte[12];
            in.readFully(header);
            int channels = 1;
            while (true) {
                byte[] chunk = new byte[8];
                in.readFully(chunk);
                ByteBuffer bb = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN);
                String id = new String(chunk, 0, 4, "US-ASCII");
                int size = bb.getInt(4);
                byte[] body = new byte[size + (size & 1)];
                in.readFully(body);
                if (id.equals("fmt ")) {
                    channels = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getShort(2);
                } else if (id.equals("data")) {
                    return peaks(ByteBuffer.wrap(body, 0, size).order(ByteOrder.LITTLE_ENDIAN), channels);
                }
            }
        }
    }

    private static int[] decode(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        int track = -1;
        for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                track = i;
            }
        }
        if (track < 0) {
            throw new IOException("no audio track");
        }
        extractor.selectTrack(track);
        MediaFormat format = extractor.getTrackFormat(track);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int n = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        inputDone = n < 0;
                        codec.queueInputBuffer(in, 0, Math.max(n, 0), inputDone ? 0 : extractor.getSampleTime(),
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buf = codec.getOutputBuffer(out);
                    byte[] chunk = new byte[info.size];
                    buf.position(info.offset);
                    buf.get(chunk);
                    pcm.write(chunk);
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.stop();
            codec.release();
            extractor.release();
        }
        return peaks(ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.nativeOrder()), channels);
    }

    /** Peak of the absolute 16-bit values in each block of FRAMES_PER_SAMPLE frames. */
    private static int[] peaks(ByteBuffer pcm, int channels) {
        int values = pcm.remaining() / 2;
        int perSample = FRAMES_PER_SAMPLE * Math.max(channels, 1);
        int[] out = new int[(values + perSample - 1) / perSample];
        for (int i = 0; i < values; i++) {
            int v = Math.abs(pcm.getShort(pcm.position() + 2 * i));
            if (v > out[i / perSample]) {
                out[i / perSample] = v;
            }
        }
        return out;
    }
}
