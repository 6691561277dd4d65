/*
 * List row model that carries one mutable chords string and sits in StringFilter lists without
 * ever matching a search.
 */
package app.music.items;

import app.ui.holder.StringFilter;

/**
 * Row with a chord sequence shown as one scrolling line; filter always returns false.
 */
public class ChordsSequenceItem implements StringFilter
{
  public String chords;

  public ChordsSequenceItem(String chords)
  {
    this.chords = chords;
  }

  public boolean filter(String filter) { return false; }
}
