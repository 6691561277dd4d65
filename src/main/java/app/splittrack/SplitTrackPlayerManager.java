/*
 * Builds and holds two looping ExoPlayer instances for split-track playback; useSecondaryPlayer
 * decides which one is current. Each player's renderers factory appends extra MediaCodec audio
 * renderers, each with its own DefaultAudioSink, after the default renderers. A shared track
 * selector hands each audio track group to a separate audio renderer, so groups can render
 * together with separate gains. The factories record the sinks in fields, and the volume setters
 * pick a sink based on the current player. One lazily made instance is reached through
 * getInstance.
 */
package app.splittrack;

import android.content.Context;
import android.os.Handler;

import com.zallatix.backtrackit.splittrack.SplitTrackResult;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class SplitTrackPlayerManager implements Player.Listener {
   /**
    * Set by getInstance on its first call.
    */
   public static SplitTrackPlayerManager instance;
   public final ExoPlayer primaryPlayer;
   public final ExoPlayer secondaryPlayer;
   public final DefaultMediaSourceFactory mediaSourceFactory;
   /**
    * Decides which player getCurrentPlayer, isPlaying and both volume setters act on; false means
    * the primary player.
    */
   public boolean useSecondaryPlayer = false;
   public SplitTrackResult selectedResult;

   /**
    * Gains start at 1, which is unity. primaryVolume records the last value applied to
    * primarySink; secondVolume and thirdVolume are not written in this class.
    */
   public float primaryVolume = 1f;
   public float secondVolume = 1f;
   public float thirdVolume = 1f;

   /**
    * Written only after a volume setter has actually changed a sink; the primary-player path of
    * setSecondaryVolume stores its value in primaryOutputVolume.
    */
   public float primaryOutputVolume = 1f;
   public float secondaryRendererVolume = 1f;
   public float secondaryOutputVolume = 1f;

   /**
    * Assigned by the renderers factories while a player builds its renderers. primarySink and
    * secondaryRendererSink are the sinks the default audio renderers were given; the others back
    * the extra renderers added after them.
    */
   public AudioSink primarySink;
   public AudioSink primaryAudioSink;
   public AudioSink secondarySink;
   public AudioSink secondaryAudioSink;
   public AudioSink secondaryRendererSink;
   public AudioSink secondaryOutputSink;


   /**
    * Appends three extra audio renderers to the primary player, each backed by its own newly built
    * DefaultAudioSink, so several audio groups can render at once with independent gains.
    */
   public class PrimaryRenderersFactory extends DefaultRenderersFactory {
      public PrimaryRenderersFactory(Context context) {
         super(context);
      }

      @Override
      public void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector audioSinkFactory, boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
         // super adds the default renderers first, so they take the lowest audio indexes and
         // receive the first audio groups from trackSelector.
         super.buildAudioRenderers(context, extensionRendererMode, audioSinkFactory, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
         // The new sinks get no custom audio processors.
         AudioProcessor[] processors = new AudioProcessor[0];
         SplitTrackPlayerManager.this.primarySink = audioSink;

         SplitTrackPlayerManager.this.primaryAudioSink = new DefaultAudioSink.Builder()
                 .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
                 .setAudioProcessors(processors)
                 .build();

         SplitTrackPlayerManager.this.secondarySink = new DefaultAudioSink.Builder()
                 .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
                 .setAudioProcessors(processors)
                 .build();

         SplitTrackPlayerManager.this.secondaryAudioSink = new DefaultAudioSink.Builder()
                 .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
                 .setAudioProcessors(processors)
                 .build();

         // The casts hold because every sink used here comes from DefaultAudioSink.Builder.
         out.add(new SplitTrackAudioRenderer(context, audioSinkFactory, (DefaultAudioSink) SplitTrackPlayerManager.this.primaryAudioSink));
         out.add(new SplitTrackAudioRenderer(context, audioSinkFactory, (DefaultAudioSink) SplitTrackPlayerManager.this.secondarySink));
         out.add(new SplitTrackAudioRenderer(context, audioSinkFactory, (DefaultAudioSink) SplitTrackPlayerManager.this.secondaryAudioSink));
      }
   }
   
   /**
    * Appends one extra audio renderer to the secondary player, backed by secondaryOutputSink.
    */
   public class SecondaryRenderersFactory extends DefaultRenderersFactory
   {
      public SecondaryRenderersFactory(Context context) {
         super(context);
      }

      @Override
      public void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector audioSinkFactory, boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
         super.buildAudioRenderers(context, extensionRendererMode, audioSinkFactory, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
         AudioProcessor[] processors = new AudioProcessor[0];
         // Captured so setPrimaryVolume can change the gain of the secondary player's default
         // audio renderers.
         SplitTrackPlayerManager.this.secondaryRendererSink = audioSink;

         SplitTrackPlayerManager.this.secondaryOutputSink = new DefaultAudioSink.Builder()
                 .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
                 .setAudioProcessors(processors)
                 .build();

         out.add(new SplitTrackAudioRenderer(context, audioSinkFactory, (DefaultAudioSink) SplitTrackPlayerManager.this.secondaryOutputSink));
      }
   }

   /**
    * Both players share one media source factory, one load control and the trackSelector field.
    * Field initializers run before the constructor body, so trackSelector is already set when the
    * builders read it.
    */
   public SplitTrackPlayerManager(Context context) {
      mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context), new DefaultExtractorsFactory());
      PrimaryRenderersFactory primaryRenderersFactory = new PrimaryRenderersFactory(context);
      SecondaryRenderersFactory secondaryRenderersFactory = new SecondaryRenderersFactory(context);

      boolean prioritizeTimeOverSizeThresholds = false;
      // The allocator trims its memory on reset and hands out 65536-byte segments. In the load
      // control below, playback starts after 10 seconds are buffered, or after 20 following a
      // rebuffer. A byte target of -1 leaves the target to be derived by the load control, and no
      // back buffer is kept.
      DefaultAllocator defaultAllocator2 = new DefaultAllocator(true, 65536);

      // Both players are built with this same load control object. minBufferMs and maxBufferMs
      // are both 50000, so the buffer target is fixed at 50 seconds.
      DefaultLoadControl loadControl2 = new DefaultLoadControl.Builder()
          .setAllocator(defaultAllocator2)
          .setBufferDurationsMs(
              50000, // minBufferMs
              50000, // maxBufferMs
              10000, // bufferForPlaybackMs
              20000) // bufferForPlaybackAfterRebufferMs
          .setTargetBufferBytes(-1)
          .setPrioritizeTimeOverSizeThresholds(prioritizeTimeOverSizeThresholds)
          .setBackBuffer(0, false)
          .build();

      // WAKE_MODE_NETWORK holds wake and Wi-Fi locks during playback, and this manager listens to
      // both players.
      primaryPlayer = new ExoPlayer.Builder(context, primaryRenderersFactory)
          .setTrackSelector(trackSelector)
          .setLoadControl(loadControl2)
          .setWakeMode(C.WAKE_MODE_NETWORK)
          .build();
      // REPEAT_MODE_ONE loops the current item, so a split track restarts from the beginning when
      // it ends.
      primaryPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
      primaryPlayer.addListener(this);


      secondaryPlayer = new ExoPlayer.Builder(context, secondaryRenderersFactory)
          .setTrackSelector(trackSelector)
          .setLoadControl(loadControl2)
          .setWakeMode(C.WAKE_MODE_NETWORK)
          .build();
      secondaryPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
      secondaryPlayer.addListener(this);
   }

   /**
    * Audio renderer bound to the DefaultAudioSink it is given, using the default codec adapter,
    * with decoder fallback off and no event handler or listener.
    */
   public static final class SplitTrackAudioRenderer extends MediaCodecAudioRenderer {
      public SplitTrackAudioRenderer(Context context, MediaCodecSelector audioSinkFactory, DefaultAudioSink audioSink) {
         super(context, MediaCodecAdapter.Factory.DEFAULT, audioSinkFactory, false, null,  null, audioSink);

      }

      @Override
      public MediaClock getMediaClock() {
         // Returning null keeps these renderers from offering a media clock. ExoPlayer rejects
         // more than one enabled renderer clock, so this lets them run alongside the default audio
         // renderer, whose clock drives position.
         return null;
      }
   }

   /**
    * Built from the first caller's application context; the contexts of later calls are ignored.
    */
   public static synchronized SplitTrackPlayerManager getInstance(Context context) {
      if (SplitTrackPlayerManager.instance == null) {
         SplitTrackPlayerManager.instance = new SplitTrackPlayerManager( context.getApplicationContext());
      }
      return instance;
   }

   // hands each audio track group to the next free audio renderer in turn
   public final TrackSelector trackSelector = new TrackSelector() {
      @Override
      public TrackSelectorResult selectTracks(RendererCapabilities[] renderers, TrackGroupArray trackGroups, MediaSource.MediaPeriodId periodId, Timeline timeline) {
         // Audio renderer indexes are queued in array order, and each audio group polls the head
         // of the queue. Example: with audio renderers at 1, 2, 3 and 4 and five audio groups, the
         // first four groups go to 1 to 4 and the fifth gets no renderer. With two groups,
         // renderers 3 and 4 keep null entries and stay disabled.
         ArrayDeque<Integer> deque = new ArrayDeque<>();
         RendererConfiguration[] rendererConfigurations = new RendererConfiguration[renderers.length];
         ExoTrackSelection[] trackSelections = new ExoTrackSelection[renderers.length];

         for(int i = 0; i < renderers.length; ++i) {
            if (renderers[i].getTrackType() == C.TRACK_TYPE_AUDIO) {
               deque.add(i);
               // Only renderers that receive a group below get a configuration and a selection.
            }
         }

         for(int i = 0; i < trackGroups.length; ++i) {

            // A group counts as audio by the sample MIME type of its first format, and
            // FixedTrackSelection always plays that group's first track.
            if (MimeTypes.isAudio(trackGroups.get(i).getFormat(0).sampleMimeType)) {
               Integer rendererIndex = deque.poll();
               if (rendererIndex != null) {
                  trackSelections[rendererIndex] = new FixedTrackSelection(trackGroups.get(i), 0);
                  rendererConfigurations[rendererIndex] = RendererConfiguration.DEFAULT;
               }
            }
         }

         // Tracks.EMPTY reports no track details to the player, and the new Object is the info
         // passed back to onSelectionActivated.
         return new TrackSelectorResult(
               rendererConfigurations,
               trackSelections,
                 Tracks.EMPTY,
               new Object());
      }

      @Override
      public void onSelectionActivated(Object info) {
      }
   };

   public final ExoPlayer getCurrentPlayer()
   {
      return useSecondaryPlayer ? secondaryPlayer : primaryPlayer;
   }

   public boolean isPlaying()
   {
      // Only the current player is asked; the other player's state is not consulted.
      return getCurrentPlayer().isPlaying();
   }

   /**
    * Sets the gain of the extra output sink: secondaryOutputSink on the secondary player, or
    * secondaryAudioSink, the third extra renderer's sink, on the primary player. Each sink is
    * checked for null because it exists only once a factory has built renderers. Example: with
    * useSecondaryPlayer false, a call with 0.5 sets secondaryAudioSink to 0.5 and stores 0.5 in
    * primaryOutputVolume.
    */
   public void setSecondaryVolume(float mpr1) {
      if (useSecondaryPlayer) {
         if (secondaryOutputSink != null)
         {
            secondaryOutputSink.setVolume(mpr1);
            secondaryOutputVolume = mpr1;
         }
      }
      else {
         if (secondaryAudioSink != null) {
            secondaryAudioSink.setVolume(mpr1);
            primaryOutputVolume = mpr1;
         }
      }
   }

   /**
    * Sets the gain of the current player's default audio renderers: secondaryRendererSink or
    * primarySink, with the same null check. The value is recorded only when a sink was changed.
    */
   public void setPrimaryVolume(float mpr0)
   {
      if (useSecondaryPlayer) {
         if (secondaryRendererSink != null)
         {
            secondaryRendererSink.setVolume(mpr0);
            secondaryRendererVolume = mpr0;
         }
      }
      else {
         if (primarySink != null)
         {
            primarySink.setVolume(mpr0);
            primaryVolume = mpr0;
         }
      }
   }
}
