/*
 * Closes the purchase screen. During onboarding it opens MainActivity and finishes the host
 * activity; otherwise it acts like the back button.
 */
package app.purchase;

import android.content.Intent;
import android.view.View;

import com.zallatix.backtrackit.activities.MainActivity;
import app.analytics.Analytics;


public final class FinishOnboardingClickListener implements View.OnClickListener {
    private final PurchaseFragment fragment;

    public FinishOnboardingClickListener(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.isInOnboarding) {
            Analytics.logEvent(fragment.getContext(),"Onboarding finish clicked");
            // MainActivity is started before finish, so the user lands there instead of leaving
            // the app.
            fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
            fragment.getActivity().finish();
        } else {
            fragment.getActivity().onBackPressed();
        }
    }
}
