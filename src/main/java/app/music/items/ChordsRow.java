/*
 * Row item wrapping a list of chords, and its filter returns false for every string.
 */
package app.music.items;

import com.zallatix.backtrackit.objects.Chord;

import app.ui.holder.StringFilter;

import java.util.List;

public class ChordsRow implements StringFilter
{
  public List<Chord> chords;

  public ChordsRow(List<Chord> chords)
  {
    this.chords = chords;
  }

  public boolean filter(String filter) { return false; }
}
