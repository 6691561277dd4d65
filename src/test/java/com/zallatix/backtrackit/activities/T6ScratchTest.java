package com.zallatix.backtrackit.activities;

import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class T6ScratchTest {
    @Test
    public void probe() throws Exception {
        Activity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        StartTest.settle(500);
        StartTest.show("t6-settings", s.getWindow().getDecorView());
        Activity p = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        StartTest.settle(800);
        StartTest.show("t6-purchase", p.getWindow().getDecorView());
    }
}
