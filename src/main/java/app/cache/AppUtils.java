/*
 * Static helpers shared across the app, in loosely related groups: lock-free accounting of
 * requested item counts and routing of undeliverable errors in the RxJava 2 style, a guarded zip
 * extractor, a RenderScript blur, a Custom Tabs launcher, a guitar chord diagram builder, and thin
 * wrappers over Kotlin range, collection and coroutine helpers. Most methods stand alone and keep
 * no state between calls. subtractRequested sends an overdraft through reportUnhandledError, which
 * reads the shared errorHandler hook. unzip relies on deleteRecursively to roll back a failed
 * extraction. createChordView looks up a chord's fret numbers and passes them to
 * buildChordDiagram.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import app.billing.NoteLanguage;
import app.billing.AppDatabase;
import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.intent.IntentLaunchException;
import app.parser.table.DisplayUtils;
import app.parser.table.TransitionTable;
import app.singing.Note;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Chord;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import androidx.core.content.ContextCompat;
import com.zallatix.backtrackit.ChordUtils;

public class AppUtils {

    /**
     * Atomically takes n from the counter and returns the new value, retrying the compare-and-set
     * until no other thread changed the counter in between. Long.MAX_VALUE means unbounded and is
     * never reduced. Example: r=5, n=3 stores and returns 2. With r=2, n=5 the result -3 is
     * reported as an error and 0 is stored instead.
     */
    public static long subtractRequested(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = r - n;
            if (u < 0) {
                reportUnhandledError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
            if (requested.compareAndSet(r, u)) {
                return u;
            }
        }
    }
    /**
     * Optional global sink for errors that have nowhere else to go. It is volatile, so a handler
     * set on one thread is seen by reportUnhandledError on any other.
     */
    public static volatile Consumer<? super Throwable> errorHandler;

    /**
     * Runs the supplier once. A null result becomes a NullPointerException, and every throwable
     * goes through ExceptionHelper.wrapOrThrow, so errors are rethrown and checked exceptions
     * reach the caller wrapped as unchecked ones.
     */
    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        try {
            Scheduler result = scheduler.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            return result;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Shared mutable URL, read through getCurrentUrl so that callers get an empty string rather
     * than null before it is set.
     */
    public static String currentUrl;

    public static String getCurrentUrl() {
        if (currentUrl != null) {
            return currentUrl;
        }
        return "";
    }

    /**
     * Atomically adds n with saturation and returns the value from before the add, not the new
     * total. Example: r=3, n=4 stores 7 and returns 3. Once the counter reaches Long.MAX_VALUE it
     * stays there and that value is returned.
     */
    public static long addSaturating(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = saturatedAdd(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    /**
     * Assumes both operands are non-negative, as request counts are. Example: (Long.MAX_VALUE - 1)
     * + 5 wraps to a negative number and is clamped to Long.MAX_VALUE.
     */
    public static long saturatedAdd(long a, long b) {
        long naiveSum = a + b;
        // an overflow shows up as a negative sum
        return naiveSum < 0L ? Long.MAX_VALUE : naiveSum;
    }

    /**
     * Opens the URL in a dark-themed Custom Tab. Any exception, such as a malformed URI or no
     * activity able to handle it, is turned into a short message through ToastHelper instead of
     * being thrown.
     */
    public static void openUrlInCustomTab(Context ctx, String url) {
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
                    .build();
            customTabsIntent.launchUrl(ctx, Uri.parse(url));
        } catch (Exception e) {
            ToastHelper.postMessage(ctx, "Sorry, cannot open this url", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The U8_4 element means the bitmap is expected as 4 bytes per pixel (ARGB_8888), and
     * ScriptIntrinsicBlur accepts radii only in the range (0, 25]. A radius outside it makes
     * setRadius throw, and the finally block still runs.
     */
    public static Bitmap blurBitmap(final Context context, final Bitmap bitmap, int radius) {
        // The blurred result is written back into the source bitmap
        Bitmap outBitmap = bitmap;

        // Instantiate a new Renderscript
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur script = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output allocation copies the input's type so that copyTo can write back into a
            // bitmap of the same size and format.
            output = Allocation.createTyped(rs, input.getType());

            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // Set the blur radius
            script.setInput(input);
            script.setRadius(radius);
            script.forEach(output);
            output.copyTo(outBitmap);
        } finally {
            // Each release is null-checked because an exception part way through the try leaves
            // the later objects unassigned.
            if (rs != null) {
                rs.releaseAllContexts();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (script != null) {
                script.destroy();
            }
        }
        return outBitmap;
    }

    /**
     * Rounds up to the next power of two by shifting 1 past the highest set bit of v-1. Example:
     * v=5 gives v-1=4, which has 29 leading zeros, so 1<<3 = 8. v=8 also gives 8. v=1 gives 1, and
     * v=0 gives 1 as well, because Java masks a shift by 32 to 0.
     */
    public static int nextPowerOfTwo(int v) {
        return 1 << (32 - Integer.numberOfLeadingZeros(v - 1));
    }

    /**
     * Never throws to its caller. The error goes to errorHandler when one is set, otherwise it is
     * printed and passed to the current thread's uncaught exception handler.
     */
    public static void reportUnhandledError(Throwable e) {
        Consumer<? super Throwable> c = errorHandler;
        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // errors that point to a bug are passed on as they are, all others get wrapped
            if (!(e instanceof OnErrorNotImplementedException
                    || e instanceof MissingBackpressureException
                    || e instanceof IllegalStateException
                    || e instanceof NullPointerException
                    || e instanceof IllegalArgumentException
                    || e instanceof CompositeException)) {
                e = new UndeliverableException(e);
            }
        }
        // The handler is read into a local first, so a concurrent change to errorHandler cannot
        // swap it between the null check and the call.
        if (c != null) {
            try {
                c.accept(e);
                return;
            } catch (Throwable ex) {
                // If the handler itself throws, that failure is sent to the uncaught handler, and
                // control then falls through so the original error is reported there too.
                ex.printStackTrace();
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
            }
        }

        e.printStackTrace();
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
    }

    /**
     * Rethrows only errors that leave the VM or thread unusable: VirtualMachineError, ThreadDeath
     * and LinkageError. Any other throwable returns normally, so the caller can go on to deliver
     * it.
     */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    /**
     * Extracts file into destinationDirectory, which must be missing or empty. Every failure
     * inside the try deletes the whole destination and throws IntentLaunchException. The non-empty
     * check throws its IOException before the try, so an existing directory with content is never
     * deleted.
     */
    public static void unzip(File file, File destinationDirectory) throws IntentLaunchException, IOException {
        // Check target directory empty check
        if (destinationDirectory.exists()) {
            if (destinationDirectory.list().length > 0) {
                throw new IOException("Your destination directory is not empty!");
            }
        } else {
            destinationDirectory.mkdirs();
        }
        try {
            // Try to open zip file
            FileInputStream fileInputStream = new FileInputStream(file);
            final ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            // Local variables to be used within loop
            ZipEntry zipEntry;
            int count;
            int entryCount = 0;
            long read = 0;
            try {
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    // Buffer our write
                    byte buffer[] = new byte[16 * 1024];
                    //Get the ZIP entry name
                    String name = zipEntry.getName();
                    // Canonical paths resolve ".." and symlinks, so an entry such as "../x"
                    // resolves outside the destination and is rejected below.
                    String outPath = (new File(destinationDirectory, name)).getCanonicalPath();
                    String destinationPath = destinationDirectory.getCanonicalPath();
                    // The trailing separator stops a sibling such as "/data/out2" from passing the
                    // prefix test for "/data/out".
                    String destinationPrefix = destinationPath.endsWith(File.separator)
                            ? destinationPath : destinationPath + File.separator;
                    // Check to make sure the name will stay in target directory
                    if (!outPath.equals(destinationPath) && !outPath.startsWith(destinationPrefix)) {
                        throw new SecurityException("ZIP entry tried to write outside destination directory");
                    }
                    // Mkdir if folder. Create file's parent if file
                    if (zipEntry.isDirectory()) {
                        File fmd = new File(outPath);
                        fmd.mkdirs();
                    } else {
                        // Create file's parent dir if not exists already
                        File outFile = new File(outPath);
                        File parent = outFile.getParentFile();
                        parent.mkdirs();
                        // Open output file
                        FileOutputStream fileOutputStream2 = new FileOutputStream(outFile.getPath());
                        BufferedOutputStream bufferedOutputStream2 = new BufferedOutputStream(fileOutputStream2, buffer.length);
                        // The total output of all entries is limited to 64 MB
                        while ((((read + buffer.length) <= (1024L * 1024 * 64)) && ((count = zipInputStream.read(buffer, 0, buffer.length)) != -1)) ) {
                            bufferedOutputStream2.write(buffer, 0, count);
                            read += count;
                        }
                        bufferedOutputStream2.flush();
                        // Syncing the descriptor forces the entry's bytes to storage before the
                        // stream is closed.
                        fileOutputStream2.getFD().sync();
                        //Close file
                        bufferedOutputStream2.close();
                        // The same condition as the copy loop: the extraction fails once less than
                        // one buffer of the 64 MiB budget remains after an entry.
                        if ((read + buffer.length) > (1024L * 1024 * 64)) {
                            throw new IllegalStateException("Too much output from ZIP");
                        }
                    }
                    // Proceed to next zip entry
                    zipInputStream.closeEntry();
                    // Max number of entries check
                    if (++entryCount > 1024) {
                        throw new IllegalStateException("Too many entries in ZIP");
                    }
                }
                // finished
                return;
            } finally {
                // Close the zip
                zipInputStream.close();
            }
        } catch (Throwable t) {
            // Delete any files previously written and rethrow exception
            if (destinationDirectory.exists()) {
                // Rollback removes the destination directory itself, including one that this call
                // created.
                deleteRecursively(destinationDirectory);
            }
            throw new IntentLaunchException("Problem in unzip operation, rolling back", t);
        }
    }

    /**
     * Deletes depth-first, since a directory can only be deleted once it is empty. It stops at the
     * first child that cannot be deleted and returns false, leaving the rest in place. A plain
     * file is deleted directly.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                boolean success = deleteRecursively(child);
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    public static View createChordView(Context context, Chord chord) {
        String root = chord.root;
        int scaleIndex = ChordUtils.getKeyIndex(chord.scale);
        int rootIndex = ChordUtils.getRootIndex(root);
        boolean isLeftHanded = PrefsStore.getInstance(context).isLeftHanded();
        // rowTable holds 30 consecutive entries per root, indexed by scale. Example: root index 2
        // and scale index 5 select entry 65, the fret array passed to the diagram.
        return buildChordDiagram(context, root, TransitionTable.rowTable[rootIndex * 30 + scaleIndex], isLeftHanded);
    }

    /**
     * frets holds one value per string for six strings: -1 for a muted string, 0 for open, and a
     * positive number for a fretted note. One horizontal row is built for each fret from 0 to the
     * highest used fret, and left-handed mode mirrors the string order and the separators.
     */
    public static View buildChordDiagram(Context context, String root, int[] frets, boolean leftHanded) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);

        int shortFretLine = (int) ToastHelper.dpToPx(4.0F, context);
        int longFretLine = (int) ToastHelper.dpToPx(8.0F, context);

        int maxFret = 0;
        for (int fret : frets) {
            if (fret > maxFret) {
                maxFret = fret;
            }
        }
        int fretCount = maxFret + 1;

        int lowestFret = Integer.MAX_VALUE;
        for (int fret : frets) {
            if (fret > 0) {
                lowestFret = Math.min(lowestFret, fret);
            }
        }

        // frets below the lowest fretted note that no string uses
        ArrayList<Integer> emptyFrets = new ArrayList<>();
        // The loop runs one past the top fret, but a fret is kept only if it is below the lowest
        // fretted note. Example: frets {-1,7,9,9,8,7} give lowest 7, maxFret 9 and empty frets 1
        // to 6.
        for (int fret = 1; fret <= fretCount; fret++) {
            boolean unused = true;
            for (int stringFret : frets) {
                if (stringFret == fret) {
                    unused = false;
                    break;
                }
            }
            if (unused && fret < lowestFret) {
                emptyFrets.add(fret);
            }
        }

        boolean allStringsFretted = true;
        for (int stringFret : frets) {
            if (stringFret == -1 || stringFret == 0) {
                allStringsFretted = false;
                break;
            }
        }

        // Gaps are collapsed only when more than three frets are empty. In the example above there
        // are six, so rows 1 to 6 are skipped and the drawn rows are 0, 7, 8 and 9.
        boolean skipsFrets = false;
        for (int fret = 0; fret < fretCount; fret++) {
            if (emptyFrets.size() > 3 && emptyFrets.contains(fret)) {
                skipsFrets = true;
                break;
            }
        }

        int noteIndex = 0;
        for (int fret = 0; fret < fretCount; fret++) {
            if (emptyFrets.size() > 3 && emptyFrets.contains(fret)) {
                // noteIndex always equals fret * 6 + string, because a skipped row still advances
                // it by six. The note tables are therefore laid out as six entries per fret.
                noteIndex += 6;
                continue;
            }

            LinearLayout stringLayout = new LinearLayout(context);
            stringLayout.setOrientation(LinearLayout.HORIZONTAL);
            stringLayout.setLayoutParams(layoutParams);
            stringLayout.setGravity(Gravity.CENTER);
            for (int string = 0; string < 6; string++) {
                View noteView = inflater.inflate(R.layout.chord_fret_square, null);
                TextView noteContainer = (TextView) noteView.findViewById(R.id.note);

                // The open-string row shows the nut separators, drawn shorter (4 dp) when there
                // are more than four fret rows.
                if (fret == 0) {
                    if (fretCount > 4) {
                        int height = (int) ToastHelper.dpToPx(4.0F, context);
                        noteView.findViewById(R.id.seperator_left).getLayoutParams().height = height;
                        noteView.findViewById(R.id.seperator_right).getLayoutParams().height = height;
                    }
                    noteView.findViewById(R.id.seperator_left).setVisibility(View.VISIBLE);
                    noteView.findViewById(R.id.seperator_right).setVisibility(View.VISIBLE);
                }

                // The outer strings hide the separator and fill on their outside edge. Which side
                // that is flips with leftHanded, because the views are added in reverse order.
                if (string == 0) {
                    noteView.findViewById(leftHanded ? R.id.seperator_right : R.id.seperator_left).setVisibility(View.GONE);
                    noteView.findViewById(leftHanded ? R.id.ll_bottom : R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
                } else if (string == 5) {
                    noteView.findViewById(leftHanded ? R.id.seperator_left : R.id.seperator_right).setVisibility(View.GONE);
                    noteView.findViewById(leftHanded ? R.id.ll_top : R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
                }

                if (fret == frets[string]) {
                    NoteLanguage noteLanguage = BacktrackitApp.noteLanguage;
                    String value;
                    // An unknown language falls back to the English table.
                    if (noteLanguage == NoteLanguage.English) {
                        value = AppDatabase.englishFourthsSequence[noteIndex];
                    } else if (noteLanguage == NoteLanguage.French) {
                        value = AppDatabase.frenchFourthsSequence[noteIndex];
                    } else if (noteLanguage == NoteLanguage.Russian) {
                        value = AppDatabase.russianFourthsSequence[noteIndex];
                    } else {
                        value = AppDatabase.englishFourthsSequence[noteIndex];
                    }
                    noteContainer.setText(value);
                    // long note names get a smaller text size
                    if (value.equals("\u0421\u043e\u043b\u044c") || value.equals("\u0421\u043e\u043b\u044c#")) {
                        // getTextSize returns pixels while setTextSize takes scaled units, so the
                        // shrunk size is divided by the display density.
                        noteContainer.setTextSize(noteContainer.getTextSize() * 0.76F
                                / context.getResources().getDisplayMetrics().density);
                    }
                    // The root is matched against the English name whatever the display language,
                    // so the highlight works for every language.
                    if (AppDatabase.englishFourthsSequence[noteIndex].equals(root)) {
                        noteContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_red_textview));
                    }
                } else if (fret == 0 && frets[string] == -1) {
                    noteContainer.setText("X");
                } else {
                    noteContainer.setVisibility(View.INVISIBLE);
                }

                if (fret == 0) {
                    if (string != 0 && string != 5) {
                        noteView.findViewById(R.id.fret_line).setVisibility(View.GONE);
                    } else {
                        // Only the two outer strings keep a line on the open row. Its height is 0
                        // when frets are collapsed, 4 dp for tall diagrams and 8 dp otherwise.
                        int height = skipsFrets ? 0 : fretCount > 4 ? shortFretLine : longFretLine;
                        noteView.findViewById(R.id.fret_line).getLayoutParams().height = height;
                    }
                    noteView.findViewById(R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
                    noteView.findViewById(R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
                }

                // When every string is fretted, the open row is dropped below, so the first fret
                // row draws the top separators between strings instead.
                if (fret == 1 && allStringsFretted) {
                    if (string != 0) {
                        noteView.findViewById(leftHanded ? R.id.top_fret_seperator_right : R.id.top_fret_seperator_left)
                                .setVisibility(View.VISIBLE);
                    }
                    if (string != 5) {
                        noteView.findViewById(leftHanded ? R.id.top_fret_seperator_left : R.id.top_fret_seperator_right)
                                .setVisibility(View.VISIBLE);
                    }
                }
                if (skipsFrets) {
                    noteView.findViewById(R.id.seperator_left).setBackgroundColor(Color.TRANSPARENT);
                    noteView.findViewById(R.id.seperator_right).setBackgroundColor(Color.TRANSPARENT);
                    noteView.findViewById(R.id.top_fret_seperator_left).setBackgroundColor(Color.TRANSPARENT);
                    noteView.findViewById(R.id.top_fret_seperator_right).setBackgroundColor(Color.TRANSPARENT);
                }
                if (leftHanded) {
                    // Inserting each new view at position 0 reverses the six strings for
                    // left-handed players.
                    stringLayout.addView(noteView, 0);
                } else {
                    stringLayout.addView(noteView);
                }
                noteIndex++;
            }

            TextView fretValue = new TextView(context);
            // Example: fret 5 becomes "15", with the "1" transparent, so only "5" is visible.
            if (fret == 1 || fret == 3 || fret == 5 || fret == 7 || fret == 9) {
                // the hidden leading "1" keeps the label as wide as two digits
                SpannableString span = new SpannableString("1" + fret);
                span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 1, 0);
                fretValue.setText(span, TextView.BufferType.SPANNABLE);
            } else if (fret == 12) {
                fretValue.setText(String.valueOf(fret));
            } else {
                // Unmarked frets get an invisible "11" so every row keeps a label column of the
                // same width.
                fretValue.setText("11");
                fretValue.setVisibility(View.INVISIBLE);
            }
            fretValue.setPadding(0, 10, 0, 0);
            fretValue.setTextColor(DisplayUtils.textColor);
            fretValue.setGravity(Gravity.CENTER);
            stringLayout.addView(fretValue);

            // the open string row is left out when every string is fretted
            if (fret != 0 || !allStringsFretted) {
                linearLayout.addView(stringLayout);
            }
        }
        return linearLayout;
    }

    /**
     * Returns the first position whose element equals note using equals, or -1 when none does.
     */
    public static int indexOf(Note[] notes, Note note) {
        for (int i = 0; i < notes.length; i++) {
            if (notes[i].equals(note)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a negative remainder into [0, modulus) for a positive modulus. Example: value -7,
     * modulus 12 gives remainder -7, plus 12 is 5.
     */
    public static final int positiveMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder < 0 ? remainder + modulus : remainder;
    }

    /**
     * Covers from up to but excluding to, e.g. until(0, 3) covers 0 to 2. At to =
     * Integer.MIN_VALUE the range is empty.
     */
    public static final IntRange until(int from, int to) {
        return RangesKt.until(from, to);
    }

    /**
     * A Collection reports its exact size, while any other Iterable yields defaultSize without
     * being iterated. A null iterable fails the Kotlin null check.
     */
    public static final <T> int sizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        return iterable instanceof Collection
                ? ((Collection) iterable).size() : defaultSize;
    }

    /**
     * Wraps the exception as a failed Kotlin Result value, the form a continuation expects when it
     * is resumed with an error.
     */
    public static final Object failureResult(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /**
     * The continuation as intercepted by its context's interceptor; the result is cached, so later
     * calls return the same object.
     */
    public static final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return (Continuation<T>) IntrinsicsKt.intercepted(continuation);
    }

}
