/*
 * Handles the final onboarding button by logging the click and starting MainActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.OnboardingActivity;

import app.analytics.Analytics;

public final class OnboardingFinishListener implements View.OnClickListener {

    public final OnboardingActivity activity;

    @Override
    public final void onClick(View v) {
        OnboardingActivity onboardingActivity = this.activity;
        Analytics.logEvent(onboardingActivity, "Onboarding finish clicked");
        // Only startActivity is called; finish() is not, so this listener does not close the
        // onboarding activity.
        onboardingActivity.startActivity(new Intent(onboardingActivity, MainActivity.class));
    }

    public OnboardingFinishListener(OnboardingActivity activity) {
        this.activity = activity;
    }
}
