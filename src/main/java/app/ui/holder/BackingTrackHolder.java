/*
 * Shows one BackingTrack as a row with its artwork, title, key and tempo line, and an access
 * badge. The constructor takes the layout and a width from the caller and sizes the icon from that
 * width. bind then fills the views for each track and sends row taps to an ImageClickListener
 * built on this holder.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.parser.table.DisplayUtils;
import app.ui.TrackListAdapter.TrackListListener;
import com.bumptech.glide.Glide;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.ChordUtils;

public class BackingTrackHolder extends BindableViewHolder {

    public BackingTrack track;
    public TrackListListener listener;

    public View rootView;
    public TextView titleView;
    public TextView artistView;
    public ImageView iconView;
    public ImageView enabledView;

    public BackingTrackHolder(LayoutInflater inflater, ViewGroup container, TrackListListener listener, int layout, int width)
    {
        super(inflater.inflate(layout, container, false));

        this.listener = listener;

        titleView = (TextView) itemView.findViewById(R.id.tv_song_title);
        TextView centerView = (TextView) itemView.findViewById(R.id.tv_center);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        artistView = (TextView) itemView.findViewById(R.id.tv_song_artist);
        rootView = itemView.findViewById(R.id.root_view);
        enabledView = (ImageView) itemView.findViewById(R.id.fl_enabled);

        // The icon is made square: width divided by 2.4 and then by DisplayUtils.density,
        // truncated to int, so a width of 1080 with density 3 gives 1080 / 2.4 = 450, then 150.
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = params.height = (int)((double) width / 2.4 / DisplayUtils.density);
        iconView.setLayoutParams(params);
    }

    @Override
    public void bind(Object item) {

        track = (BackingTrack) item;

        // Accessible tracks hide the badge; others show ic_lock_open_check when canBeRewarded is
        // set and ic_star otherwise.
        if(track.canBeAccessed())
        {
            enabledView.setVisibility(View.GONE);
        }
        else
        {
            enabledView.setImageResource(track.canBeRewarded ? R.drawable.ic_lock_open_check : R.drawable.ic_star);
            enabledView.setVisibility(View.VISIBLE);
        }

        rootView.setOnClickListener(new ImageClickListener(this));
        titleView.setText(track.getTitle());
        // The last argument is true when the track's key is null or empty.
        artistView.setText(ChordUtils.getKeyTempoBeautifulText(track, BacktrackitApp.noteLanguage, track.key == null || track.key.isEmpty()), TextView.BufferType.SPANNABLE);
        // Any exception from starting the Glide load is ignored, so bind still finishes with the
        // text already set.
        try {
            Glide.with(iconView.getContext())
                    .load(track.getAlbumArtId())
                    .thumbnail(Glide.with(iconView.getContext()).load(R.drawable.ph_btrack_200dp))
                    .into(iconView);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void recycle() {

    }
}
