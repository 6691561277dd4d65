/*
 * Turns headphone-unplug and media-button broadcasts into MusicService commands, and does nothing
 * until the service has started. Unplugging pauses playback, and the dedicated media keys map
 * directly to play/pause, pause, next or previous. Presses of the headset hook button are counted
 * over a short window. The first press schedules a delayed task and later presses only raise a
 * static counter. The task then acts on the final count and starts a one-second window in which
 * further presses are ignored.
 */
package com.zallatix.backtrackit.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

public class MusicIntentReceiver extends BroadcastReceiver {
    /**
     * The time and press count are static, so they carry across receiver instances. The handler
     * and pending task belong to each instance.
     */
    private static long lastActionTime=0l;
    static int numClicks=0;
    private Handler mHandler;
    private Runnable mRunnable;
    public MusicIntentReceiver() {
        // The Handler is bound to the looper of the thread that creates the receiver, and the
        // delayed task runs on that thread.
        mHandler=new Handler();
        mRunnable=null;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("MusicIntentReceiver:", " received event action:" + intent.getAction());
        if(!MusicService.serviceStarted)
            return;
        if ((intent.getAction() != null) && intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY) ) {
            Log.v("MusicIntentReceiver", "ACTION_AUDIO_BECOMING_NOISY, player state");
            MusicService.startActionPause(context);
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            try {
                KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                assert event != null;
                // Only key-down events are handled, so each press counts once rather than on both
                // down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.d("MusicIntentReceiver", "event :" + event);

                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            // Ignore presses shortly after the last handled action
                            if ((System.currentTimeMillis() - lastActionTime) < 1000)    {
                                lastActionTime = System.currentTimeMillis();
                                numClicks=0;
                                break;
                            }
                            numClicks++;
                            // Count presses for a short while: 1 = play/pause, 2 = next, 3 = previous
                            if(numClicks==1 && mRunnable==null)
                            {
                                mRunnable=new Runnable(){
                                    @Override
                                    public void run() {
                                        lastActionTime = System.currentTimeMillis();
                                        if(numClicks == 1) {
                                            MusicService.startActionTogglePlayPause(context);
                                        }
                                        if(numClicks==2)
                                            MusicService.startActionNext(context);
                                        if(numClicks==3)
                                            MusicService.startActionPrev(context);
                                        numClicks=0;
                                        mRunnable=null;
                                    }
                                };
                                if (mHandler != null)
                                    mHandler.postDelayed(mRunnable, 500);
                            }
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            MusicService.startActionTogglePlayPause(context);
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            MusicService.startActionPause(context);
                            break;

                        // Stop is handled the same way as pause.
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            MusicService.startActionPause(context);
                            break;

                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            MusicService.startActionNext(context);
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            MusicService.startActionPrev(context);
                            break;
                    }
                }
            } catch (Exception e) {
                Log.e("MusicIntentReceiver", " exception="+e);
            }
        }
    }
}
