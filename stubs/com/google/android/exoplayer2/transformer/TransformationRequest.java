// Stand-in for com.google.android.exoplayer2.transformer.TransformationRequest as the app modified
// it (the transformer module is not on the class path): besides the stock flattenForSlowMotion, the
// app's copy carries the playback tempo, key (pitch factor) and no-vocals settings.
package com.google.android.exoplayer2.transformer;

public final class TransformationRequest {
    public final boolean flattenForSlowMotion;
    /** Speed factor, 1 = as recorded. */
    public final float tempo;
    /** Pitch factor, 1 = as recorded. */
    public final float key;
    public final boolean noVocals;

    private TransformationRequest(Builder b) {
        flattenForSlowMotion = b.flattenForSlowMotion;
        tempo = b.tempo;
        key = b.key;
        noVocals = b.noVocals;
    }

    public static final class Builder {
        private boolean flattenForSlowMotion;
        private float tempo = 1f;
        private float key = 1f;
        private boolean noVocals;

        public Builder setFlattenForSlowMotion(boolean flattenForSlowMotion) {
            this.flattenForSlowMotion = flattenForSlowMotion;
            return this;
        }

        public Builder setTempo(float tempo) {
            this.tempo = tempo;
            return this;
        }

        public Builder setKey(float key) {
            this.key = key;
            return this;
        }

        public Builder setNoVocals(boolean noVocals) {
            this.noVocals = noVocals;
            return this;
        }

        public TransformationRequest build() {
            return new TransformationRequest(this);
        }
    }
}
