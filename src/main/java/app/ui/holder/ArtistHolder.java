/*
 * Shows one Artist as a list row. The constructor inflates artist_layout and looks up its views
 * once, and bind fills them from the artist each time the row is reused. bind loads the image with
 * Glide into a square of DisplayUtils.thumbnailSize, showing ph_artist while it loads, writes the
 * title and a track-count line, and sends row taps to the listener.
 */
package app.ui.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallatix.backtrackit.objects.Artist;
import app.parser.table.DisplayUtils;
import app.ui.TrackListAdapter.TrackListListener;
import com.bumptech.glide.Glide;
import com.zallatix.backtrackit.R;

/**
 * Row for one Artist: image, name and track count.
 */
public class ArtistHolder extends BindableViewHolder {

    public Artist item;
    public TrackListListener listener;

    public View rootView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;

    public ArtistHolder(LayoutInflater inflater, ViewGroup container, TrackListListener listener)
    {
        super(inflater.inflate(R.layout.artist_layout, container, false));

        this.listener = listener;

        rootView = itemView.findViewById(R.id.root_view);
        titleView = (TextView) itemView.findViewById(R.id.tv_artist_title);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_artist_subtitle);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
    }

    @Override
    public void bind(Object item) {
        this.item = (Artist) item;

        // The click listener reads the field item at tap time, so a tap reports the artist most
        // recently bound. A null listener makes taps do nothing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onFooterAdSelected(ArtistHolder.this.item);
                }
            }
        });

        String imageUrl = this.item.imageUrl;
        Glide.with(rootView.getContext())
                .load(Uri.parse(imageUrl))
                .override(DisplayUtils.thumbnailSize, DisplayUtils.thumbnailSize)
                .thumbnail(Glide.with(iconView.getContext()).load(R.drawable.ph_artist))
                .into(iconView);

        // A null title leaves whatever text the view already held.
        if(this.item.title != null)
            titleView.setText(this.item.title);

        // Starts empty so that a count of zero or less clears text left from a previous bind; a
        // count of 1 gives "1 track" and 7 gives "7 tracks".
        String trackCountSubtitle = "";
        if(this.item.count > 0)
        {
            if(this.item.count == 1)
                trackCountSubtitle = this.item.count+" track";
            else
                trackCountSubtitle = this.item.count+" tracks";
        }
        subtitleView.setText(trackCountSubtitle);
    }

    @Override
    public void recycle() {

    }
}
