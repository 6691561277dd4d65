/*
 * Launches the app from its manifest launcher intent and checks the three bottom tabs against the
 * pager. Each screen is rendered to a PNG, and the texts on it are printed. settle and settleUntil
 * drive the main looper while background threads run, and show captures a screen. The other test
 * classes reuse these helpers.
 */
package com.zallatix.backtrackit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zallatix.BacktrackitApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): the Application, then the activity of the manifest's launcher intent, with the
 * stand-in server up. Saves what a person sees to target/screenshots/*.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends ServerTest {

    /** Lets the main looper and the app's background work run for a while. */
    public static void settle(long millis) throws InterruptedException {
        // Always runs for the full time. The short sleep between idles lets background threads
        // post their results, which the next idle then runs.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Like settle, until the condition holds (at most millis), for work whose time varies by machine. */
    public static void settleUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each round, so a condition already true returns at once.
        // On timeout the method returns without failing, and the caller's asserts decide.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // One last idle runs whatever the finishing work posted just as the condition became true.
        ShadowLooper.idleMainLooper();
    }

    /** Draws the view into a PNG under target/screenshots and prints the texts it shows. */
    public static File show(String name, View root) throws Exception {
        // The bitmap takes the view's laid-out size, so the view must already be measured; a width
        // or height of 0 makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots on the first call; later calls overwrite a file of the same
        // name.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        // The LinkedHashSet keeps the order in which texts are first seen and drops repeats, such
        // as the same label in two views.
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(root, texts);
        System.out.println("[" + name + "] " + out + "\n  shows: " + String.join(" | ", texts));
        return out;
    }

    public static void collectTexts(View v, Set<String> texts) {
        // A subtree is pruned when it is hidden or has no on-screen area, such as a pager page
        // outside the viewport, so only texts a person could see are collected.
        if (v.getVisibility() != View.VISIBLE || !v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsTheThreeTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof BacktrackitApp);
        // Resolves the launcher from the manifest instead of naming the activity, so the test
        // follows whichever activity the launcher intent resolves to.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup drives the activity through create, start and resume. try-with-resources closes
        // the controller when the test ends.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup()) {
            Activity activity = controller.get();
            settle(3000);
            View root = activity.getWindow().getDecorView();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
            assertEquals(3, pager.getAdapter().getCount());
            String[] names = {"home", "music-tools", "library"};
            int[] items = {R.id.nav_home, R.id.nav_music_tools, R.id.nav_library};
            // Taps each item in turn. The pager must follow to the same index, and the nav must
            // report that item as selected.
            for (int i = 0; i < 3; i++) {
                nav.findViewById(items[i]).performClick();
                settle(1000);
                assertEquals(i, pager.getCurrentItem());
                assertEquals(items[i], nav.getSelectedItemId());
                show("start-" + names[i], root);
            }
            // The rest of the home feed, scrolled to its end.
            nav.findViewById(items[0]).performClick();
            androidx.recyclerview.widget.RecyclerView feed = activity.findViewById(R.id.recycler_view);
            // Scrolls to the last item; an empty feed would give position -1.
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            settle(1000);
            show("start-home-end", root);
        }
    }
}
