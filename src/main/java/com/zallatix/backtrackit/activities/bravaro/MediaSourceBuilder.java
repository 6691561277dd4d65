/*
 * Builds progressive ExoPlayer media sources in two ways: from a Uri, read through a default data
 * source factory with a fixed user agent, or from a raw resource id.
 */
package com.zallatix.backtrackit.activities.bravaro;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public class MediaSourceBuilder {
    private static final String USER_AGENT = "backtrackit";

    public static MediaSource buildMediaSource(Context context, Uri uri) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, USER_AGENT);
        MediaItem mediaItem = MediaItem.fromUri(uri);

        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem);
    }

    public static MediaSource buildMediaSource(Context context, int resourceId) {
        // Opens the data source here so it can resolve the resource Uri; if opening fails, the
        // error is only printed.
        final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(context);
        try {
            rawResourceDataSource.open(new DataSpec(RawResourceDataSource.buildRawResourceUri(resourceId)));
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }

        MediaItem mediaItem = MediaItem.fromUri(rawResourceDataSource.getUri());

        // The factory lambda returns this same instance on every request, so each built source is
        // tied to the single data source opened above, and each source needs its own call.
        return new ProgressiveMediaSource.Factory(() -> rawResourceDataSource)
                .createMediaSource(mediaItem);
    }
}
