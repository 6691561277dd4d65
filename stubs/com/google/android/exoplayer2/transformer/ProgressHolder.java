// Stand-in for com.google.android.exoplayer2.transformer.ProgressHolder (ExoPlayer Transformer, the
// app's modified copy of it; the transformer module is not on the class path).
package com.google.android.exoplayer2.transformer;

public final class ProgressHolder {
    /** Progress in percent, 0..100. */
    public int progress;
}
