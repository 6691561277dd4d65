/*
 * Click handler that casts host to ChordsProgressionActivity and opens its chord popup on
 * rootLayout for the progression's third chord. The host must be that activity and chords must
 * hold at least three entries, or the click throws.
 */
package app.music.items;

import android.view.View;

import app.parser.table.OptionsMarker;

import com.zallatix.backtrackit.activities.ChordsProgressionActivity;

public final class ProgressionClickListener implements View.OnClickListener
{
  public final BravaRo progression;
  public final OptionsMarker host;

  @Override
  public final void onClick(View view) {
     ((ChordsProgressionActivity) this.host).showChordPopup(((ChordsProgressionActivity) this.host).rootLayout, this.progression.chords[2]);
  }

  public ProgressionClickListener(final BravaRo progression, final OptionsMarker host) {
     this.progression = progression;
     this.host = host;
  }

}
