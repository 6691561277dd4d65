/*
 * Builds one onboarding page. It inflates the layout, emphasises two phrases of the description
 * with a semibold font and white color, and loads the header image with Glide, cropped to fill the
 * view.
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

public class OnboardingBackingTracksFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.onboarding_backing_tracks, container, false);


        try {
            //Setting custom font and font color for specific parts of the text.
            Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.montserrat_semibold), Typeface.NORMAL);
            String descriptionText = "With live chord progression on piano or guitar fretboard.\n\nPerfect way to unleash your creativity.";
            SpannableString ss = new SpannableString(descriptionText);
            // The TypefaceSpan constructor that takes a Typeface exists only from API 28, so older
            // devices get the white color without the font.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Offsets 5 to 27 cover live chord progression.
                ss.setSpan(new TypefaceSpan(typeface), 5, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offsets 86 to 97 cover the space before creativity and the word itself, stopping
                // before the period.
                ss.setSpan(new TypefaceSpan(typeface), 86, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 5, 27, 0);
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 86, 97, 0);

            TextView descriptionTextView = rootView.findViewById(R.id.tv_description);
            // If loading the font or any span step throws, the exception is discarded before this
            // line and the view keeps the text from the layout.
            descriptionTextView.setText(ss, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
        }

        ImageView headerImage = rootView.findViewById(R.id.header_image);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        // Glide ties the request to this fragment's lifecycle; the image is read from a drawable
        // resource through an android.resource URI.
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/onboarding_backing_tracks"))
                .apply(requestOptions)
                .into(headerImage);


        return rootView;
    }
}
