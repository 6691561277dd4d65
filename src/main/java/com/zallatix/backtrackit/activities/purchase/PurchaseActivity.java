package com.zallatix.backtrackit.activities.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import b.b.c.f_2;

import com.zallatix.backtrackit.R;

import app.purchase.PurchaseFragment;
import app.parser.table.DisplayUtils;

// Activity for Purchase page
public class PurchaseActivity extends f_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        DisplayUtils.applyWindowStyle(getWindow());

        final String from = getIntent().getStringExtra("from");

        // Only on first creation. After a configuration change the fragment manager restores the
        // existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final b.o.c.a_2 fragmentTransition = new b.o.c.a_2(fm);
            fragmentTransition.o = true;

            final Fragment fragment = new PurchaseFragment();
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isInOnboarding", false);
            bundle.putString("from", from);
            fragment.setArguments(bundle);
            fragmentTransition.d(R.id.fragment_container_view, fragment, null, 1);
            fragmentTransition.c();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called right after super.onBackPressed() finishes the activity, so the slide-out
        // animation replaces the default exit animation.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out);
    }

    public static void start(final Activity activity, final String from) {
        final Intent intent = new Intent(activity, PurchaseActivity.class);
        intent.putExtra("from", from);
        // Request code 888 is the one SongsListActivity checks in onActivityResult.
        activity.startActivityForResult(intent, 888);
    }
}
