/*
 * Click handler that casts host to ChordsProgressionActivity and opens its chord popup on
 * rootLayout for the progression's first chord. The host must be that activity and chords must be
 * non-empty, or the click throws.
 */
package app.music.items;

import android.view.View;

import app.parser.table.OptionsMarker;

import com.zallatix.backtrackit.activities.ChordsProgressionActivity;

public final class ChordClickListener implements View.OnClickListener
{
  public final BravaRo progression;
  public final OptionsMarker host;

  @Override
  public final void onClick(View view) {
     ((ChordsProgressionActivity) this.host).showChordPopup(((ChordsProgressionActivity) this.host).rootLayout, this.progression.chords[0]);
  }

  public ChordClickListener(final BravaRo progression, final OptionsMarker host) {
     this.progression = progression;
     this.host = host;
  }
}
