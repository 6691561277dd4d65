/*
 * Callback for a tap on a chord, passing the chord that was tapped.
 */
package com.zallatix.backtrackit.ui;

import com.zallatix.backtrackit.objects.Chord;

public interface ChordClickListener {
    void onChordClicked(Chord chord);
}
