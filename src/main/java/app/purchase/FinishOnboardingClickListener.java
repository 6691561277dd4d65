package app.purchase;

import android.content.Intent;
import android.view.View;

import com.zallatix.backtrackit.activities.MainActivity;

import e.g.b.d.a_2;

public final class FinishOnboardingClickListener implements View.OnClickListener {
    private final PurchaseFragment fragment;

    public FinishOnboardingClickListener(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.isInOnboarding) {
            a_2.m0(fragment.getContext(),"Onboarding finish clicked");
            fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
            fragment.getActivity().finish();
        } else {
            fragment.getActivity().onBackPressed();
        }
    }
}
