/*
 * Binds a musician to a carousel card: title, subtitle and a circle-cropped photo, with a tap on
 * the card passed to onMusicianClicked. The photo's square size is fixed once per holder in the
 * constructor from the parent width, so recycled cards keep that size across binds.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.Musician;
import com.zallatix.backtrackit.ui.ResourceUtils;

public class MusicianCarouselViewHolder extends DisplayViewHolder {

    private final TextView titleTextView;
    private final TextView subtitleTextView;
    private final ImageView imageView;
    private final View rootView;
    private final MainAdapter.OnItemClickListener onItemClickListener;
    private Musician musician;

    private static View createView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int i) {
        return inflater.inflate(i, parent, false);
    }

    public MusicianCarouselViewHolder(final LayoutInflater inflater,
                                      final ViewGroup parent,
                                      final MainAdapter.OnItemClickListener listener,
                                      @LayoutRes final int i,
                                      final int parentWidth) {
        super(createView(inflater, parent, i));
        this.onItemClickListener = listener;

        rootView = itemView.findViewById(R.id.root_view);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        subtitleTextView = itemView.findViewById(R.id.subtitleTextView);
        imageView = itemView.findViewById(R.id.icon);

        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width and height share one value, parentWidth / 2.5 / sTrackFraction, cut to int. For a
        // 1000 px parent and a fraction of 1.0 this gives 400 px; a larger fraction gives a
        // smaller image. Dividing by 2.5 makes the sum a double, so nothing is rounded before the
        // final cast.
        params.width = params.height = (int) ((parentWidth / 2.5) / ResourceUtils.sTrackFraction);
        imageView.setLayoutParams(params);
    }

    @Override
    public void bind(final Object object) {
        musician = (Musician) object;

        rootView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMusicianClicked(musician);
            }
        });

        //text views
        titleTextView.setText(musician.title);
        subtitleTextView.setText(musician.subtitle);

        //image view
        try {
            // Any exception thrown here is ignored; the artist placeholder is loaded as a
            // thumbnail and shows until the photo arrives.
            Glide.with(imageView.getContext())
                    .load(musician.imageUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(Glide.with(imageView.getContext()).load(R.drawable.ph_artist))
                    .into(imageView);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void unbind() {

    }
}
