/*
 * Holds shared static helpers and lookup tables for a music app: display unit conversions, a
 * styled toast shown on the main thread, scale lookup, search and min/max helpers over arrays,
 * tempo and beat list helpers, and file-system locations. The static arrays are parallel option
 * lists, and several index helpers map a stored value back to a position in them, falling back to
 * a fixed index when nothing matches. getScale turns a name from scale_items into semitone
 * offsets. The helpers share no mutable state except the main-thread handler and
 * lastRewardVideoShown.
 */
package com.zallatix.backtrackit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.service.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Utils {
    /**
     * Has the same length, 30, as chord_items, and positions line up: index 19 holds "79" here and
     * the 7 with superscript 9 label there, and index 28 holds "713" here and the 7 with
     * superscript 13 label there.
     */
    public static final CharSequence[] chord_items_ids = new CharSequence[]{"", "", "5", "", "",
            "7", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "79", "", "7#9", "", "", "", "7#11", "", "",
            "713", ""};
    /**
     * Has 24 entries, the same count as the chords returned by getAllKeysSorted.
     */
    public static final String[] KEYS = new String[]{"", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""};
    /**
     * Default number of rows produced by getSampleData().
     */
    private static final int ITEM_COUNT = 35;
    /**
     * Each scale array lists semitone offsets above the root, from 1 to 11, with the root itself
     * left out. For example, MAJOR_SCALE {2, 4, 5, 7, 9, 11} gives C, D, E, F, G, A and B above a
     * C root.
     */
    private static final int[] NATURAL_MINOR_SCALE = new int[]{2, 3, 5, 7, 8, 10};
    private static final int[] HARMONIC_MINOR_SCALE = new int[]{2, 3, 5, 7, 8, 11};
    private static final int[] PENTATONIC_MINOR_SCALE = new int[]{3, 5, 7, 10};
    private static final int[] PENTATONIC_MAJOR_SCALE = new int[]{2, 4, 7, 9};
    private static final int[] MAJOR_SCALE = new int[]{2, 4, 5, 7, 9, 11};
    private static final int[] DORIAN_SCALE = new int[]{2, 3, 5, 7, 9, 10};
    private static final int[] PHRYGIAN_SCALE = new int[]{1, 3, 5, 7, 8, 10};
    private static final int[] LOCRIAN_SCALE = new int[]{1, 3, 5, 6, 8, 10};
    private static final int[] MIXOLYDIAN_SCALE = new int[]{2, 4, 5, 7, 9, 10};
    private static final int[] LYDIAN_SCALE = new int[]{2, 4, 6, 7, 9, 11};
    private static final int[] DIMINISHED_SCALE = new int[]{2, 3, 5, 6, 8, 9, 11};
    private static final int[] ORIENTAL_SCALE = new int[]{1, 4, 5, 6, 9, 10, 11};
    private static final int[] MAJOR_BLUES_SCALE = new int[]{2, 3, 4, 7, 9};
    private static final int[] MINOR_BLUES_SCALE = new int[]{3, 5, 6, 7, 10};
    private static final int[] CHROMATIC_SCALE = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    private static final int[] WHOLE_TONE_SCALE = new int[]{2, 4, 6, 8, 10};
    private static final int[] HUNGARIAN_GYPSY_SCALE = new int[]{2, 3, 6, 7, 8, 10};
    private static final int[] HUNGARIAN_MINOR_SCALE = new int[]{2, 3, 6, 7, 8, 11};
    private static final int[] HUNGARIAN_MAJOR_SCALE = new int[]{3, 4, 6, 7, 9, 10};
    private static final int[] JAPANESE_SCALE = new int[]{1, 5, 7, 8};
    private static final int[] CHINESE_SCALE = new int[]{4, 6, 7, 11};
    private static final int[] ROMANIAN_BACOVIA_SCALE = new int[]{4, 5, 8, 11};
    private static final int[] ROMANIAN_MAJOR_SCALE = new int[]{1, 4, 6, 7, 9, 10};
    private static final int[] ROMANIAN_SCALE = new int[]{2, 3, 6, 7, 9, 10};
    private static final int[] ABHOGI_SCALE = new int[]{2, 3, 5, 9};
    private static final int[] CHAKRAVAKAM_SCALE = new int[]{1, 4, 5, 7, 9, 10};
    private static final int[] DEVAKRIYA_SCALE = new int[]{2, 5, 7, 9};
    private static final int[] PERSIAN_SCALE = new int[]{1, 4, 5, 6, 8, 11};
    private static final int[] NEAPOLITAN_MAJOR_SCALE = new int[]{1, 3, 5, 7, 9, 11};
    private static final int[] NEAPOLITAN_MINOR_SCALE = new int[]{1, 3, 5, 7, 8, 11};
    private static final int[] HAWAIIAN_SCALE = new int[]{2, 3, 5, 7, 9, 11};
    private static final int[] MAQAM_HIJAZ_SCALE = new int[]{1, 4, 5, 7, 8, 10, 11};
    /**
     * Bound to the main looper, so makeToast can be called from any thread and the toast is still
     * built and shown on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    public static final String[] notesOctave = new String[]{"", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""};
    /**
     * getScale compares against these exact strings, so renaming an entry here without changing
     * getScale makes that scale fall through to the chromatic scale.
     */
    public static final String[] scale_items = new String[]{"Major (Ionian)", "Natural minor (Aeolian)",
            "Dorian", "Phrygian", "Lydian", "Mixolydian", "Locrian", "Harmonic minor",
            "Pentatonic major", "Pentatonic minor", "Major Blues", "Minor Blues",
            "Whole Tone", "Oriental", "Chromatic", "Diminished (whole-half)",
            "Hungarian Gypsy", "Hungarian Major", "Hungarian Minor", "Japanese", "Chinese",
            "Romanian", "Romanian Bacovia", "Romanian Major", "Abhogi", "Chakravakam", "",
            "Persian", "Neapolitan Major", "Neapolitan Minor", "Hawaiian", ""};
    public static final String[] scale_key_items = new String[]{"Major", "Minor"};
    public static final CharSequence[] chord_items = new CharSequence[]{"", "",
            "5", "", "", "7", "", "", "", "", "", "", Html.fromHtml("min7<sup><small> b5</small></sup>"), "", "", "", "", "", Html.fromHtml(""),
            Html.fromHtml("7<sup><small> 9</small></sup>"), Html.fromHtml(""), Html.fromHtml("7<sup><small> #9</small></sup>"),
            Html.fromHtml(""), Html.fromHtml("min7<sup><small> 9</small></sup>"), Html.fromHtml(""), Html.fromHtml("7<sup><small> #11</small></sup>"),
            Html.fromHtml("min7<sup><small> 11</small></sup>"), Html.fromHtml(""), Html.fromHtml("7<sup><small> 13</small></sup>"), Html.fromHtml("")};
    /**
     * getBeatIndex parses these entries as shorts, so every entry must stay numeric.
     */
    public static final String[] beat_items = new String[]{"1", "2", "4", "8"};
    /**
     * Holds the values 1 to 32, and each value sits at index value minus one, which
     * getNumBeatIndex relies on.
     */
    public static final String[] number_beat_items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"};
    /**
     * Mutable and shared across the whole process, with no synchronization.
     */
    public static long lastRewardVideoShown = 0L;
    public static final String FAVORITE_BTRACKS_ID = "favoriteTracks";
    /**
     * Builds a new array on each call, ordered by root from C to B, with the major chord before
     * the minor chord for each root.
     */
    public static Chord[] getAllKeysSorted() { return new Chord[]{Chord.C_MAJ, Chord.C_MIN, Chord.Csharp_MAJ, Chord.Csharp_MIN, Chord.D_MAJ, Chord.D_MIN, Chord.Dsharp_MAJ, Chord.Dsharp_MIN, Chord.E_MAJ, Chord.E_MIN, Chord.F_MAJ, Chord.F_MIN, Chord.Fsharp_MAJ, Chord.Fsharp_MIN, Chord.G_MAJ, Chord.G_MIN, Chord.Gsharp_MAJ, Chord.Gsharp_MIN, Chord.A_MAJ, Chord.A_MIN, Chord.Asharp_MAJ, Chord.Asharp_MIN, Chord.B_MAJ, Chord.B_MIN}; }

    public static void makeToast(Context context, String msg) {
        makeToast(context, msg, Toast.LENGTH_SHORT);
    }
    /**
     * Runs inside a handler post, so the toast appears after this method returns. If styling
     * throws for any reason, such as a missing view or child, the catch shows an unstyled toast
     * with the same text and length.
     */
    public static void makeToast(Context context, String msg, int length) {
        //Styled toast with larger text and custom background
        handler.post(() -> {
            try {
                Toast toast = Toast.makeText(context, msg, length);
                ViewGroup group = (ViewGroup) toast.getView();
                TextView messageTextView = (TextView) group.getChildAt(0);
                messageTextView.setTextSize(18);
                // An int of -1 has all 32 bits set, which as an ARGB colour is opaque white.
                messageTextView.setTextColor(-1);
                group.setBackgroundColor(ContextCompat.getColor(context, R.color.toast_background));
                int padding = (int) convertDpToPixel(18, context);
                int paddingY = (int) convertDpToPixel(6, context);
                group.setPadding(padding, paddingY, padding, paddingY);
                toast.show();
            } catch (Exception ee) {
                ee.printStackTrace();
                //Fallback to normal toast if something went wrong
                Toast.makeText(context, msg, length).show();
            }
        });
    }
    /**
     * Scales by densityDpi / 160, so on a 480 dpi screen the factor is 3 and 18 dp becomes 54 px.
     * The caller truncates the result to int.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Goes through TypedValue, so the user's font scale is applied, and the result is truncated to
     * int rather than rounded.
     */
    public static int convertSpToPixel(float sp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    /**
     * Divides by density, which is the same factor that convertDpToPixel derives from densityDpi.
     */
    public static float convertPixelToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.density);
        return dp;
    }

    /**
     * Compares the name exactly and is case-sensitive. Any name not matched falls back to
     * CHROMATIC_SCALE, so the result is never null, but a null name throws. The returned array is
     * the shared static instance, so writing to it changes the result for every later caller.
     */
    public static int[] getScale(String scale) {
        return scale.equals("Natural minor (Aeolian)") ? NATURAL_MINOR_SCALE : scale.equals("Harmonic minor") ? HARMONIC_MINOR_SCALE : scale.equals("Pentatonic minor") ? PENTATONIC_MINOR_SCALE
                : scale.equals("Dorian") ? DORIAN_SCALE : scale.equals("Phrygian") ? PHRYGIAN_SCALE : scale.equals("Lydian") ? LYDIAN_SCALE
                : scale.equals("Locrian") ? LOCRIAN_SCALE : scale.equals("Mixolydian") ? MIXOLYDIAN_SCALE : scale.equals("Major (Ionian)") ? MAJOR_SCALE
                : scale.equals("Pentatonic major") ? PENTATONIC_MAJOR_SCALE : scale.equals("Diminished (whole-half)") ? DIMINISHED_SCALE :
                scale.equals("Oriental") ? ORIENTAL_SCALE : scale.equals("Minor Blues") ? MINOR_BLUES_SCALE :
                        scale.equals("Major Blues") ? MAJOR_BLUES_SCALE : scale.equals("Whole Tone") ? WHOLE_TONE_SCALE :
                                scale.equals("Hungarian Gypsy") ? HUNGARIAN_GYPSY_SCALE : scale.equals("Hungarian Minor") ? HUNGARIAN_MINOR_SCALE :
                                        scale.equals("Hungarian Major") ? HUNGARIAN_MAJOR_SCALE : scale.equals("Romanian Bacovia") ? ROMANIAN_BACOVIA_SCALE :
                                                scale.equals("Romanian Major") ? ROMANIAN_MAJOR_SCALE : scale.equals("Romanian") ? ROMANIAN_SCALE :
                                                        scale.equals("Japanese") ? JAPANESE_SCALE : scale.equals("Chinese") ? CHINESE_SCALE :
                                                                scale.equals("Abhogi") ? ABHOGI_SCALE : scale.equals("Chakravakam") ? CHAKRAVAKAM_SCALE :
                                                                        scale.equals("") ? DEVAKRIYA_SCALE : scale.equals("Persian") ? PERSIAN_SCALE : scale.equals("Neapolitan Major") ? NEAPOLITAN_MAJOR_SCALE :
                                                                                scale.equals("Neapolitan Minor") ? NEAPOLITAN_MINOR_SCALE : scale.equals("Hawaiian") ? HAWAIIAN_SCALE
                                                                                        : scale.equals("") ? MAQAM_HIJAZ_SCALE : CHROMATIC_SCALE;
    }

    /**
     * Starts from 0, so an empty array or an array of only negative values returns 0. For {3, 7,
     * 2} it returns 7.
     */
    public static int getMax(int[] inputArray) {
        int maxValue = 0;
        for (int i = 0; i < inputArray.length; i++) {
            if (inputArray[i] > maxValue) {
                maxValue = inputArray[i];
            }
        }
        return maxValue;
    }

    /**
     * Uses 99 as a start sentinel, so values of 99 or more are never chosen.
     */
    public static int getMin(int[] inputArray) {
        int maxValue = 99;
        for (int i = 0; i < inputArray.length; i++) {
            // Skips -1 entries, so {-1, 5, 3} returns 3.
            if (inputArray[i] < maxValue && inputArray[i] != -1) {
                maxValue = inputArray[i];
            }
        }
        // Returns 0 when nothing qualified, for example {-1, -1} or an empty array.
        return maxValue == 99 ? 0 : maxValue;
    }

    /**
     * Binary search over an array in ascending order. It returns the index of an equal element,
     * otherwise the index where x would be inserted. For {1, 2, 4} and x = 3, m = 1 moves l to 2,
     * then m = 2 moves r to 1, and the method returns 2.
     */
    public static int searchInsert(double[] a, double x) {
        int size = a.length;

        int l = 0, r = size - 1, m;
        while (l <= r) {
            m = (l + r) / 2;
            if (x > a[m])
                l = m + 1;
            else if (x < a[m])
                r = m - 1;
            else
                return m;
        }

        // An insertion point past the end is clamped to the last index, so x = 5 in {1, 2, 4}
        // returns 2. An empty array returns -1.
        if (l >= a.length)
            return a.length - 1;

        return l;
    }

    public static int getMusicBar(int bpm, long elapsedTime) {
        // 240.0 / bpm is four beats in seconds at that tempo, and the quotient is rounded up. With
        // bpm 120 and elapsedTime 5 this gives ceil(2.5) = 3.
        int bar = (int) Math.ceil(elapsedTime / (240.0 / bpm));
        if (MusicService.loopUsesBeats) {
            // When the service's static loopUsesBeats flag is set, the count is reported in beats
            // at four per bar, so 3 becomes 12.
            bar *= 4;
        }
        return bar;
    }

    public static List<String> getSampleData() {
        return getSampleData(ITEM_COUNT);
    }

    public static List<String> getSampleData(int itemCount) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            data.add(String.format("Line %d", i));
        }
        return data;
    }

    /**
     * Doubles every single and double quote, which is the escape form used inside quoted SQL
     * literals. For example, O'Brien becomes O''Brien.
     */
    public static String getFixedQuery(String query) {
        return query.replace("'", "''").replace("\"", "\"\"");
    }

    public static File getDownloadDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * XORs each input byte with the key byte at the same position modulo the key length, so the
     * key repeats. The bytes are decoded with the platform default charset. An empty key throws
     * ArithmeticException from the modulo.
     */
    public static String xor(byte[] packagename, byte[] six) {
        byte[] packageHex = new byte[packagename.length];
        for (int i = 0; i < packagename.length; i++) {
            packageHex[i] = (byte) (packagename[i] ^ six[i % six.length]);
        }
        return new String(packageHex);
    }

    /**
     * A count of zero yields no text, one uses the singular, and any other count, negatives
     * included, uses the plural.
     */
    public static String getNumberTracksString(int nTracks) {
        if (nTracks == 0) return "";
        return nTracks == 1 ? "1 track" : nTracks + " tracks";
    }

    /**
     * Maps a beat value to its position in beat_items. For example, 8 gives 3.
     */
    public static int getBeatIndex(short beat) {
        for (int i = 0; i < beat_items.length; i++) {
            if (beat == Short.parseShort(beat_items[i])) {
                return i;
            }
        }
        // Any value not in beat_items falls back to index 2, the entry "4".
        return 2;
    }

    /**
     * For 1 to 32 the result is numBeat minus 1.
     */
    public static int getNumBeatIndex(short numBeat) {
        for (int i = 0; i < number_beat_items.length; i++) {
            if (numBeat == Short.parseShort(number_beat_items[i])) {
                return i;
            }
        }
        // Values outside 1 to 32 fall back to index 3, the entry "4".
        return 3;
    }

    /**
     * Opens the system details screen for this app's own package. The result is delivered to the
     * activity's onActivityResult with requestCode.
     */
    public static void goToSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // NO_HISTORY removes the settings screen from the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns false for null, for a missing path, or when an exception is thrown.
     */
    public static boolean deleteDirectory(File path) {
        if (path == null) return false;
        try {
            if (!path.exists()) {
                return false;
            }
            // Removes only the direct entries. File.delete does not recurse, so a non-empty
            // subdirectory stays. The individual delete results are not checked, and true is
            // returned once the path existed.
            File[] files = path.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
            path.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 100 strings running from tempo - 50 to tempo + 49 in ascending order. For tempo 120
     * that is "70" to "169", and a tempo below 51 also yields zero or negative values.
     */
    public static String[] getAllTempos(int tempo) {
        ArrayList<String> tempos = new ArrayList<>();
        for (int i = 50; i > 0; i--) {
            tempos.add(String.valueOf(tempo - i));
        }
        for (int i = 0; i < 50; i++) {
            tempos.add(String.valueOf(tempo + i));
        }
        return tempos.toArray(new String[tempos.size()]);
    }

    /**
     * Compares with equals, so a null array entry throws. A missing value returns 0, the same as a
     * match at the first position.
     */
    public static int indexOf(String[] array, String search) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(search)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * From Android 11 (API 30) on, this uses a Backtrackit folder inside the app-specific Music
     * directory. Below that, it uses a Backtrackit folder at the root of shared external storage.
     */
    public static File getBacktrackitSavedDir(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_MUSIC), "Backtrackit");
        else
            return new File(Environment.getExternalStorageDirectory(), "Backtrackit");
    }

    /**
     * From API 30 on, this returns the same folder as getBacktrackitSavedDir. Below that, it
     * returns the public Music directory itself, with no Backtrackit subfolder.
     */
    public static File getExportDir(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Backtrackit")
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    }
}
