/*
 * Opens the key and tempo bottom sheet for the song currently shown in the player. The song goes
 * in as the "song" argument and the activity as the sheet's save callback. Any exception while
 * building or showing the sheet is printed and reported to Crashlytics instead of crashing the
 * screen.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.analytics.Analytics;
import app.keyshift.KeyBpmBottomSheet;

import java.util.Objects;

public final class FindKeyTempoClickListener implements View.OnClickListener {
    public final SongInfoActivity activity;

    public FindKeyTempoClickListener(SongInfoActivity songInfoActivity) {
        this.activity = songInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        SongInfoActivity songInfoActivity = this.activity;
        Objects.requireNonNull(songInfoActivity);
        // This is logged before the try, so the click is counted even when the sheet fails to
        // open.
        Analytics.logEvent(songInfoActivity, "User clicked on find key/tempo in player");
        try {
            SongFile songFile = songInfoActivity.currentSong;
            KeyBpmBottomSheet keyBpmBottomSheet = new KeyBpmBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putParcelable("song", songFile);
            keyBpmBottomSheet.setArguments(bundle);
            // The callback is attached before show, so the sheet has it from the start.
            keyBpmBottomSheet.saveCallback = songInfoActivity;
            FragmentManager supportFragmentManager = songInfoActivity.getSupportFragmentManager();
            // The sheet is added without placing it in any host view. Tag is null.
            keyBpmBottomSheet.show(supportFragmentManager, null);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
