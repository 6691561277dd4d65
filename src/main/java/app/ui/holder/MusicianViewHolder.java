/*
 * Shows one musician as a tile with a circular image. The caller picks the layout through
 * resourceId and passes the screen width, from which the constructor sizes the square icon once
 * per holder. bind stores the musician, fills the title and subtitle, loads the image through
 * Glide with a circle crop and a placeholder, and attaches a click listener built around this
 * holder.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.TrackListAdapter;
import app.parser.table.DisplayUtils;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Musician;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class MusicianViewHolder extends BindableViewHolder {

    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TrackListAdapter.TrackListListener listener;
    /**
     * Set at the start of bind, before the click listener is created, so it holds the musician the
     * row shows now.
     */
    public Musician musician;

    public MusicianViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListAdapter.TrackListListener listener, int resourceId, int screenWidth) {
        super(inflater.inflate(resourceId, parent, false));
        this.listener = listener;
        this.rootView = itemView.findViewById(R.id.root_view);
        this.titleView = itemView.findViewById(R.id.titleTextView);
        this.subtitleView = itemView.findViewById(R.id.subtitleTextView);
        this.iconView = itemView.findViewById(R.id.icon);

        // Square icon sized from the given width.
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        // Example: screenWidth 1080 with DisplayUtils.density 2.0 gives 1080 / 2.5 / 2.0 = 216,
        // truncated to int, used for both width and height.
        params.width = params.height = (int) (screenWidth / 2.5 / DisplayUtils.density);
        iconView.setLayoutParams(params);
    }

    @Override
    public void bind(Object newData) {
        musician = (Musician) newData;
        rootView.setOnClickListener(new MoreClickListener(this));

        titleView.setText(musician.title);
        subtitleView.setText(musician.subtitle);

        // Errors while starting the image load are swallowed, so the row still binds with its text
        // set.
        try {
            Glide.with(iconView.getContext())
                    .load(musician.imageUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(Glide.with(iconView.getContext()).load(R.drawable.ph_artist))
                    .into(iconView);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void recycle() {
    }
}
