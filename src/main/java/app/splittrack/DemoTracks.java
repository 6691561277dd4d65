/*
 * Holds two fixed sample split results, a two-stem and a four-stem version of the same song. Their
 * audio and artwork URLs are built by appending fixed relative paths to a host read from a system
 * property.
 */
package app.splittrack;

import com.zallatix.backtrackit.splittrack.SplitTrackResult;

public class DemoTracks {
    /** The demo host comes from the "backtrackit.tracks" setting; its default is the app's host. */
    public static final String TRACKS_HOST = System.getProperty("backtrackit.tracks", "https://tracks-api.example/");

    public static SplitTrackResult twoStemDemo = new SplitTrackResult(0, "Slow Motion Dream",
            TRACKS_HOST + "audiotracksplitter/demo/demo-2stems-accompaniment.mp3",
            TRACKS_HOST + "audiotracksplitter/demo/demo-2stems-vocals.mp3",
            TRACKS_HOST + "images/track-splitter-demo.jpg");


    public static SplitTrackResult fourStemDemo = new SplitTrackResult(0, "Slow Motion Dream",
            TRACKS_HOST + "audiotracksplitter/demo/demo-4stems-vocals.mp3",
            TRACKS_HOST + "audiotracksplitter/demo/demo-4stems-drums.mp3",
            TRACKS_HOST + "audiotracksplitter/demo/demo-4stems-other.mp3",
            TRACKS_HOST + "audiotracksplitter/demo/demo-4stems-bass.mp3",
            TRACKS_HOST + "images/track-splitter-demo.jpg");

}
