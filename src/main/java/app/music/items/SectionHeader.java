/*
 * Header item with styled text, start and end bounds and a highlight flag, and the String
 * constructor wraps its text in a SpannableString and delegates. Both constructors set textSize to
 * 16 and copy DisplayUtils.textColor into color at construction, so later changes there leave
 * existing headers unchanged.
 */
package app.music.items;

import android.text.SpannableString;

import app.parser.table.DisplayUtils;
import app.ui.holder.StringFilter;

public class SectionHeader implements StringFilter
{
  public SpannableString text;
  public int start;
  public int end;
  public boolean highlighted;
  public int textSize;
  public int color;

  public SectionHeader(String text, int start_, int end_, boolean highlisghted_)
  {
    this(new SpannableString(text), start_, end_, highlisghted_);
  }
  
  public SectionHeader(SpannableString text_, int start_, int end_, boolean highlisghted_)
  {
    super();
    this.text = text_;
    this.start = start_;
    this.end = end_;
    this.highlighted = highlisghted_;
    textSize = 16;
    color = DisplayUtils.textColor;
  }
  
  public boolean filter(String filter) { return false; }
}
