/*
 * Wraps a DrummerActivity as a DrumListItem, so the tempo picker listeners can take it and cast
 * back to reach the activity.
 */
package app.drummer.tempo;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public class DrummerActivityHolder implements DrumListItem {
    public final DrummerActivity activity;

    public DrummerActivityHolder(DrummerActivity activity) {
        this.activity = activity;
    }
}
