/*
 * Runnable that opens the Rock genre on MainActivity.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.objects.Genre;

import java.util.Objects;

public final class RockGenreAction implements Runnable {

    public final MainActivity activity;

    public RockGenreAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A null activity fails with NullPointerException when the runnable runs, not when it is
        // built.
        Objects.requireNonNull(activity);
        activity.openGenre(new Genre("Rock", "0"));
    }
}
