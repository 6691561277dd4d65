/*
 * Item holding a start and end int pair, and filter returns false for any input.
 */
package app.music.items;

import app.ui.holder.StringFilter;

public class EmptyRowItem implements StringFilter
{
  public int start;
  public int end;

  public EmptyRowItem(int start, int end)
  {
    this.start = start;
    this.end = end;
  }

  public boolean filter(String filter) { return false; }
}
