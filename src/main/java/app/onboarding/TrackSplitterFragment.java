/*
 * Shows the track splitter onboarding page with a playable audio demo. onCreate loads the play and
 * pause icons and a MediaPlayer for the raw demo track. onCreateView builds the page and wires the
 * button to PlayClickListener, and PlaybackCompletionListener resets the icon when playback ends;
 * both listeners read this fragment's public fields. onDestroy releases the player.
 */
package app.onboarding;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zallatix.backtrackit.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TrackSplitterFragment extends Fragment {

    /**
     * Created in onCreate, so it outlives view recreation; released and set to null in onDestroy.
     */
    public MediaPlayer player;

    public Drawable playIcon;
    public Drawable pauseIcon;

    /**
     * Set in onCreateView; the listeners change its icon.
     */
    public ImageView playImageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_play_circle);
        pauseIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_pause_circle);

        player = MediaPlayer.create(getContext(), R.raw.track_splitter_audio_demo);
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.onboarding_page_track_splitter, container, false);

        ImageView headerImage = rootView.findViewById(R.id.header_image);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        // Loaded by resource id and center-cropped, with the request tied to this fragment's
        // lifecycle.
        Glide.with(this)
                .load(R.drawable.track_splitter_promo)
                .apply(requestOptions)
                .into(headerImage);

        try {
            //Setting custom font and font color for specific parts of the text.
            Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.montserrat_semibold), Typeface.NORMAL);
            String descriptionText = "AI-Powered tool to create karaoke or isolate instruments from any song.\n\nRemove vocals, drums, bass and more.";
            SpannableString ss = new SpannableString(descriptionText);
            // Fonts in spans need API 28 or later; the white color below applies on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Offsets 26 to 33 mark karaoke.
                ss.setSpan(new TypefaceSpan(typeface), 26, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offsets 73 to 86 mark Remove vocals.
                ss.setSpan(new TypefaceSpan(typeface), 73, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 26, 33, 0);
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 73, 86, 0);

            TextView descriptionTextView = rootView.findViewById(R.id.tv_description);
            // Any failure in the font or span steps is swallowed, leaving the layout's text in
            // place.
            descriptionTextView.setText(ss, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
        }


        playImageView = rootView.findViewById(R.id.playImageView);
        playImageView.setOnClickListener(new PlayClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player != null) {
            // Frees the native player; nulling the field lets the check skip a second release.
            player.release();
            player = null;
        }

    }
}
