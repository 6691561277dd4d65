/*
 * Builds a MediaCodec audio renderer around an audio sink supplied by the caller.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

public class SinkAudioRenderer extends MediaCodecAudioRenderer {

    public SinkAudioRenderer(Context context, MediaCodecSelector audioSinkFactory, Handler eventHandler,
                             AudioRendererEventListener audioSinkListener, AudioSink audioSink) {
        // Uses the default codec adapter factory, turns decoder fallback off and gives null as the
        // event listener.
        super(context, MediaCodecAdapter.Factory.DEFAULT, audioSinkFactory, false, eventHandler, null, audioSink);
    }


}
