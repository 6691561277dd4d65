/*
 * Binds one SplitTrackResult to a list row that shows its title, a stem summary and a cover image,
 * and makes the row clickable. The views are looked up once in the constructor, and bind runs for
 * each item shown. bind loads the cover with Glide at the display thumbnail size and falls back to
 * a placeholder drawable.
 */
package app.splittrack;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.TrackListAdapter;
import app.parser.table.DisplayUtils;
import app.ui.holder.BindableViewHolder;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class TrackResultViewHolder extends BindableViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView coverView;
    public TrackListAdapter.TrackListListener clickListener;

    public TrackResultViewHolder(LayoutInflater itemInflater, ViewGroup parent, TrackListAdapter.TrackListListener clickListener) {
        // With attachToRoot false, the RecyclerView is left to add the row itself.
        super(itemInflater.inflate(R.layout.split_track_result_layout, parent, false));
        this.titleView = (TextView) this.itemView.findViewById(R.id.titleTextView);
        this.subtitleView = (TextView) this.itemView.findViewById(R.id.subtitleTextView);
        this.coverView = (ImageView) this.itemView.findViewById(R.id.songCoverImageView);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(Object trackObject) {
        SplitTrackResult track = (SplitTrackResult) trackObject;

        titleView.setText(track.title);
        // Only the exact string "4stems" gives the four-part label; any other value, null
        // included, shows the vocals and karaoke label.
        subtitleView.setText("4stems".equals(track.stems) ? "Vocals + Drums + Bass + Other" : "Vocals + Karaoke");
        // A new listener is made on each bind so it carries the track now shown in this reused
        // holder.
        itemView.setOnClickListener(new SplitTrackResultClickListener(this, track));

        try {
            Context context = this.itemView.getContext();
            // Without an image URL or a context the cover view shows the placeholder drawable.
            if (!(track.image == null || context == null)){
                RequestBuilder<Drawable> imageRequest = Glide.with(context).load(Uri.parse(track.image));
                int size = DisplayUtils.thumbnailSize;
                // override decodes the image at the thumbnail square size, and the error request
                // shows the placeholder when the URL fails to load.
                imageRequest.override(size,size).error(Glide.with(context).load(R.drawable.ph_song_78dp)).into(coverView);
            } else {
                if (context != null) {
                    // Clearing cancels any earlier Glide request on this reused view, so a late
                    // load for a previous row cannot replace the placeholder.
                    Glide.with(context).clear(coverView);
                }
                coverView.setImageResource(R.drawable.ph_song_78dp);
            }
        } catch (Exception exception) {
            // Failures in the image setup are printed rather than thrown; the cast and text setup
            // above the try are outside this catch.
            exception.printStackTrace();
        }
    }

    @Override
    public void recycle() {

    }
}
