/*
 * Plays the separated stems of one song in sync by merging each stem's URL into a single
 * MergingMediaSource. Each audio track group is routed to its own audio renderer and sink, so each
 * stem's volume can be set on its own. Two ExoPlayer instances are built once: one with the
 * default audio renderer plus three added ones for four stems, and one with the default plus one
 * for two stems. The renderer factories run while the players are built and fill the sink fields
 * that the volume setters use. The isTwoStems flag, set by setTracks, picks which player every
 * transport call reaches.
 */
package com.zallatix.backtrackit.splittrack;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

class SplitTrackPlayer implements Player.Listener {

    /**
     * Process-wide instance created lazily by getInstance.
     */
    private static SplitTrackPlayer sInstance;

    private final ExoPlayer player;
    private final ExoPlayer playerTwoStems;
    private final DefaultMediaSourceFactory defaultMediaSourceFactory;

    private SplitTrackResult splitTrackResult;

    /**
     * The sink fields are assigned inside the renderer factories while each player is built; the
     * vocals sinks are the default renderer's own sink.
     */
    private AudioSink vocalsAudioSink;
    private AudioSink vocalsTwoStemsAudioSink;

    private AudioSink drumsAudioSink;
    private AudioSink bassAudioSink;
    private AudioSink otherAudioSink;
    private AudioSink accompanimentAudioSink;

    /**
     * Chooses between the two players and between the two sets of volume fields.
     */
    private boolean isTwoStems = false;

    /**
     * These hold the last volume each sink accepted, and the getters report them because the sinks
     * are only written to, never read back.
     */
    private float vocalsVolume = 1.f;
    private float drumsVolume = 1.f;
    private float bassVolume = 1.f;
    private float otherVolume = 1.f;

    private float vocalsVolumeTwoStems = 1.f;
    private float accompanimentVolumeTwoStems = 1.f;

    /**
     * Builds with the application context, so the singleton holds that context rather than the
     * caller's activity.
     */
    public static synchronized SplitTrackPlayer getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new SplitTrackPlayer(context.getApplicationContext());
        }
        return sInstance;
    }

    private SplitTrackPlayer(Context context) {
        this.defaultMediaSourceFactory = new DefaultMediaSourceFactory(context);

        final RenderersFactory renderersFactory = new SplitTrackRenderersFactory(context);
        final RenderersFactory twoStemsRenderersFactory = new SplitTrackTwoStemsRenderersFactory(context);

        // The buffer arguments are in order: minimum and maximum buffer (both 50 s), buffer needed
        // to start playback (10 s), and buffer needed after a rebuffer (20 s).
        final DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(50000, 50000, 10 * 1000, 20000)
                .build();

        this.player = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build();

        // Repeat-one makes the merged stems loop as a single item.
        this.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        this.player.addListener(this);

        this.playerTwoStems = new SimpleExoPlayer.Builder(context, twoStemsRenderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build();

        this.playerTwoStems.setRepeatMode(Player.REPEAT_MODE_ONE);
        this.playerTwoStems.addListener(this);
    }

    /**
     * In two-stem mode this targets the two-stem player's default sink. Otherwise it targets the
     * four-stem player's default sink. The stored value changes only when the sink exists.
     */
    public void setVocalsVolume(float volume) {
        if(isTwoStems) {
            if(vocalsTwoStemsAudioSink != null) {
                vocalsTwoStemsAudioSink.setVolume(volume);
                vocalsVolumeTwoStems = volume;
            }
        } else {
            if(vocalsAudioSink != null) {
                vocalsAudioSink.setVolume(volume);
                vocalsVolume = volume;
            }
        }
    }

    public float getVocalsVolume() {
        return isTwoStems ? vocalsVolumeTwoStems :  vocalsVolume;
    }

    /**
     * Drums and bass have no two-stem counterpart, so these always write to the four-stem sinks,
     * whichever mode is active.
     */
    public void setDrumsVolume(float volume) {
        if(drumsAudioSink != null) {
            drumsAudioSink.setVolume(volume);
            drumsVolume = volume;
        }
    }

    public float getDrumsVolume() {
        return drumsVolume;
    }

    public void setBassVolume(float volume) {
        if(bassAudioSink != null) {
            bassAudioSink.setVolume(volume);
            bassVolume = volume;
        }
    }

    public float getBassVolume() {
        return bassVolume;
    }

    /**
     * In two-stem mode the "other" control drives the accompaniment stem, so callers use one
     * setter for both layouts.
     */
    public void setOtherVolume(float volume) {
        if(isTwoStems) {
            if(accompanimentAudioSink != null) {
                accompanimentAudioSink.setVolume(volume);
                accompanimentVolumeTwoStems = volume;
            }
        } else {
            if(otherAudioSink != null) {
                otherAudioSink.setVolume(volume);
                otherVolume = volume;
            }
        }
    }

    public float getOtherVolume() {
        return isTwoStems ? accompanimentVolumeTwoStems : otherVolume;
    }

    public void seek(long positionMs) {
        getPlayer().seekTo(positionMs);
    }

    /**
     * Callers must call play afterwards, because this only prepares the new source.
     */
    public void setTracks(SplitTrackResult splitTrackTracks) {
        this.splitTrackResult = splitTrackTracks;

        // Stops before isTwoStems changes, so getPlayer still returns the player that was in use
        // for the previous tracks.
        getPlayer().stop();

        // Any value other than exactly "2stems", including null, selects the four-stem layout.
        this.isTwoStems = "2stems".equals(splitTrackTracks.stems);

        // Runs after the mode flag is set, so vocals and other reset to 1.0 on the sinks of the
        // new mode.
        resetVolumes();

        if(!isTwoStems) {
            final MediaItem vocalsItem = MediaItem.fromUri(Uri.parse(splitTrackTracks.vocals));
            final MediaSource vocalsSource = defaultMediaSourceFactory.createMediaSource(vocalsItem);

            final MediaItem drumsItem = MediaItem.fromUri(Uri.parse(splitTrackTracks.drums));
            final MediaSource drumsSource = defaultMediaSourceFactory.createMediaSource(drumsItem);

            final MediaItem bassItem = MediaItem.fromUri(Uri.parse(splitTrackTracks.bass));
            final MediaSource bassSource = defaultMediaSourceFactory.createMediaSource(bassItem);

            final MediaItem otherItem = MediaItem.fromUri(Uri.parse(splitTrackTracks.other));
            final MediaSource otherSource = defaultMediaSourceFactory.createMediaSource(otherItem);

            // Vocals are merged first. Since the track selector assigns audio groups to audio
            // renderers in order, this is meant to pair vocals with the default renderer's sink
            // and drums, bass and other with the three added renderers.
            final MergingMediaSource mergingMediaSource = new MergingMediaSource(vocalsSource, drumsSource, bassSource, otherSource);

            player.setMediaSource(mergingMediaSource);
            player.prepare();
        } else {
            final MediaItem vocalsItem = MediaItem.fromUri(Uri.parse(splitTrackTracks.vocals));
            final MediaSource vocalsSource = defaultMediaSourceFactory.createMediaSource(vocalsItem);

            final MediaItem accompanimentItem = MediaItem.fromUri(Uri.parse(splitTrackTracks.accompaniment));
            final MediaSource accompanimentSource = defaultMediaSourceFactory.createMediaSource(accompanimentItem);

            final MergingMediaSource mergingMediaSource = new MergingMediaSource(vocalsSource, accompanimentSource);

            playerTwoStems.setMediaSource(mergingMediaSource);
            playerTwoStems.prepare();
        }
    }

    public SplitTrackResult getSplitTrackResult() {
        return splitTrackResult;
    }

    private void resetVolumes() {
        setVocalsVolume(1.f);
        setDrumsVolume(1.f);
        setBassVolume(1.f);
        setOtherVolume(1.f);
    }

    public void play() {
        getPlayer().play();
    }

    public void pause() {
        getPlayer().pause();
    }

    public void stop() {
        getPlayer().stop();
    }

    public void addListener(Player.Listener listener) {
        player.addListener(listener);
        playerTwoStems.addListener(listener);
    }

    public void removeListener(Player.Listener listener) {
        player.removeListener(listener);
        playerTwoStems.removeListener(listener);
    }

    public boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    public int getPlaybackState() {
        return getPlayer().getPlaybackState();
    }

    public long getDuration() {
        return getPlayer().getDuration();
    }

    public long getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    /**
     * Every transport and query method goes through this, so they always act on the player for the
     * current mode.
     */
    private ExoPlayer getPlayer() {
        return isTwoStems ? playerTwoStems : player;
    }

    public class SplitTrackRenderersFactory extends DefaultRenderersFactory {
        /**
         * @param context A {@link Context}.
         */
        public SplitTrackRenderersFactory(Context context) {
            super(context);
        }

        /**
         * Keeps the default audio renderers and appends one renderer per extra stem, each with its
         * own DefaultAudioSink, so each stem's volume can be set without touching the others.
         */
        @Override
        protected void buildAudioRenderers(Context context, @ExtensionRendererMode int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
            super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out);

            // An empty processor array gives each extra sink no audio processing.
            final AudioProcessor[] audioProcessors = new AudioProcessor[0];

            vocalsAudioSink = audioSink;

            drumsAudioSink = new DefaultAudioSink(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES, audioProcessors);
            bassAudioSink = new DefaultAudioSink(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES, audioProcessors);
            otherAudioSink = new DefaultAudioSink(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES, audioProcessors);

            out.add(new AudioRendererWithoutClock(context, mediaCodecSelector, (DefaultAudioSink) drumsAudioSink));
            out.add(new AudioRendererWithoutClock(context, mediaCodecSelector, (DefaultAudioSink) bassAudioSink));
            out.add(new AudioRendererWithoutClock(context, mediaCodecSelector, (DefaultAudioSink) otherAudioSink));
        }
    }

    public class SplitTrackTwoStemsRenderersFactory extends DefaultRenderersFactory {
        /**
         * @param context A {@link Context}.
         */
        public SplitTrackTwoStemsRenderersFactory(Context context) {
            super(context);
        }

        /**
         * Same pattern as the four-stem factory, with a single extra renderer for the
         * accompaniment stem.
         */
        @Override
        protected void buildAudioRenderers(Context context, @ExtensionRendererMode int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
            super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out);

            final AudioProcessor[] audioProcessors = new AudioProcessor[0];

            vocalsTwoStemsAudioSink = audioSink;

            accompanimentAudioSink = new DefaultAudioSink(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES, audioProcessors);

            out.add(new AudioRendererWithoutClock(context, mediaCodecSelector, (DefaultAudioSink) accompanimentAudioSink));
        }
    }

    /**
     * Shared by both players. It enables only audio renderers and gives each one at most one track
     * group.
     */
    private final TrackSelector trackSelector = new TrackSelector() {
        @Override
        public void onSelectionActivated(@Nullable Object info) {
            // no impl
        }

        // Audio renderer indices are queued in renderer order, and each audio track group polls
        // the next one. Example: renderers [video, audio0, audio1] with groups [vocals,
        // accompaniment] give vocals→audio0 and accompaniment→audio1. Non-audio renderers keep a
        // null configuration and selection, which disables them. Audio groups left over once the
        // queue is empty are not played.
        @Override
        public TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities, TrackGroupArray trackGroups, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) throws ExoPlaybackException {
            final Queue<Integer> availableAudioRenderers = new ArrayDeque<>();

            final RendererConfiguration[] rendererConfigurations = new RendererConfiguration[rendererCapabilities.length];
            final ExoTrackSelection[] exoTrackSelection = new ExoTrackSelection[rendererCapabilities.length];

            for(int i = 0; i < rendererCapabilities.length; i++) {
                if(rendererCapabilities[i].getTrackType() == C.TRACK_TYPE_AUDIO) {
                    availableAudioRenderers.add(i);
                    rendererConfigurations[i] = RendererConfiguration.DEFAULT;
                }
            }

            for(int i = 0; i < trackGroups.length; i++) {
                // Only the first format of each group is checked to classify the group as audio.
                if(MimeTypes.isAudio(trackGroups.get(i).getFormat(0).sampleMimeType)) {
                    final Integer audioDecoderIndex = availableAudioRenderers.poll();
                    if(audioDecoderIndex != null) {
                        // FixedTrackSelection index 0 picks the group's first track.
                        exoTrackSelection[audioDecoderIndex] = new FixedTrackSelection(trackGroups.get(i), 0);
                    }
                }
            }

            return new TrackSelectorResult(rendererConfigurations, exoTrackSelection, new Object());
        }
    };

    /**
     * Only the default audio renderer provides the playback clock, since ExoPlayer accepts a
     * single enabled renderer clock. The extra renderers return null here and so follow that
     * clock.
     */
    private static final class AudioRendererWithoutClock extends MediaCodecAudioRenderer {
        public AudioRendererWithoutClock(Context context, MediaCodecSelector mediaCodecSelector, DefaultAudioSink audioSink) {
            // Passes no event handler or listener, so these renderers report no audio events.
            super(context, mediaCodecSelector, null, null, audioSink);
        }

        @Override
        public MediaClock getMediaClock() {
            return null;
        }
    }
}
