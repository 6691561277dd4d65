/*
 * Stateless item whose filter returns false for any input string.
 */
package app.music.items;

import app.ui.holder.StringFilter;

public class EmptyAdItem implements StringFilter
{
  @Override
  public boolean filter(String filter) { return false; }
}
