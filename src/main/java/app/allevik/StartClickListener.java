/*
 * Starts an ear-training session. It marks the activity busy, swaps the start layout for the
 * answer buttons, draws the first question, and shows a short toast when the music volume is very
 * low.
 */
package app.allevik;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.Toast;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;

import app.billing.ToastHelper;
import app.analytics.Analytics;


public final class StartClickListener implements View.OnClickListener {
    private final AlleVikActivity activity;

    public StartClickListener(AlleVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // busy is set first, because the spinner listeners check it to decide whether to redraw
        // the question.
        activity.busy = true;
        activity.startLayout.setVisibility(View.GONE);
        activity.buttonsLayout.setVisibility(View.VISIBLE);
        activity.nextQuestion(false);

        try {
            // Show volume warning.
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // Volume 0 or 1 triggers the warning. Any exception here is swallowed, so the session
            // still starts.
            if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 2)
                ToastHelper.postMessage(activity, activity.getString(R.string.increase_volume_message), Toast.LENGTH_SHORT);
        } catch (Exception ignored) {
            ;
        }

        Analytics.logEvent(activity,"User clicked start in Ear Training");
    }
}
