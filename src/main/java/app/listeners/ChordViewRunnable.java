/*
 * Runnable that adds one chord diagram to the host activity's chord popup. A supplied Chord object
 * is drawn directly and takes priority. Without one, the chord name is split into a root and a key
 * index, and those select a row of the shared row table, which is drawn with the user's
 * left-handed setting.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;

import app.billing.PrefsStore;
import app.parser.table.TransitionTable;
import app.cache.AppUtils;
import com.zallatix.backtrackit.ChordUtils;

// adds a chord diagram to the popup's root view
public class ChordViewRunnable implements Runnable {
    public final BacktrackitBaseActivity popupHost;
    public final Chord chord;
    public final String chordName;

    public ChordViewRunnable(BacktrackitBaseActivity popupHost, Chord chord, String chordName) {
        this.popupHost = popupHost;
        this.chord = chord;
        this.chordName = chordName;
    }

    @Override
    public void run() {
        BacktrackitBaseActivity activity = this.popupHost;
        LinearLayout rootView = activity.chordPopup.getContentView().findViewById(R.id.root_view);
        View view;
        Chord chord = this.chord;
        if (chord != null) {
            view = AppUtils.createChordView(activity, chord);
        } else {
            String chordName = this.chordName;
            String group = ChordUtils.getKeyFromChord(chordName);
            int position = ChordUtils.getKeyIndex(chordName);
            int groupIndex = ChordUtils.getRootIndex(group);
            boolean lefty = PrefsStore.getInstance(activity).isLeftHanded();
            view = AppUtils.buildChordDiagram(
                    activity,
                    group,
                    TransitionTable.rowTable[groupIndex*30+position],
                    lefty
            );
        }
        rootView.addView(view);
    }
}
