/*
 * Runs a four-page onboarding pager: an intro page, the track splitter, backing tracks, and a
 * purchase page marked as shown in onboarding. A page-change listener records the furthest page
 * reached; on the last page (index 3) it hides the next button, indicator and icon and shows the
 * close button. Back steps through the pages one at a time until the first page, where it leaves
 * the screen normally. The next and close buttons are handled by separate listener classes that
 * receive this activity.
 */
package com.zallatix.backtrackit.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.backtrackit.R;

import app.onboarding.OnboardingBackingTracksFragment;
import app.onboarding.OnboardingPage1Fragment;
import app.onboarding.TrackSplitterFragment;
import app.listeners.OnboardingFinishListener;
import app.listeners.OnboardingNextPageListener;
import app.purchase.PurchaseFragment;
import app.parser.table.DisplayUtils;

import me.relex.circleindicator.CircleIndicator;
import app.analytics.Analytics;

public class OnboardingActivity extends AppCompatActivity {

    public ViewPager pager;
    public PagerAdapter pagerAdapter;
    public ImageView iconView;
    public TextView nextButton;
    public View closeButton;
    public CircleIndicator pageIndicator;

    /**
     * Highest page index shown so far; it only ever grows, and going back does not lower it.
     */
    public int maxPageReached = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.onboarding_layout);
        DisplayUtils.setupWindow(getWindow());

        TextView tvBacktrackitTitle = findViewById(R.id.tv_backtrackit_title);
        SpannableString backtrackit = new SpannableString("BACKTRACKIT");
        // Characters 8 to 10 of "BACKTRACKIT" are coloured, which is the "KIT" at its end (B=0 …
        // K=8, I=9, T=10); flag 0 adds no special span behaviour.
        backtrackit.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purchase_red_color)),
                8, 11, 0);
        tvBacktrackitTitle.setText(backtrackit, TextView.BufferType.SPANNABLE);

        iconView = findViewById(R.id.icon);

        RequestOptions options = new RequestOptions().centerCrop();
        // The icon is loaded from a drawable through an android.resource URI that names the
        // package explicitly, and it is centre-cropped into iconView.
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/backtrackit_icon_white_circle"))
                .apply(options)
                .into(iconView);

        closeButton = findViewById(R.id.topCloseButton);
        closeButton.setOnClickListener(new OnboardingFinishListener(this));

        pager = findViewById(R.id.viewpager);
        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pageIndicator = findViewById(R.id.indicator);
        pageIndicator.setViewPager(pager);

        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(new OnboardingNextPageListener(this));

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position > maxPageReached) {
                    maxPageReached = position;
                }
                // Index 3 is the last page, the purchase page. The else branch restores only the
                // next button and indicator; the close button and icon keep the state set here.
                if (position == 3) {
                    nextButton.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                    pageIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Analytics.logEvent(this, "Onboarding started");
    }

    @Override
    public void onBackPressed() {
        // On the first page, back leaves as usual; on any other page it goes to the previous page
        // instead.
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

        public OnboardingPagerAdapter(FragmentManager fm) {
            // Behavior 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fm, 0);
        }

        @Override
        public int getCount() {
            // The count of 4 must agree with getItem's positions and the index-3 check in the page
            // listener.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position not matched below, falls through to
            // OnboardingPage1Fragment.
            if (position == 1) {
                return new TrackSplitterFragment();
            } else if (position == 2) {
                return new OnboardingBackingTracksFragment();
            } else if (position == 3) {
                Fragment f = new PurchaseFragment();
                Bundle args = new Bundle();
                // The purchase page receives isInOnboarding set to true and "Onboarding" as its
                // source under "from".
                args.putBoolean("isInOnboarding", true);
                args.putString("from", "Onboarding");
                f.setArguments(args);

                return f;
            }
            return new OnboardingPage1Fragment();
        }
    }
}
