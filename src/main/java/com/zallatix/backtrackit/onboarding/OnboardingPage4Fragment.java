/*
 * Shows the data-privacy page: a top banner sized and loaded like the other pages, a fixed title,
 * and a description read from a string resource. The page also has one checkbox, and each change
 * to its checked state is written to PreferenceHelper as the relevant-ads setting.
 */
package com.zallatix.backtrackit.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;

public class OnboardingPage4Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.onboarding_page_4,
                container, false);

        //Top image
        ImageView imageViewTop = view.findViewById(R.id.iv_top);
        // The banner height is the screen height / 3.5, truncated; a 1920 px screen gives 548 px.
        imageViewTop.getLayoutParams().height = (int)(BacktrackitApp.get().getScreenHeight()/3.5);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/onboarding_guitar1"))
                .apply(requestOptions)
                .into(imageViewTop);

        //Description
        TextView textViewTitle = view.findViewById(R.id.tv_title);
        TextView textViewDescription = view.findViewById(R.id.tv_description);

        textViewTitle.setText("Data Privacy Policy");
        // The consent text comes from string resources, so it follows the device locale, while the
        // title here is a fixed string.
        textViewDescription.setText(getString(R.string.privacy_consent));

        CheckBox checkBoxRelevantAds = view.findViewById(R.id.checkbox);

        // OnCheckedChangeListener fires on every change of state, whether from a tap or from
        // setChecked, and passes the new value. Nothing is written until the state first changes.
        checkBoxRelevantAds.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The context is looked up each time the box changes, not stored when the view is
                // created.
                PreferenceHelper.getInstance(getContext()).setRelevantAds(isChecked);
            }
        });

        return view;
    }
}
