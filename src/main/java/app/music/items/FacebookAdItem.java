/*
 * Field-less row model marking an ad slot in a StringFilter list.
 */
package app.music.items;

import app.ui.holder.StringFilter;

/**
 * Placeholder row for an Audience Network ad; filter always returns false.
 */
public class FacebookAdItem implements StringFilter
{
  @Override
  public boolean filter(String filter) { return false; }
}
