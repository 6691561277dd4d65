package app.audio;

import androidx.annotation.NonNull;

import e.g.b.b.g3.q;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Treats audio as 16-bit samples and consumes each input buffer in full.
 */
public class VolumeAudioProcessor implements q {


    public boolean configured, enabled;
    public ByteBuffer pendingOutput;
    public ByteBuffer outputBuffer;
    public boolean ended;

    public VolumeAudioProcessor(){
        pendingOutput = outputBuffer = q.a;
        ended = configured = enabled = false;

    }

    @Override
    public void c(ByteBuffer inputBuffer) {

        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;


        // Reuses the output buffer when it is large enough; otherwise allocates a direct buffer in
        // native byte order.
        if(outputBuffer.capacity()< size){
            outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }else{
            outputBuffer.clear();
        }

        // Reads 4-byte frames as left and right shorts: l=1000 and r=200 give 800*0.79=632 on both
        // channels.
        if(enabled && configured) {
            // Writes the scaled left-minus-right difference to both channels
            while (position < limit - 8) {

                short l = inputBuffer.getShort(position);
                short r = inputBuffer.getShort(position + 2);
                l = (short) ((l - r) * 0.79);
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


        inputBuffer.position(limit);
        outputBuffer.flip();
        pendingOutput = outputBuffer;


    }

    @NonNull
    @Override
    public ByteBuffer a() {
        // Output is handed out once; later calls return the empty buffer until c runs again.
        ByteBuffer result = pendingOutput;
        pendingOutput = q.a;
        return result;
    }

    @Override
    public boolean b() {
        // True only after f() and once the pending output has been taken.
        return ended && pendingOutput == q.a;
    }

    @NonNull
    @Override
    public a_2 d(a_2 inputAudioFormat) {

        configured = true;
        final int channelCount = inputAudioFormat.a;
        // The format passes through unchanged.
        return inputAudioFormat;
    }

    @Override
    public void e() {
        flush();
        outputBuffer = q.a;
        configured = false;
    }

    @Override
    public void f() {
        ended = true;
    }

    @Override
    public void flush() {
        pendingOutput = q.a;
        ended = false;
    }

    @Override
    public boolean g() {
        return configured;
    }

}
