package app.audio;

import android.content.Context;
import android.os.Handler;

import e.g.b.b.g3.c0;
import e.g.b.b.g3.r;
import e.g.b.b.g3.s;
import e.g.b.b.k3.w;

public class SinkAudioRenderer extends c0 {

    public SinkAudioRenderer(Context context, w audioSinkFactory, Handler eventHandler,
                             r audioSinkListener, s audioSink) {
        // Hands the caller's audio sink to the base class; no event listener is forwarded.
        super(context, e.g.b.b.k3.s.b_2.a, audioSinkFactory, false, eventHandler, null, audioSink);
    }


}
