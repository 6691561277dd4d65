/*
 * Groups a chord array with a title and a NoteLanguage label, and the click listeners here read
 * its chords at fixed indexes 0 to 3.
 */
package app.music.items;

import app.billing.NoteLanguage;

import com.zallatix.backtrackit.objects.Chord;

public class BravaRo
{
  public Chord[] chords;
  public String title;
  public NoteLanguage label;

  public BravaRo(Chord[] chords, String title, NoteLanguage label)
  {
    this.chords = chords;
    this.title = title;
    this.label = label;
  }
}
