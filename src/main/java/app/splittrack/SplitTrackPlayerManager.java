package app.splittrack;

import android.content.Context;
import android.os.Handler;

import com.zallatix.backtrackit.splittrack.SplitTrackResult;

import e.g.b.b.b3;
import e.g.b.b.c3;
import e.g.b.b.h1;
import e.g.b.b.l1;
import e.g.b.b.m3.a1;
import e.g.b.b.m3.j0;
import e.g.b.b.n1;
import e.g.b.b.o2;
import e.g.b.b.q1;
import e.g.b.b.r1;
import e.g.b.b.s2;
import e.g.b.b.t2;
import e.g.b.b.u2;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Holds two players, both listened to by this manager. Only one player is current at a time,
 * chosen by useSecondaryPlayer.
 */
public class SplitTrackPlayerManager implements o2.d_2 {
   public static SplitTrackPlayerManager instance;
   public final q1 primaryPlayer;
   public final q1 secondaryPlayer;
   public final e.g.b.b.m3.z mediaSourceFactory;
   public boolean useSecondaryPlayer = false;
   public SplitTrackResult selectedResult;

   public float primaryVolume = 1f;
   public float secondVolume = 1f;
   public float thirdVolume = 1f;

   public float primaryOutputVolume = 1f;
   public float secondaryRendererVolume = 1f;
   public float secondaryOutputVolume = 1f;

   public e.g.b.b.g3.s primarySink;
   public e.g.b.b.g3.s primaryAudioSink;
   public e.g.b.b.g3.s secondarySink;
   public e.g.b.b.g3.s secondaryAudioSink;
   public e.g.b.b.g3.s secondaryRendererSink;
   public e.g.b.b.g3.s secondaryOutputSink;


   /**
    * After the default renderers, adds three audio renderers, each built on its own sink, so each
    * one's volume can be set separately.
    */
   public class PrimaryRenderersFactory extends n1 {
      public PrimaryRenderersFactory(Context context) {
         super(context);
      }

      @Override
      public void b(Context context, int extensionRendererMode, e.g.b.b.k3.w audioSinkFactory, boolean enableDecoderFallback, e.g.b.b.g3.s audioSink, Handler eventHandler, e.g.b.b.g3.r eventListener, ArrayList<s2> out) {
         super.b(context, extensionRendererMode, audioSinkFactory, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
         // The empty processor array means none of the new sinks gets extra audio processors.
         e.g.b.b.g3.q[] processors = new e.g.b.b.g3.q[0];
         // The sink passed in is kept because setPrimaryVolume adjusts it when the primary player
         // is current.
         SplitTrackPlayerManager.this.primarySink = audioSink;

         e.g.b.b.g3.y.e_2 builder = new e.g.b.b.g3.y.e_2();
         builder.a = e.g.b.b.g3.p.c;
         builder.b(processors);
         SplitTrackPlayerManager.this.primaryAudioSink = builder.a();

         e.g.b.b.g3.y.e_2 builder2 = new e.g.b.b.g3.y.e_2();
         builder2.a = e.g.b.b.g3.p.c;
         builder2.b(processors);
         SplitTrackPlayerManager.this.secondarySink = builder2.a();

         e.g.b.b.g3.y.e_2 builder3 = new e.g.b.b.g3.y.e_2();
         builder3.a = e.g.b.b.g3.p.c;
         builder3.b(processors);
         SplitTrackPlayerManager.this.secondaryAudioSink = builder3.a();

         // The order of these adds decides which audio track group each renderer receives from
         // trackSelector.
         out.add(new SplitTrackAudioRenderer(context, audioSinkFactory, (e.g.b.b.g3.y) SplitTrackPlayerManager.this.primaryAudioSink));
         out.add(new SplitTrackAudioRenderer(context, audioSinkFactory, (e.g.b.b.g3.y) SplitTrackPlayerManager.this.secondarySink));
         out.add(new SplitTrackAudioRenderer(context, audioSinkFactory, (e.g.b.b.g3.y) SplitTrackPlayerManager.this.secondaryAudioSink));
      }
   }
   
   /**
    * Adds one audio renderer on its own sink after the default renderers.
    */
   public class SecondaryRenderersFactory extends n1
   {
      public SecondaryRenderersFactory(Context context) {
         super(context);
      }

      @Override
      public void b(Context context, int extensionRendererMode, e.g.b.b.k3.w audioSinkFactory, boolean enableDecoderFallback, e.g.b.b.g3.s audioSink, Handler eventHandler, e.g.b.b.g3.r eventListener, ArrayList<s2> out) {
         super.b(context, extensionRendererMode, audioSinkFactory, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
         e.g.b.b.g3.q[] processors = new e.g.b.b.g3.q[0];
         SplitTrackPlayerManager.this.secondaryRendererSink = audioSink;

         e.g.b.b.g3.y.e_2 builder = new e.g.b.b.g3.y.e_2();
         builder.a = e.g.b.b.g3.p.c;
         builder.b(processors);
         SplitTrackPlayerManager.this.secondaryOutputSink = builder.a();

         out.add(new SplitTrackAudioRenderer(context, audioSinkFactory, (e.g.b.b.g3.y) SplitTrackPlayerManager.this.secondaryOutputSink));
      }
   }

   public SplitTrackPlayerManager(Context context) {
      mediaSourceFactory = new e.g.b.b.m3.z(new e.g.b.b.r3.u.a_2(context), new e.g.b.b.j3.e_2());
      PrimaryRenderersFactory primaryRenderersFactory = new PrimaryRenderersFactory(context);
      SecondaryRenderersFactory secondaryRenderersFactory = new SecondaryRenderersFactory(context);

      // sanity checks on the buffer durations used below
      l1.i(10000, 0, "bufferForPlaybackMs", "0");
      l1.i(20000, 0, "bufferForPlaybackAfterRebufferMs", "0");
      // These literals must match the arguments given to the load control below. For example,
      // minBufferMs 50000 is checked against bufferForPlaybackMs 10000.
      l1.i(50000, 10000, "minBufferMs", "bufferForPlaybackMs");

      l1.i(50000, 20000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
      // minBufferMs and maxBufferMs are both 50000, so the buffer target is fixed at 50 seconds.
      l1.i(50000, 50000, "maxBufferMs", "minBufferMs");

      boolean prioritizeTimeOverSizeThresholds = false;
      e.g.b.b.r3.s defaultAllocator2 = new e.g.b.b.r3.s(true, 65536);

      // Both players are built with this same load control object.
      l1 loadControl2 = new l1(
          defaultAllocator2,
          50000, // minBufferMs
          50000, // maxBufferMs
          10000, // bufferForPlaybackMs
          20000, // bufferForPlaybackAfterRebufferMs
          -1,
          prioritizeTimeOverSizeThresholds,
          0,
          false);

      // trackSelector is declared below, but instance field initializers run before the
      // constructor body, so it is already set here.
      q1.c_2 builder = new q1.c_2(context, new e.g.b.b.j_2(primaryRenderersFactory), new e.g.b.b.c_2(context));
      builder.e_4 = new e.g.b.b.f_2(trackSelector);
      builder.f = new e.g.b.b.k_2(loadControl2);
      builder.k = 2;
      primaryPlayer = builder.a();
      ((r1) primaryPlayer).F(1);
      ((r1) primaryPlayer).v(this);


      q1.c_2 secondarybuilder = new q1.c_2(context, new e.g.b.b.j_2(secondaryRenderersFactory), new e.g.b.b.c_2(context));
      secondarybuilder.e_4 = new e.g.b.b.f_2(trackSelector);
      secondarybuilder.f = new e.g.b.b.k_2(loadControl2);
      secondarybuilder.k = 2;
      secondaryPlayer = secondarybuilder.a();
      ((r1) secondaryPlayer).F(1);
      ((r1) secondaryPlayer).v(this);
   }

   /**
    * Audio renderer tied to the sink given by the caller rather than a shared default.
    */
   public static final class SplitTrackAudioRenderer extends e.g.b.b.g3.c0 {
      public SplitTrackAudioRenderer(Context context, e.g.b.b.k3.w audioSinkFactory, e.g.b.b.g3.y audioSink) {
         super(context, e.g.b.b.k3.s.b_2.a, audioSinkFactory, false, null,  null, audioSink);

      }

      @Override
      public e.g.b.b.s3.s A() {
         return null;
      }
   }

   /**
    * Synchronized so that concurrent first calls create only one instance. The application context
    * is kept so the singleton does not hold an activity.
    */
   public static synchronized SplitTrackPlayerManager getInstance(Context context) {
      if (SplitTrackPlayerManager.instance == null) {
         SplitTrackPlayerManager.instance = new SplitTrackPlayerManager( context.getApplicationContext());
      }
      return instance;
   }

   // hands each audio track group to the next free audio renderer in turn
   public final e.g.b.b.o3.x trackSelector = new e.g.b.b.o3.x() {
      @Override
      public e.g.b.b.o3.y c(t2[] renderers, a1 trackGroups, j0.b_2 periodId, b3 timeline) {
         // Collects renderer indices in ascending order, and each qualifying group takes the next
         // one. With qualifying renderers 2, 3 and 4, group 0 goes to 2, group 1 to 3 and group 2
         // to 4.
         ArrayDeque<Integer> deque = new ArrayDeque<>();
         u2[] rendererConfigurations = new u2[renderers.length];
         e.g.b.b.o3.q[] trackSelections = new e.g.b.b.o3.q[renderers.length];

         for(int i = 0; i < renderers.length; ++i) {
            if (((h1)renderers[i]).l == 1) {
               deque.add(i);
               // Renderers that fail the check get no configuration and no selection.
               rendererConfigurations[i] = u2.b;
            }
         }

         // Only the first format of each group is tested. Groups left over after the deque is
         // empty stay unselected.
         for(int i = 0; i < trackGroups.l; ++i) {

            if (e.g.b.b.s3.t.g(trackGroups.m[i].n[0].w)) {
               Integer rendererIndex = deque.poll();
               if (rendererIndex != null) {
                  trackSelections[rendererIndex] = new e.g.b.b.o3.r(trackGroups.m[i], 0);
               }
            }
         }

         return new e.g.b.b.o3.y(
               rendererConfigurations,
               trackSelections,
                 c3.m,
               new Object());
      }

      @Override
      public void b(Object info) {
      }
   };

   /**
    * The volume setters below branch on the same flag, so they always act on the current player's
    * sinks.
    */
   public final q1 getCurrentPlayer()
   {
      return useSecondaryPlayer ? secondaryPlayer : primaryPlayer;
   }

   public boolean isPlaying()
   {
      return getCurrentPlayer().z();
   }

   /**
    * Until the factory has built the sinks, the call is ignored and no volume is stored.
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
    * Until the factory has built the sinks, the call is ignored and no volume is stored.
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
