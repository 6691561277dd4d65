/*
 * Handles the home toolbar's instrument menu. A choice stores an instrument code in PrefsStore and
 * is logged. The handler then forces a home page reload, refreshes tool colours on MainActivity's
 * page 1 when that fragment exists, and updates the title.
 */
package app.home;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;

import app.billing.PrefsStore;
import app.analytics.Analytics;

public final class InstrumentMenuListener implements Toolbar.OnMenuItemClickListener {
    public final HomeFragment fragment;

    public InstrumentMenuListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        HomeFragment fragment = this.fragment;

        // Codes match HomeFragment.updateTitle: guitar 1, bass 2, piano 3, drums 4, violin 5,
        // singer 6, other 0. An unlisted item stores nothing but is still logged and reloads.
        switch (item.getItemId()) {
            case R.id.menu_bass:
                PrefsStore.getInstance(fragment.getContext()).setUserInstrument(2);
                break;
            case R.id.menu_drums:
                PrefsStore.getInstance(fragment.getContext()).setUserInstrument(4);
                break;
            case R.id.menu_guitar:
                PrefsStore.getInstance(fragment.getContext()).setUserInstrument(1);
                break;
            case R.id.menu_other:
                PrefsStore.getInstance(fragment.getContext()).setUserInstrument(0);
                break;
            case R.id.menu_piano:
                PrefsStore.getInstance(fragment.getContext()).setUserInstrument(3);
                break;
            case R.id.menu_singer:
	            PrefsStore.getInstance(fragment.getContext()).setUserInstrument(6);
                break;
            case R.id.menu_violin:
	            PrefsStore.getInstance(fragment.getContext()).setUserInstrument(5);
                break;
        }

        Analytics.logEvent(fragment.getContext(), "User changed instrument");
        // Reloads even when the stored instrument did not change.
        fragment.presenter.loadHomePage(true);
        // Without an activity, the colours and title are left as they were, though the reload has
        // already started.
        if (fragment.getActivity() != null) {
            MainActivity activity = (MainActivity) fragment.getActivity();
            // Page 1 is cast to MusicToolsFragment and only refreshed once that page exists.
            if (activity.pagerAdapter.getExistingFragment(1) != null) {
                ((MusicToolsFragment) activity.pagerAdapter.getExistingFragment(1)).applyToolColors();
            }

            // Runs after the preference is saved so the title reads the new code; "other" (0)
            // shows "Home".
            fragment.updateTitle();
        }

        // Returning true marks every menu click as handled.
        return true;
    }
}
