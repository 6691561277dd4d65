/*
 * Caches colors, text sizes and layout integers from resources in public static fields, and holds
 * helpers that change an Activity's window for status-bar and screen-on behaviour. init must run
 * before any code reads the static fields; until then every field holds 0. The fields keep the
 * values resolved from the context passed to init, so later configuration changes only show up if
 * init runs again. getStatusBarHeight caches its single lookup in a private field.
 */
package com.zallatix.backtrackit.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;

public class ResourceUtils {

    public static int sMainTextColor;
    public static int sSubtitleTextColor;
    public static int sDisabledTextColor;
    public static int sMainTextSize;
    public static int sSubtitleTextSize;
    public static int sAccentColor;
    public static int sNavigationColor;
    public static int sSongImageWidth;
    public static int sTrackFraction;
    public static int sGridItemsCount;
    public static int sBackingTrackBackgroundColor;
    public static int sBackingTrackPageDropColor;

    /**
     * -1 means the height has not been looked up yet. A lookup that finds no resource stores 0,
     * and that 0 is cached as well.
     */
    private static int statusBarHeight = -1;

    public static void init(Context context) {
        sMainTextColor = ContextCompat.getColor(context, R.color.mainTextColor);
        sSubtitleTextColor = ContextCompat.getColor(context, R.color.subtitleTextColor);
        sDisabledTextColor = ContextCompat.getColor(context, R.color.textColorDisabled);
        sBackingTrackBackgroundColor = ContextCompat.getColor(context, R.color.placeholder_background);
        // These sizes are stored as pixels, converted from 16sp and 14sp with the font scale that
        // is in effect when init runs.
        sMainTextSize = Utils.convertSpToPixel(16, context);
        sSubtitleTextSize = Utils.convertSpToPixel(14, context);
        sAccentColor = ContextCompat.getColor(context, R.color.accentColor);
        sNavigationColor = ContextCompat.getColor(context, R.color.bottom_nav);
        // 129dp is converted to pixels. The int cast truncates, so for example 129 × 2.625 =
        // 338.625 becomes 338.
        sSongImageWidth = (int) Utils.convertDpToPixel(129, context);
        // These integers come from resources, so they can differ by screen configuration.
        sTrackFraction = context.getResources().getInteger(R.integer.number_items_fraction);
        sGridItemsCount = context.getResources().getInteger(R.integer.grid_items_count);
        sBackingTrackPageDropColor = ContextCompat.getColor(context, R.color.default_drop_background);
    }

    public static void enableTranslucentStatus(Activity activity) {
        // Color 0 is fully transparent black, so this overload leaves the status bar transparent.
        enableTranslucentStatus(activity, 0);
    }

    public static void enableTranslucentStatus(Activity activity, int color) {
        try {
            // Window.setStatusBarColor exists only from API 21, hence the version check. Any other
            // failure is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                enableTranslucentStatus(activity.getWindow(), color);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the Activity overloads, this one has no version check and catches nothing, so callers
     * must already be on API 21 or later.
     */
    public static void enableTranslucentStatus(Window window, int color) {
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // draw the system bar background and clear the TRANSLUCENT flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The color only applies because the previous lines leave
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
        window.setStatusBarColor(color);
    }

    /**
     * Lets content lay out behind a transparent status bar. A null window is ignored, and
     * exceptions are swallowed.
     */
    public static void setFullscreen(Window windowToChange) {
        if (windowToChange != null) {
            try {
                windowToChange.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                windowToChange.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // setSystemUiVisibility replaces the whole visibility value, so any other system
                // UI flags set earlier on the decor view are dropped.
                windowToChange.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                windowToChange.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                windowToChange.setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception ignored) {

            }
        }

    }

    /**
     * The screen stays on only while this window is visible. A failure, including a null activity,
     * is swallowed.
     */
    public static void setAlwaysOnDisplay(Activity activity) {
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name and caches the result for every
     * later call, whatever context is passed then.
     */
    public static int getStatusBarHeight(Context c) {
        if (statusBarHeight != -1)
            return statusBarHeight;

        int result = 0;
        int resourceId = c.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the name is not found, so the result stays 0.
        if (resourceId > 0) {
            result = c.getResources().getDimensionPixelSize(resourceId);
        }
        statusBarHeight = result;
        return statusBarHeight;
    }

}
