/*
 * Drives the app from the main screen's music tools tab to the guitar scale screen and picks a key
 * and a scale there. It then passes the scale screen's result back to the main activity by hand,
 * because the two activities are built separately. The main activity is expected to start the
 * bubble service. The test builds that service from the captured intent, opens its panel and
 * checks the fretboard's width and the note labels it shows. collect walks the view tree to gather
 * those labels.
 */
package com.zallatix.backtrackit.bubbleScale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.ScaleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The floating scale: the guitar scale screen's floating button hands its key and scale back to
 * the Music tools tab, which opens the bubble over other apps with that scale on its fretboard
 * across the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingScaleTest extends ServerTest {

    /**
     * Depth-first walk that gathers the text of each visible TextView under view. A hidden view
     * ends the walk for its whole subtree, so labels inside hidden parents are left out. Empty
     * texts are skipped, and the set keeps each text once: a D shown on three frets adds one "D".
     */
    static void collect(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void bubbleOpensWithTheScaleChosenOnTheScaleScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted up front because the bubble draws over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.settle(1000);
        main.findViewById(R.id.nav_music_tools).performClick();
        StartTest.settle(300);
        main.findViewById(R.id.view_guitar_scale).performClick();
        // The click only records the start request, so the intent is taken from the shadow and
        // used to build the scale screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ScaleActivity.class.getName(), open.getComponent().getClassName());

        ScaleActivity scale = Robolectric.buildActivity(ScaleActivity.class, open).setup().get();
        StartTest.settle(500);
        ((Spinner) scale.findViewById(R.id.spinner_key)).setSelection(5); // D
        StartTest.settle(500);
        ((Spinner) scale.findViewById(R.id.spinner1)).setSelection(1); // natural minor
        StartTest.settle(1500);
        scale.findViewById(R.id.bt_overlay).performClick();
        // receiveResult hands the scale screen's result code and intent to the main activity, as
        // if the started activity had finished.
        shadowOf(main).receiveResult(open, shadowOf(scale).getResultCode(), shadowOf(scale).getResultIntent());

        Intent bubbleIntent = shadowOf(app).getNextStartedService();
        assertEquals(FloatingFaceBubbleService.class.getName(), bubbleIntent.getComponent().getClassName());
        // create and then startCommand run the service's lifecycle as the system would for that
        // intent.
        FloatingFaceBubbleService bubble = Robolectric.buildService(FloatingFaceBubbleService.class, bubbleIntent).create().startCommand(0, 1).get();
        bubble.bubbleIcon.performClick();
        StartTest.settle(300);
        assertEquals(View.VISIBLE, bubble.panel.getVisibility());
        // The fretboard takes the screen's width, shared by its 13 frets
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, bubble.fretboard.getWidth());
        // Each fret must be within 1 px of a thirteenth of the width; a 1300 px screen would give
        // 100 px per fret.
        for (int fret = 0; fret < 13; fret++) {
            assertEquals(width / 13f, bubble.fretboard.getChildAt(fret).getWidth(), 1f);
        }
        assertEquals("D", bubble.keySpinner.getSelectedItem());
        assertEquals(1, bubble.scaleSpinner.getSelectedItemPosition());
        Set<String> notes = new LinkedHashSet<>();
        collect(bubble.fretboard, notes);
        // Both sides are new LinkedHashSets compared with equals, which ignores order, so only
        // which names appear matters: the seven notes of D natural minor.
        assertEquals(new LinkedHashSet<>(Arrays.asList("D", "E", "F", "G", "A", "A#", "C")), new LinkedHashSet<>(notes));
    }
}
