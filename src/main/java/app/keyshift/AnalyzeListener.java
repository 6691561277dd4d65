/*
 * Click handler that opens the key/tempo search sheet for the popup's song. On click it logs an
 * analytics event, hands the SongFile to a new KeyBpmBottomSheet under the "song" argument,
 * registers the popup as the sheet's save callback and shows the sheet through the activity's
 * support fragment manager. Any exception on that path is printed and recorded rather than thrown
 * to the caller.
 */
package app.keyshift;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.objects.SongFile;
import app.analytics.Analytics;

public final class AnalyzeListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    @Override
    public final void onClick(final View it) {
        final SongInfoPopup owner = this.owner;
        final SongFile file = owner.getSongFile();
        Analytics.logEvent(owner.activity, "User clicked on analyze key/tempo");
        try {
            final KeyBpmBottomSheet bottomSheet = new KeyBpmBottomSheet();
            final Bundle bundle = new Bundle();
            // KeyBpmBottomSheet.onCreate reads this same key, so the two names must match.
            bundle.putParcelable("song", file);
            bottomSheet.setArguments(bundle);
            // The sheet calls onSaved on the popup after a result is saved, then clears this
            // reference in onDestroy.
            bottomSheet.saveCallback = owner;
            // owner.activity must be this activity type. A ClassCastException, like any other
            // failure here, is only printed and recorded.
            final FragmentManager supportFragmentManager = ((FragmentActivity) owner.activity).getSupportFragmentManager();
            bottomSheet.show(supportFragmentManager, null);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public AnalyzeListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
