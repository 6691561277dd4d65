/*
 * Stores four strings in constructor order as primary, secondary, tertiary and quaternary, and
 * filter returns false for any input.
 */
package app.music.items;

import app.ui.holder.StringFilter;

public class OptionItem implements StringFilter
{
  public String primary;
  public String secondary;
  public String tertiary;
  public String quaternary;

  public OptionItem(String one, String two, String three, String four)
  {
    primary = one;
    secondary = two;
    tertiary = three;
    quaternary = four;
  }

  public boolean filter(String filter) { return false; }
}
