/*
 * Hosts the purchase screen by adding a PurchaseFragment to the activity's container on first
 * creation, passing it the caller's "from" extra and an onboarding flag of false. Other screens
 * open it through start, which asks for a result with request code 888. The back transition uses a
 * slide-out animation.
 */
package com.zallatix.backtrackit.activities.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zallatix.backtrackit.R;

import app.purchase.PurchaseFragment;
import app.parser.table.DisplayUtils;

// Activity for Purchase page
public class PurchaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        DisplayUtils.setupWindow(getWindow());

        // Read on every creation but used only when a new fragment is built; it is null if the
        // caller set no extra.
        final String from = getIntent().getStringExtra("from");

        // On recreation the fragment manager restores the existing fragment, so adding here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction fragmentTransition = fm.beginTransaction();
            fragmentTransition.setReorderingAllowed(true);

            final Fragment fragment = new PurchaseFragment();
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isInOnboarding", false);
            bundle.putString("from", from);
            fragment.setArguments(bundle);
            fragmentTransition.add(R.id.fragment_container_view, fragment, null);
            fragmentTransition.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out);
    }

    public static void start(final Activity activity, final String from) {
        final Intent intent = new Intent(activity, PurchaseActivity.class);
        intent.putExtra("from", from);
        // Started for a result so the caller's onActivityResult sees request code 888 when this
        // screen closes.
        activity.startActivityForResult(intent, 888);
    }
}
