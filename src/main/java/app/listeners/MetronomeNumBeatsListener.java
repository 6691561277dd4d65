/*
 * Sends the chosen beat count to the metronome service each time the spinner selection changes.
 * The position indexes ToastHelper.countOptions, and that entry is parsed as a short and sent as
 * extra numbeats with action SETNUMBEATS. The spinner's items must therefore line up with that
 * array, and an entry that is not a whole number in short range throws NumberFormatException.
 * Clearing the selection does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import app.billing.ToastHelper;

import com.zallatix.backtrackit.activities.MetronomeActivity;
import com.zallatix.backtrackit.metronome.MetronomeService;

public class MetronomeNumBeatsListener implements AdapterView.OnItemSelectedListener {
    public final MetronomeActivity activity;

    public MetronomeNumBeatsListener(MetronomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        short beatOption = Short.parseShort(ToastHelper.countOptions[position]);
        Intent intent = new Intent(activity, MetronomeService.class);
        intent.setAction("com.zallatix.backtrackit.metronome.SETNUMBEATS");
        intent.putExtra("numbeats", beatOption);
        ContextCompat.startForegroundService(activity, intent);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
