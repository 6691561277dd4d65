/*
 * Stateless item whose filter returns false for every input.
 */
package app.music.items;

import app.ui.holder.StringFilter;

public class FilterlessItem implements StringFilter
{
  @Override
  public boolean filter(String filter) { return false; }
}
