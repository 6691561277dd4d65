/*
 * Row item wrapping one BackingTrack, and filter returns false for any input string.
 */
package app.music.items;

import com.zallatix.backtrackit.objects.BackingTrack;

import app.ui.holder.StringFilter;

public class LiveNotesRow implements StringFilter
{
  public BackingTrack track;

  public LiveNotesRow(BackingTrack track)
  {
    this.track = track;
  }

  public boolean filter(String filter) { return false; }
}
