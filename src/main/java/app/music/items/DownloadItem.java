/*
 * List item carrying a single text, and filter returns false for any input.
 */
package app.music.items;

import app.ui.holder.StringFilter;

public class DownloadItem implements StringFilter
{
  public String text;

  public DownloadItem(String text)
  {
    this.text = text;
  }

  public boolean filter(String filter) { return false; }
}
