/*
 * Shows a genre as a tappable tile with an image, an upper-cased name and a description. The
 * constructor inflates whichever layout it is given, so subclasses can reuse it with their own
 * layout, and it sizes the icon from parentWidth. bind stores the Genre, wires clicks on the root
 * view to the listener and loads the image with Glide, using a placeholder drawable as the
 * thumbnail.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.ui.ResourceUtils;

public class GenreTagViewHolder extends DisplayViewHolder {
    protected static View createView(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    View mRootView;
    ImageView mIcon;
    private TextView titleTextView;
    private TextView subtitleTextView;
    Genre mGenre;
    private MainAdapter.OnItemClickListener onItemClickListener;

    public GenreTagViewHolder(LayoutInflater inflater, ViewGroup parent,
                              MainAdapter.OnItemClickListener onItemClickListener, int layout, int parentWidth) {
        super(createView(inflater, parent, layout));
        this.onItemClickListener = onItemClickListener;
        titleTextView = itemView.findViewById(R.id.tv_title);
        mRootView = itemView.findViewById(R.id.root_view);
        mIcon = itemView.findViewById(R.id.icon);
        subtitleTextView = itemView.findViewById(R.id.tv_subtitle);
        ViewGroup.LayoutParams layoutParams = mIcon.getLayoutParams();
        // The division is done in double and truncated by the cast: with parentWidth 1000 and
        // sTrackFraction 2, the width is 1000 / 2.5 = 400, then 400 / 2 = 200 pixels.
        layoutParams.width = (int) ((parentWidth / 2.5) / ResourceUtils.sTrackFraction);
        // The height is 0.625 of the width, a 16:10 ratio, so a width of 200 gives a height of
        // 125.
        layoutParams.height = (int)(layoutParams.width * 0.625);
        mIcon.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(Object data) {
        mGenre = (Genre) data;
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // mGenre is read when the tap happens, so the click reports the genre bound
                    // most recently.
                    onItemClickListener.onGenreClicked(mGenre);
                }
            }
        });
        titleTextView.setText(mGenre.name.toUpperCase());
        subtitleTextView.setText(mGenre.description);
        // The thumbnail request shows ph_genre while the full image at imageUrl loads into the
        // same view.
        Glide.with(mIcon.getContext()).load(mGenre.imageUrl)
                .thumbnail(Glide.with(mIcon.getContext()).load(R.drawable.ph_genre))
                .into(mIcon);
    }

    @Override
    public void unbind() {
    }
}
