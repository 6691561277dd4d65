/*
 * Builds the first onboarding page: it inflates the page layout, sizes a top banner and a phone
 * picture from the screen height that BacktrackitApp reports, loads both pictures from the app's
 * drawable resources with Glide, and fills the title and description with fixed text. The fragment
 * keeps no state of its own, and all the work happens once per view creation in onCreateView.
 */
package com.zallatix.backtrackit.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

public class OnboardingPage1Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.onboarding_page_1,
                container, false);

        //Top image
        ImageView imageViewTop = view.findViewById(R.id.iv_top);
        // The banner height is a fixed fraction of the screen height, truncated by the int cast; a
        // 1920 px screen gives 1920 / 3.5 = 548.57, so 548 px.
        imageViewTop.getLayoutParams().height = (int)(BacktrackitApp.get().getScreenHeight()/3.5);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request is cleared
        // along with the fragment.
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/onboarding_guitar1"))
                .apply(requestOptions)
                .into(imageViewTop);

        //Phone image, pushed down by half its height
        int phoneHeight = (int)(BacktrackitApp.get().getScreenHeight()/3.2);
        final ImageView imageViewPhone = view.findViewById(R.id.iv_phone);
        imageViewPhone.getLayoutParams().height = phoneHeight;
        // This cast expects the phone image's parent to be a RelativeLayout; any other parent type
        // would throw a ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewPhone.getLayoutParams();
        // The top margin is half the phone height; on a 1920 px screen the height is 1920 / 3.2 =
        // 600 px and the margin is 300 px.
        layoutParams.setMargins(0, (int)(phoneHeight*0.5), 0, 0);
        // Setting the params again makes the view request a new layout, so the changed height and
        // margin take effect.
        imageViewPhone.setLayoutParams(layoutParams);
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/onboarding_phone1"))
                .into(imageViewPhone);

        //Description
        TextView textViewTitle = view.findViewById(R.id.tv_title);
        TextView textViewDescription = view.findViewById(R.id.tv_description);

        textViewTitle.setText("Musicians Audio Player");
        textViewDescription.setText("Tools to help you practice and play music!\n\n" +
                "Pitch/Tempo Shift\nAdvanced Looping\nSinging Exercise\nMetronome\nEQ\n\n...and more!");

        return view;
    }
}
