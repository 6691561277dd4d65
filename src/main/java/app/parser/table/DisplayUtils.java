/*
 * Process-wide static fields read by many screens. They are filled from resources by init, which
 * must run before they are read; the app does this in BacktrackitApp.onCreate. The window helpers
 * change window flags and swallow any exception. getStatusBarHeight caches its one system lookup
 * in a private field.
 */
package app.parser.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zallatix.backtrackit.R;

/**
 * Static cache of the app's text colours, typeface and sizes, and the window set-up the screens
 * share (translucent status bar, full screen, status bar height). init runs once at start; until
 * then every colour and size is 0 and the typeface is the default one.
 */
public class DisplayUtils {

    /** The app's text typeface (pickers, fret numbers, chord names, titles). */
    public static Typeface typeface = Typeface.DEFAULT;
    /** The main text colour; also the colour of a chord's root. */
    public static int textColor;
    /**
     * The app's accent colour, read from R.color.accentColor by init.
     */
    public static int accentColor;
    /** Background shown while an image loads. */
    public static int placeholderColor;
    /** Background used when an image's palette gives no colour. */
    public static int defaultColor;
    /** Side of a song's square artwork thumbnail, in pixels. */
    public static int thumbnailSize;
    /** How many carousel items share 2.5 widths of the screen (integer number_items_fraction). */
    public static int density = 1;
    /** Columns of a grid list. */
    public static int spanCount = 1;

    /** -1 means not looked up yet. */
    private static int statusBarHeight = -1;

    /**
     * Reads resources only and overwrites every field on each call, so calling it again just
     * reloads the same values.
     */
    public static void init(Context context) {
        textColor = ContextCompat.getColor(context, R.color.mainTextColor);
        accentColor = ContextCompat.getColor(context, R.color.accentColor);
        placeholderColor = ContextCompat.getColor(context, R.color.placeholder_background);
        defaultColor = ContextCompat.getColor(context, R.color.default_drop_background);
        // 129 dp in pixels, truncated. On a 2.625 density screen that is 338.625, stored as 338.
        thumbnailSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 129,
                context.getResources().getDisplayMetrics());
        density = context.getResources().getInteger(R.integer.number_items_fraction);
        spanCount = context.getResources().getInteger(R.integer.grid_items_count);
        Typeface font = ResourcesCompat.getFont(context, R.font.montserrat_semibold);
        // getFont can return null when the font cannot be loaded. The earlier typeface,
        // Typeface.DEFAULT at first, is then kept.
        if (font != null) {
            typeface = font;
        }
    }

    /**
     * Lets the activity draw the status bar background in the given colour (0 = transparent). Any
     * exception is ignored.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        try {
            Window window = activity.getWindow();
            // Drawing the bar background must be enabled and translucency cleared for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        } catch (Exception ignored) {
        }
    }

    /** Lays the window's content out under a transparent status bar. */
    public static void setupWindow(Window window) {
        // A null window is skipped silently.
        if (window != null) {
            try {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Content is laid out under the status bar, so views must pad themselves, for
                // example by getStatusBarHeight.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Looks the system dimension up once per process. A device without it gives 0, and that 0 is
     * cached too, so the lookup is never repeated.
     */
    public static int getStatusBarHeight(Context c) {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        int result = 0;
        // getIdentifier returns 0 when the name does not exist, which leaves result at 0.
        int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = c.getResources().getDimensionPixelSize(resourceId);
        }
        statusBarHeight = result;
        return statusBarHeight;
    }
}
