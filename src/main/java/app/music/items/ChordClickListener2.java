/*
 * Click handler that casts host to ChordsProgressionActivity and opens its chord popup on
 * rootLayout for the progression's second chord. The host must be that activity and chords must
 * hold at least two entries, or the click throws.
 */
package app.music.items;

import android.view.View;

import app.parser.table.OptionsMarker;

import com.zallatix.backtrackit.activities.ChordsProgressionActivity;

public final class ChordClickListener2 implements View.OnClickListener
{
  public final BravaRo progression;
  public final OptionsMarker host;

  @Override
  public final void onClick(View view) {
     ((ChordsProgressionActivity) this.host).showChordPopup(((ChordsProgressionActivity) this.host).rootLayout, this.progression.chords[1]);
  }

  public ChordClickListener2(final BravaRo progression, final OptionsMarker host) {
     this.progression = progression;
     this.host = host;
  }

}
