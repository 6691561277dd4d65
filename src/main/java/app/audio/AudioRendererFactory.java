/*
 * Supplies the player with a single audio renderer that writes into an audio sink chosen by the
 * caller, so every decoded sample passes through that sink and the processors it holds.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class AudioRendererFactory implements RenderersFactory {

    public Context context;
    public AudioSink audioSink;

    public AudioRendererFactory(Context context, AudioSink audioSink) {
        this.context = context;
        this.audioSink = audioSink;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {

        // Only one renderer is built; the video, text and metadata arguments are not used.
        Renderer[] renderers = new Renderer[1];
        // The decoder list comes from MediaCodecUtil. Events go to a new Handler on the thread
        // that calls createRenderers rather than to eventHandler, and no event listener is given.
        renderers[0] = new SinkAudioRenderer(context,
                MediaCodecUtil::getDecoderInfos,
                new Handler(),
                null,
                audioSink);
        return renderers;
    }
}
