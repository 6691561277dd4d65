/*
 * Plays a metronome from a started foreground service that is driven by intent actions. Tempo and
 * meter live in static fields. onStartCommand first picks the click frequencies from a stored
 * preference, then updates those fields and starts, restarts or stops a PlaybackTask. The task
 * copies the fields into a MetronomeConfig and runs it on the AsyncTask thread pool. Each start or
 * change refreshes the foreground notification, whose Cancel action sends CLOSE back to this
 * service. onDestroy clears running and posts an event on the default EventBus.
 */
package com.zallatix.backtrackit.metronome;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;

import app.parser.table.DisplayUtils;
import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.core.main.metronome.EventBusMessage;
import app.core.main.metronome.MetronomeConfig;

public class MetronomeService extends Service {

    /**
     * Static, so the values persist from one intent to the next and are readable from outside. The
     * defaults give 120 bpm in 4/4.
     */
    public static short bpm = 120;
    public static short beatValue = 4;
    public static short numBeats = 4;

    /**
     * Set when a PlaybackTask is started and cleared by stopTask and onDestroy. restartTask acts
     * only while it is true.
     */
    public static boolean running;

    public NotificationManager notificationManager;
    public String channelId = "4494";
    public PlaybackTask task;
    public NotificationCompat.Builder notificationBuilder;

    public double frequencyHigh;
    public double frequencyLow;


    /**
     * Builds a new PlaybackTask because an AsyncTask runs only once, and because its constructor
     * snapshots the current bpm, meter and frequencies into a new engine. Does nothing unless a
     * task exists and running is set.
     */
    public final void restartTask() {
        if(task != null && running) {
            stopTask();
            task = new PlaybackTask();
            running = true;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
            showNotification();
        }
    }
    public final void stopTask() {
        if(task != null) {
            // Sets the engine's playing flag to false, then stops and releases its AudioTrack. The
            // task and engine are dropped so the next start builds fresh ones.
            task.engine.playing = false;
            task.engine.clickPlayer.audioTrack.stop();
            task.engine.clickPlayer.audioTrack.release();
            task.engine = null;
            task = null;
            running = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {return null;}

    @Override
    public int onStartCommand(Intent data, int flag, int startId) {
        if(data != null) {
            String action = data.getAction();

            // The stored index picks the low and high click frequencies. 0 gives 900/940, 1 (also
            // the default when unset) gives 1100/1140, and any other value gives 1300/1340. They
            // are set before the action switch so that any task built below uses them.
            SharedPreferences prefs = PrefsStore.getInstance(this).prefs;
            int f = prefs.getInt("metronomeindex", 1);

            int low;
            int hi;

            if(f == 0) {
                low = 900;
                hi = 940;
            }
            else if(f == 1) {
                low = 1100;
                hi = 1140;
            }
            else {
                low = 1300;
                hi = 1340;
            }

            frequencyLow = low;
            frequencyHigh = hi;

            switch (action) {
                case "com.zallatix.backtrackit.metronome.TOGGLE":
                    // TOGGLE takes the whole meter from the extras, defaulting to 120 bpm and 4/4.
                    // If playback is running it stops playback and the service; otherwise it
                    // starts playback and goes to the foreground.
                    bpm = data.getShortExtra("bpm", (short) 120);
                    beatValue = data.getShortExtra("beatvalue", (short) 4);
                    numBeats = data.getShortExtra("numbeats", (short) 4);

                    if(running) {
                        stopTask();
                        stopSelf();
                    }
                    else {
                        task = new PlaybackTask();
                        running = true;
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                        showNotification();
                    }
                    break;

                case "com.zallatix.backtrackit.metronome.SETBPM":

                    short bpmV = data.getShortExtra("bpm", (short) 120);
                    // An unchanged value only refreshes the notification. A new value is stored
                    // and, if a task exists, the task is rebuilt so the engine uses it. The beat
                    // value and number of beats cases below follow the same pattern.
                    if(bpm == bpmV) {
                        showNotification();
                    }
                    else {
                        bpm = bpmV;
                        showNotification();

                        if(task != null) {
                            restartTask();
                        }
                    }
                    break;

                case "com.zallatix.backtrackit.metronome.SETBEATVALUE":
                    short beatVal = data.getShortExtra("beatvalue", (short) 4);
                    if(beatValue == beatVal) {
                        showNotification();
                    }
                    else {
                        beatValue = beatVal;
                        showNotification();

                        if(task != null) {
                            restartTask();
                        }
                    }
                    break;

                case "com.zallatix.backtrackit.metronome.SETNUMBEATS":
                    short numberBeats = data.getShortExtra("numbeats", (short) 4);
                    if(numBeats == numberBeats) {
                        showNotification();
                    }
                    else {
                        numBeats = numberBeats;
                        showNotification();

                        if(task != null) {
                            restartTask();
                        }
                    }
                    break;

                case "com.zallatix.backtrackit.metronome.RESTART":
                    restartTask();
                    break;

                case "com.zallatix.backtrackit.metronome.CLOSE":
                    stopTask();
                    stopSelf();
                    break;
            }
        }

        // The return value comes from Service's default implementation, whatever action ran.
        return super.onStartCommand(data, flag, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        running = false;

        // Posts an EventBusMessage with code 488 so that subscribers on the default EventBus learn
        // the service has stopped.
        EventBus.getDefault().post(new EventBusMessage(488));

        try {
            // Removes the notification along with the foreground state. Any exception here is
            // ignored.
            stopForeground(true);
        } catch (Exception e) {
            //no-op
        }
    }

    public class PlaybackTask extends AsyncTask<Void, Void, String> {

        public MetronomeConfig engine;

        public PlaybackTask() {
            engine = new MetronomeConfig(frequencyLow, frequencyHigh);
            engine.beatValue = beatValue;
            engine.beatFactor = 1;

            // Sets beatFactor to beatValue / 4; for example, 8 gives 2 and 1 gives 0.25. Values
            // outside 1, 2, 4, 8, 16 and 32 keep the factor at 1.
            switch (beatValue) {
                case 2:
                    engine.beatFactor = 0.5;
                    break;

                case 1:
                    engine.beatFactor = 0.25;
                    break;

                case 4:
                    engine.beatFactor = 1;
                    break;

                case 8:
                    engine.beatFactor = 2;
                    break;

                case 16:
                    engine.beatFactor = 4;
                    break;

                case 32:
                    engine.beatFactor = 8;
                    break;
            }

            engine.numBeats = numBeats;
            engine.bpm = bpm;
        }

        @Override
        public String doInBackground(Void... params) {
            // Returns null when engine.run completes and the string "error" when it throws.
            // onPostExecute shows a toast only for "error".
            String error = "error";
            try {
                engine.run();
                return null;
            } catch (Exception e) {
            }

            return error;
        }

        @Override
        public void onPostExecute(String err) {
            super.onPostExecute(err);

            if(err != null) {
                if("error".equals(err)) {
                    ToastHelper.postMessage(MetronomeService.this, getString(R.string.error_message), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    public final void showNotification() {

        try {
            // The channel is created only if it is missing, so later calls reuse it.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel ch = new NotificationChannel(channelId, "Metronome", NotificationManager.IMPORTANCE_LOW);
                ch.setDescription("Show metronome configuration");
                ch.setShowBadge(false);
                ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(ch);
            }

            Intent resultIntent = new Intent(this, MainActivity.class);
            // Tapping the notification opens MainActivity. With CLEAR_TOP and SINGLE_TOP, an
            // existing instance at the top is reused instead of a new one being stacked.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);

            // For example, bpm 120 with 4 beats of value 4 reads "120 - 4/4".
            String subtext = String.valueOf(bpm) + " - " + String.valueOf(numBeats) + "/" + String.valueOf(beatValue);

            notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setContentTitle("Metronome");
            notificationBuilder.setContentText(subtext);
            notificationBuilder.setSmallIcon(R.drawable.ic_notif);
            notificationBuilder.setColor(DisplayUtils.accentColor);
            notificationBuilder.setContentIntent(resultPendingIntent);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);

            Intent closeIntent = new Intent(this, MetronomeService.class);
            closeIntent.setAction("com.zallatix.backtrackit.metronome.CLOSE");
            PendingIntent btnClose = PendingIntent.getService(this, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_close_notif, "Cancel", btnClose));

            // Uses the same id 7070 on every call, so each refresh replaces the existing
            // notification. Failures here are only printed.
            startForeground(7070, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
