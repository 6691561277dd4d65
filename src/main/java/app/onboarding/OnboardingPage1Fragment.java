/*
 * Builds the first onboarding page. It inflates the layout, emphasises two parts of the
 * description with a semibold font and white color, and loads the header image with Glide, cropped
 * to fill the view.
 */
package app.onboarding;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.core.content.res.ResourcesCompat;

import com.zallatix.backtrackit.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class OnboardingPage1Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.onboarding_page_1, container, false);

        try {
            //Setting custom font and font color for specific parts of the text.
            Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.montserrat_semibold), Typeface.NORMAL);
            String descriptionText = "Music practice tools to help you bring your skills to another level.\n\nHelping 1,000,000+ musicians from all over the world.";
            SpannableString ss = new SpannableString(descriptionText);
            // A TypefaceSpan built from a Typeface needs API 28 or later, so older devices show
            // only the white color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Offsets 0 to 20 cover Music practice tools.
                ss.setSpan(new TypefaceSpan(typeface), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offsets 78 to 88 cover 1,000,000+.
                ss.setSpan(new TypefaceSpan(typeface), 78, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 20, 0);
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 78, 88, 0);

            TextView descriptionTextView = rootView.findViewById(R.id.tv_description);
            // Any exception from the font lookup or the spans is dropped before this line runs, so
            // the description keeps the layout's text.
            descriptionTextView.setText(ss, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
        }

        ImageView headerImage = rootView.findViewById(R.id.header_image);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        // The request follows this fragment's lifecycle and reads a drawable through an
        // android.resource URI.
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/onboarding_page_1"))
                .apply(requestOptions)
                .into(headerImage);

        return rootView;
    }
}
