/*
 * Processes 16-bit stereo PCM for the audio sink. When enabled and configured, it replaces both
 * channels with the scaled difference of left and right, which cancels sound identical in both;
 * otherwise it passes the samples through. Each queueInput fills one output buffer that getOutput
 * hands out once.
 */
package app.audio;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VolumeAudioProcessor implements AudioProcessor {


    /**
     * configured is set by configure for 16-bit stereo only; enabled is not changed by this class
     * after construction.
     */
    public boolean configured, enabled;
    public ByteBuffer pendingOutput;
    public ByteBuffer outputBuffer;
    public boolean ended;

    public VolumeAudioProcessor(){
        pendingOutput = outputBuffer = EMPTY_BUFFER;
        ended = configured = enabled = false;

    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {

        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;


        // The output buffer is reused when it is big enough, so what getOutput returned must be
        // consumed before the next queueInput overwrites it.
        if(outputBuffer.capacity()< size){
            outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }else{
            outputBuffer.clear();
        }

        if(enabled && configured) {
            // Writes the scaled left-minus-right difference to both channels
            while (position + 4 <= limit) {

                short l = inputBuffer.getShort(position);
                short r = inputBuffer.getShort(position + 2);
                // Example: l = 32767 and r = -32768 give 65535 × 0.79 = 51772 after truncation,
                // which is clamped to 32767; equal l and r give 0.
                l = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) ((l - r) * 0.79)));
                outputBuffer.putShort(l);
                outputBuffer.putShort(l);
                position += 4;
            }
        }else{
            while (position < limit) {
                short sl = inputBuffer.getShort(position);
                outputBuffer.putShort(sl);
                position += 2;
            }
        }


        // Marks all input consumed, and flip makes the written bytes readable from the start.
        inputBuffer.position(limit);
        outputBuffer.flip();
        pendingOutput = outputBuffer;


    }

    @NonNull
    @Override
    public ByteBuffer getOutput() {
        // Output is handed out once; later calls return the empty buffer until queueInput runs again.
        ByteBuffer result = pendingOutput;
        pendingOutput = EMPTY_BUFFER;
        return result;
    }

    @Override
    public boolean isEnded() {
        // True only after queueEndOfStream() and once the pending output has been taken.
        return ended && pendingOutput == EMPTY_BUFFER;
    }

    @NonNull
    @Override
    public AudioFormat configure(AudioFormat inputAudioFormat) {

        final int channelCount = inputAudioFormat.channelCount;
        // The format is returned unchanged; when this is false, isActive reports false.
        configured = inputAudioFormat.encoding == C.ENCODING_PCM_16BIT && channelCount == 2;
        return inputAudioFormat;
    }

    @Override
    public void reset() {
        flush();
        outputBuffer = EMPTY_BUFFER;
        configured = false;
    }

    @Override
    public void queueEndOfStream() {
        ended = true;
    }

    @Override
    public void flush() {
        pendingOutput = EMPTY_BUFFER;
        ended = false;
    }

    @Override
    public boolean isActive() {
        return configured;
    }

}
