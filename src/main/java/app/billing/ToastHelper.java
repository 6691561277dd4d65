/*
 * Gathers static helpers: dp and pixel conversion from display metrics, recursive deletion, a
 * storage folder chosen by API level, quote doubling for SQL text, and note, chord and scale
 * tables with lookups into them. Option arrays such as countOptions pair with findIndex to map a
 * saved string back to a position. The shared mainHandler is bound to the main looper when the
 * class loads, and postMessage queues a ToastRunnable on it from any thread.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;

import com.zallatix.backtrackit.service.MusicService;

import java.io.File;
import java.util.ArrayList;

public class ToastHelper
{
  /**
   * Float division keeps a fractional factor: at 420 dpi it is 2.625, so 8 dp gives 21 px.
   */
  public static float dpToPx(float dp, Context context)
  {
    return (dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0F));
  }

  /**
   * Uses the density field, not densityDpi / 160, so it inverts dpToPx exactly only when those two
   * agree.
   */
  public static float pxToDp(float px, Context context)
  {
    return (px / context.getResources().getDisplayMetrics().density);
  }

  // Deletes the contents of a directory recursively, then the directory itself
  public static boolean deleteRecursively(File fileOrDirectory)
  {
    try {
      // A missing path returns false, the same result as a failed delete.
      if(!fileOrDirectory.exists()) return false;
      // listFiles gives null for a plain file, so the file is deleted directly. Child results are
      // ignored, and any child left behind makes the directory delete fail.
      File[] files = fileOrDirectory.listFiles();
      if(files != null)
        for(int i = 0; i < files.length; i++) deleteRecursively(files[i]);
      // The result is true only when the path itself was deleted.
      return fileOrDirectory.delete();
    } catch(Exception e) {}
    return false;
  }

  /**
   * Returns value - 50 through value + 49 as 100 strings, with value itself at index 50. For 120
   * the array runs from "70" to "169".
   */
  public static String[] rangeAround(int value)
  {
    ArrayList<String> a = new ArrayList<String>();
    for(int i = 50; i > 0; i--) a.add(String.valueOf(value - i));
    for(int i = 0; i < 50; i++) a.add(String.valueOf(value + i));
    return a.toArray(new String[a.size()]);
  }

  /**
   * API 30 and up use the app's own external Music directory, and older releases use the root of
   * shared storage. A null getExternalFilesDir leaves the relative path Backtrackit.
   */
  public static File getBacktrackitDir(Context context)
  {
    if(android.os.Build.VERSION.SDK_INT >= 30) {
      return new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Backtrackit");
    } else {
      return new File(Environment.getExternalStorageDirectory(), "Backtrackit");
    }
  }

  /**
   * Gives the same path as getBacktrackitDir from API 30. Older releases get the public Music
   * directory itself, with no subfolder.
   */
  public static File getPublicMusicDir(Context context)
  {
    if(android.os.Build.VERSION.SDK_INT >= 30) {
      return new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Backtrackit");
    } else {
      return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    }
  }

  /**
   * Doubles each single and double quote for use inside a quoted SQL literal, so O'Neil becomes
   * O''Neil. A null input throws.
   */
  public static String escapeSql(String input)
  {
    return input.replace("'", "''").replace("\"", "\"\"");
  }

  /**
   * Major chords for the twelve roots come first in noteNames order, then the minors, so root + 12
   * gives the minor: 3 is Cmaj and 15 is Cmin.
   */
  public static final String[] chordNames = {
    "Amaj", "A#maj", "Bmaj", "Cmaj", "C#maj", "Dmaj", "D#maj", "Emaj", "Fmaj", "F#maj", "Gmaj", "G#maj",
    "Amin", "A#min", "Bmin", "Cmin", "C#min", "Dmin", "D#min", "Emin", "Fmin", "F#min", "Gmin", "G#min"
  };

  /**
   * 240.0 / bpm equals four times 60 / bpm, the seconds in four beats, and ceil rounds a partial
   * span up. At 120 bpm, a length of 11 gives 5.5, so 6, or 24 when MusicService.loopUsesBeats is
   * set. A bpm of 0 gives 0.
   */
  public static int calculateBeatCount(int bpm, long length)
  {
    int c = (int)Math.ceil(length / (240.0 / bpm));
    if(MusicService.loopUsesBeats) c *= 4;
    return c;
  }

  // Scale intervals
  public static final int[] aeolianIntervals           = { 2, 3, 5, 7, 8, 10 };
  /**
   * Each array holds semitone offsets above the root in ascending order, with the root's 0 left
   * out. chromaticIntervals lists 1 to 11 and is the lookup fallback.
   */
  public static final int[] harmonicMinorIntervals     = { 2, 3, 5, 7, 8, 11 };
  public static final int[] pentatonicMinorIntervals   = { 3, 5, 7, 10 };
  public static final int[] pentatonicMajorIntervals   = { 2, 4, 7, 9 };
  public static final int[] ionianIntervals            = { 2, 4, 5, 7, 9, 11 };
  public static final int[] dorianIntervals            = { 2, 3, 5, 7, 9, 10 };
  public static final int[] phrygianIntervals          = { 1, 3, 5, 7, 8, 10 };
  public static final int[] locrianIntervals           = { 1, 3, 5, 6, 8, 10 };
  public static final int[] mixolydianIntervals        = { 2, 4, 5, 7, 9, 10 };
  public static final int[] lydianIntervals            = { 2, 4, 6, 7, 9, 11 };
  public static final int[] diminishedIntervals        = { 2, 3, 5, 6, 8, 9, 11 };
  public static final int[] orientalIntervals          = { 1, 4, 5, 6, 9, 10, 11 };
  public static final int[] majorBluesIntervals        = { 2, 3, 4, 7, 9 };
  public static final int[] minorBluesIntervals        = { 3, 5, 6, 7, 10 };
  public static final int[] chromaticIntervals         = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
  public static final int[] wholeToneIntervals         = { 2, 4, 6, 8, 10 };
  public static final int[] hungarianGypsyIntervals    = { 2, 3, 6, 7, 8, 10 };
  public static final int[] hungarianMinorIntervals    = { 2, 3, 6, 7, 8, 11 };
  public static final int[] hungarianMajorIntervals    = { 3, 4, 6, 7, 9, 10 };
  public static final int[] japaneseIntervals          = { 1, 5, 7, 8 };
  public static final int[] chineseIntervals           = { 4, 6, 7, 11 };
  public static final int[] romanianBacoviaIntervals   = { 4, 5, 8, 11 };
  public static final int[] romanianMajorIntervals     = { 1, 4, 6, 7, 9, 10 };
  public static final int[] romanianIntervals          = { 2, 3, 6, 7, 9, 10 };
  public static final int[] abhogiIntervals            = { 2, 3, 5, 9 };
  public static final int[] chakravakamIntervals       = { 1, 4, 5, 7, 9, 10 };
  public static final int[] devakriyaIntervals         = { 2, 5, 7, 9 };
  public static final int[] persianIntervals           = { 1, 4, 5, 6, 8, 11 };
  public static final int[] neapolitanMajorIntervals   = { 1, 3, 5, 7, 9, 11 };
  public static final int[] neapolitanMinorIntervals   = { 1, 3, 5, 7, 8, 11 };
  public static final int[] hawaiianIntervals          = { 2, 3, 5, 7, 9, 11 };
  public static final int[] maqamHijazIntervals        = { 1, 4, 5, 7, 8, 10, 11 };

  /**
   * Matches the display name case-sensitively and returns the shared array itself, so writes to it
   * affect every caller. Unknown names, and Chromatic, fall through to chromaticIntervals, and a
   * null name throws NullPointerException.
   */
  public static int[] getScaleIntervals(String scale)
  {
    if(scale.equals("Natural minor (Aeolian)")) return aeolianIntervals;
    else if(scale.equals("Harmonic minor")) return harmonicMinorIntervals;
    else if(scale.equals("Pentatonic minor")) return pentatonicMinorIntervals;
    else if(scale.equals("Dorian")) return dorianIntervals;
    else if(scale.equals("Phrygian")) return phrygianIntervals;
    else if(scale.equals("Lydian")) return lydianIntervals;
    else if(scale.equals("Locrian")) return locrianIntervals;
    else if(scale.equals("Mixolydian")) return mixolydianIntervals;
    else if(scale.equals("Major (Ionian)")) return ionianIntervals;
    else if(scale.equals("Pentatonic major")) return pentatonicMajorIntervals;
    else if(scale.equals("Diminished (whole-half)")) return diminishedIntervals;
    else if(scale.equals("Oriental")) return orientalIntervals;
    else if(scale.equals("Minor Blues")) return minorBluesIntervals;
    else if(scale.equals("Major Blues")) return majorBluesIntervals;
    else if(scale.equals("Whole Tone")) return wholeToneIntervals;
    else if(scale.equals("Hungarian Gypsy")) return hungarianGypsyIntervals;
    else if(scale.equals("Hungarian Minor")) return hungarianMinorIntervals;
    else if(scale.equals("Hungarian Major")) return hungarianMajorIntervals;
    else if(scale.equals("Romanian Bacovia")) return romanianBacoviaIntervals;
    else if(scale.equals("Romanian Major")) return romanianMajorIntervals;
    else if(scale.equals("Romanian")) return romanianIntervals;
    else if(scale.equals("Japanese")) return japaneseIntervals;
    else if(scale.equals("Chinese")) return chineseIntervals;
    else if(scale.equals("Abhogi")) return abhogiIntervals;
    else if(scale.equals("Chakravakam")) return chakravakamIntervals;
    else if(scale.equals("Devakriya")) return devakriyaIntervals;
    else if(scale.equals("Persian")) return persianIntervals;
    else if(scale.equals("Neapolitan Major")) return neapolitanMajorIntervals;
    else if(scale.equals("Neapolitan Minor")) return neapolitanMinorIntervals;
    else if(scale.equals("Hawaiian")) return hawaiianIntervals;
    else if(scale.equals("Maqam Hijaz")) return maqamHijazIntervals;
    return chromaticIntervals;
  }

  /**
   * The twelve names appear twice, so a root plus an interval up to 11 needs no wrap: C at 3 plus
   * 11 reads index 14, which is B.
   */
  public static final String[] noteNames = {
    "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#",
    "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#"
  };

  public static final String[] scaleNames = {
    "Major (Ionian)", "Natural minor (Aeolian)", "Dorian", "Phrygian", "Lydian", "Mixolydian", "Locrian",
    "Harmonic minor", "Pentatonic major", "Pentatonic minor",
    "Major Blues", "Minor Blues", "Whole Tone", "Oriental", "Chromatic", "Diminished (whole-half)",
    "Hungarian Gypsy", "Hungarian Major", "Hungarian Minor",
    "Japanese", "Chinese", "Romanian", "Romanian Bacovia", "Romanian Major",
    "Abhogi", "Chakravakam", "Devakriya", "Persian",
    "Neapolitan Major", "Neapolitan Minor", "Hawaiian", "Maqam Hijaz"
  };  
  public static final String[] keyModeNames = { "Major", "Minor" };

  /**
   * Built with Html.fromHtml at class load to show extensions as small superscripts.
   * chordTypeNames holds the same types in the same order as plain text, so one index selects the
   * same chord in both.
   */
  public static final CharSequence[] chordTypeLabels = {
    "maj",
    "min",
    "5",
    "maj6",
    "min6",
    "7",
    "maj7",
    "min7",
    "sus2",
    "sus4",
    "aug",
    "dim",
    Html.fromHtml("min7<sup><small> b5</small></sup>"), // half dim7
    "7sus4",
    "aug7",
    "dim7",
    "sus9",
    "add9",
    Html.fromHtml("<sup><small> M7 9</small></sup>"), // maj7(9)
    Html.fromHtml("7<sup><small> 9</small></sup>"), // dom 9
    Html.fromHtml("7<sup><small> b9</small></sup>"), // dom b9
    Html.fromHtml("7<sup><small> #9</small></sup>"), // dom #9
    Html.fromHtml("7sus4<sup><small> 9</small></sup>"), // sus4(9)
    Html.fromHtml("min7<sup><small> 9</small></sup>"), // min7(9)
    Html.fromHtml("<sup><small> M7#11</small></sup>"), // maj7#11
    Html.fromHtml("7<sup><small> #11</small></sup>"), // dom #11
    Html.fromHtml("min7<sup><small> 11</small></sup>"), // min7(11)
    Html.fromHtml("<sup><small> M7 13</small></sup>"), // maj7(13)
    Html.fromHtml("7<sup><small> 13</small></sup>"), // dom 13
    Html.fromHtml("7<sup><small> b13</small></sup>"), // dom b13
  };

  public static final CharSequence[] chordTypeNames = {
    "maj",
    "min",
    "5",
    "maj6",
    "min6",
    "7",
    "maj7",
    "min7",
    "sus2",
    "sus4",
    "aug",
    "dim",
    "min7b5",
    "7sus4",
    "aug7",
    "dim7",
    "sus9",
    "add9",
    "M79",
    "79",
    "7b9",
    "7#9",
    "7sus49",
    "min79",
    "M7#11",
    "7#11",
    "min711",
    "M713",
    "713",
    "7b13",
  };

  public static final String[] beatDivisions = { "1", "2", "4", "8" };

  /**
   * Holds the strings "1" to "32", so each value's index is the number minus one.
   */
  public static final String[] countOptions = {
    "1",
    "2",
    "3",
    "4",
    "5",
    "6",
    "7",
    "8",
    "9",
    "10",
    "11",
    "12",
    "13",
    "14",
    "15",
    "16",
    "17",
    "18",
    "19",
    "20",
    "21",
    "22",
    "23",
    "24",
    "25",
    "26",
    "27",
    "28",
    "29",
    "30",
    "31",
    "32",
  };

  /**
   * Returns the first position whose entry equals value. A missing or null value and an empty
   * array all give 0, the same as a match on the first entry, so findIndex(beatDivisions, "3")
   * returns 0.
   */
  public static int findIndex(String[] options, String value)
  {
    for(int i = 0; i < options.length; i++) {
      if(options[i].equals(value)) return i;
    }
    return 0; // default fallback
  }

  /**
   * Opens this app's system details screen, and the result returns to onActivityResult with
   * requestCode.
   */
  public static void openAppSettings(Activity activity, int requestCode)
  {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setData(Uri.parse("package:" + activity.getPackageName()));
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Returns at once; the runnable runs later and holds the context until then.
   */
  public static void postMessage(Context context, String message, int duration)
  {
    mainHandler.post(new ToastRunnable(context, message, duration));
  }
}
