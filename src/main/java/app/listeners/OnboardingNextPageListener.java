/*
 * Advances the onboarding ViewPager by one page per click, stopping at index 4.
 */
package app.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zallatix.backtrackit.activities.OnboardingActivity;

public final class OnboardingNextPageListener implements View.OnClickListener {

    public final OnboardingActivity activity;

    @Override
    public final void onClick(View v) {
        OnboardingActivity onboardingActivity1 = this.activity;
        // Index 4 acts as the last page: from page 3 a click moves to 4, and from 4 nothing
        // happens.
        if (onboardingActivity1.pager.getCurrentItem() < 4) {
            ViewPager pager = onboardingActivity1.pager;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    public OnboardingNextPageListener(OnboardingActivity activity1) {
        activity = activity1;
    }
}
