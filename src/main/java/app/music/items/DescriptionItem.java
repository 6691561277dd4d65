/*
 * Holds a name and value pair as a list item, and filter returns false for any input.
 */
package app.music.items;

import app.ui.holder.StringFilter;

public class DescriptionItem implements StringFilter
{
  public String name;
  public String value;

  public DescriptionItem(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public boolean filter(String filter) { return false; }
}
