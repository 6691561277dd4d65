/*
 * Section tile holder built on an already inflated view: bind shows the first InteractiveDrumGenre
 * in the section's data as a center-cropped cover, a title and a description. When a listener is
 * present, tapping the root view sends that genre through a GenreClickListener.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.TrackListAdapter.TrackListListener;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.Section;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;

public class SectionViewHolder extends BindableViewHolder {

    public TrackListListener listener;

    public View rootView;

    public ImageView coverView;
    public TextView titleView;
    public TextView subtitleView;

    public SectionViewHolder(View itemView, TrackListListener listener) {
        super(itemView);
        this.listener = listener;

        rootView = itemView.findViewById(R.id.root_view);

        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
    }

    @Override
    public void recycle() {
        // nothing to recycle now
    }

    @Override
    public void bind(Object item) {
        // Only the first element of the section's data is shown, and it must be an
        // InteractiveDrumGenre.
        InteractiveDrumGenre genre = (InteractiveDrumGenre) ((Section) item).data.get(0);

        // load image in background
        Glide.with(rootView).load(genre.imageUrl).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop()))).into(coverView);
        titleView.setText(genre.name);
        subtitleView.setText(genre.description);

        // есть обработчик событий?
        if (listener != null) {
            // GenreClickListener calls the listener without a null check, so it is attached only
            // on this branch.
            rootView.setOnClickListener(new GenreClickListener(this, genre));
        }

    }

}
