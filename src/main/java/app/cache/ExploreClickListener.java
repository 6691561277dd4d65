package app.cache;

import android.view.View;

import app.billing.PrefsStore;

import com.zallatix.backtrackit.data.BTracksListActivity;

public final class ExploreClickListener implements View.OnClickListener {
    public final BTracksListActivity activity;

    public ExploreClickListener(BTracksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BTracksListActivity activity = this.activity;
        // Because the preference is stored with apply, the write goes to disk in the background
        // and finish does not wait for it.
        e.g.b.d.a_2.m0(activity, "User clicked on Explore");
        PrefsStore.getInstance(activity).preferences.edit().putBoolean("btrackpromo", false).apply();
        // The result must be set before finish for the caller to receive 1788.
        activity.setResult(1788);
        activity.finish();
    }
}
