/*
 * Wraps one BackingTrack as a list item, and filter returns false for any input string.
 */
package app.music.items;

import com.zallatix.backtrackit.objects.BackingTrack;

import app.ui.holder.StringFilter;

public class ExportItem implements StringFilter
{
  public BackingTrack track;

  public ExportItem(BackingTrack track)
  {
    this.track = track;
  }

  public boolean filter(String filter) { return false; }
}
