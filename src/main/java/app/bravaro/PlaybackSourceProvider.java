/*
 * ExoPlayer DataSource.Factory that hands out a single raw-resource data source supplied by its
 * caller.
 */
package app.bravaro;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

/**
 * Every createDataSource() call returns the one source given at construction.
 */
public final class PlaybackSourceProvider implements DataSource.Factory {
    /**
     * This one instance is shared by every media source the factory feeds, rather than a new one
     * per call.
     */
    public final RawResourceDataSource source;

    @Override
    public final DataSource createDataSource() {
        return this.source;
    }

    public PlaybackSourceProvider(RawResourceDataSource i0Var) {
        this.source = i0Var;
    }
}
