/*
 * Stateless item whose filter returns false whatever string is passed.
 */
package app.music.items;

import app.ui.holder.StringFilter;

public class PlaceholderItem implements StringFilter
{
  @Override
  public boolean filter(String filter) { return false; }
}
