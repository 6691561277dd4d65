package app.audio;

import android.content.Context;
import android.os.Handler;

import e.g.b.b.s2;
import e.g.b.b.v2;
import e.g.b.b.g3.r;
import e.g.b.b.g3.s;
import e.g.b.b.k3.x;
import e.g.b.b.l3.e_2;
import e.g.b.b.n3.m_2;
import e.g.b.b.t3.w;

public class AudioRendererFactory implements v2 {

    public Context context;
    public s audioSink;

    public AudioRendererFactory(Context context, s audioSink) {
        this.context = context;
        this.audioSink = audioSink;
    }

    @Override
    public s2[] a(Handler eventHandler, w videoRendererEventListener, r audioRendererEventListener, m_2 drmSessionManager, e_2 textRendererOutput) {

        // Only one renderer is built; the video, text and DRM arguments are not used.
        s2[] renderers = new s2[1];
        // new Handler() binds to the calling thread's Looper and throws on a thread without one.
        renderers[0] = new SinkAudioRenderer(context,
                x::f,
                new Handler(),
                null,
                audioSink);
        return renderers;
    }
}
