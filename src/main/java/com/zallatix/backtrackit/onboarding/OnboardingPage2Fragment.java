/*
 * Builds the second onboarding page: a top banner sized and loaded the same way as on the other
 * pages, plus a ViewAnimator that steps to its next child every 600 ms. The stepping is driven by
 * one Runnable that re-posts itself on a Handler bound to the looper of the thread that creates
 * the fragment. onCreateView starts the cycle and onDestroyView stops it, and both share mHandler
 * and mRunnable.
 */
package com.zallatix.backtrackit.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

public class OnboardingPage2Fragment extends Fragment {
    private ViewAnimator mViewSwitcher;
    private Handler mHandler =  new Handler();
    /**
     * After a single post this keeps running forever, because each run schedules the next one;
     * only removeCallbacks ends the loop.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // showNext wraps from the last child back to the first, so the children repeat in an
            // endless cycle.
            mViewSwitcher.showNext();
            mHandler.postDelayed(mRunnable, 600);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.onboarding_page_2,
                container, false);

        //Top image
        ImageView imageViewTop = view.findViewById(R.id.iv_top);
        imageViewTop.getLayoutParams().height = (int)(BacktrackitApp.get().getScreenHeight()/3.5);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/onboarding_guitar2"))
                .apply(requestOptions)
                .into(imageViewTop);

        //View switcher, cycled every 600 ms
        mViewSwitcher = view.findViewById(R.id.viewswicher);

        // Height is the screen height / 3.5 and width is the screen width / 1.5, both truncated; a
        // 1080 x 1920 screen gives 720 x 548 px.
        int animViewHeight = (int)(BacktrackitApp.get().getScreenHeight()/3.5);
        mViewSwitcher.getLayoutParams().height = animViewHeight;

        int animViewWidth = (int)(BacktrackitApp.get().getScreenWidth()/1.5);
        mViewSwitcher.getLayoutParams().width = animViewWidth;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewSwitcher.getLayoutParams();
        // The top margin is half the animator's height, so 274 px for a 548 px view.
        layoutParams.setMargins(0, (int)(animViewHeight*0.5), 0, 0);
        mViewSwitcher.setLayoutParams(layoutParams);

        // The first step runs on the next pass of the looper, and the view is stepped every 600 ms
        // after that.
        mHandler.post(mRunnable);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending runs are removed before the view is torn down, so the Runnable never advances a
        // ViewAnimator whose view has been destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroyView();
    }
}
