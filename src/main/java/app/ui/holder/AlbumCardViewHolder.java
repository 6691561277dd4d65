/*
 * Shows one album as a card. The constructor inflates the card layout and caches its title,
 * subtitle, image and root views. bind fills those views from an Album and sends a tap on the card
 * to the shared track-list listener. The image loads through Glide, with a placeholder drawable as
 * the thumbnail until the album art arrives.
 */
package app.ui.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.TrackListAdapter;
import com.zallatix.backtrackit.objects.Album;

import com.zallatix.backtrackit.R;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class AlbumCardViewHolder extends BindableViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public View rootView;
    public TrackListAdapter.TrackListListener listener;

    public AlbumCardViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListAdapter.TrackListListener listener) {
        super(inflater.inflate(R.layout.album_card_layout, parent, false));
        this.listener = listener;
        this.titleView = itemView.findViewById(R.id.tv_album_title);
        this.iconView = itemView.findViewById(R.id.icon);
        this.subtitleView = itemView.findViewById(R.id.tv_album_subtitle);
        this.rootView = itemView.findViewById(R.id.root_view);

    }

    @Override
    public void bind(Object newData) {
        final Album album = ((Album) newData);
        // A new listener is set on every bind, so a reused card reports the album it shows now.
        // The album is captured as a final local, and a null listener makes the tap a no-op.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(album);
                }
            }
        });
        titleView.setText(album.title);
        // The subtitle is set in both branches, so a reused card never keeps the previous album's
        // artist when this album has none.
        if (album.artist != null && album.artist.title != null) {
            subtitleView.setText(album.artist.title);
        } else {
            subtitleView.setText("");
        }

        // Any exception while building or starting the Glide request is swallowed, so a bad image
        // URL never stops the row from binding.
        try {
            Glide.with(iconView.getContext())
                    .load(Uri.parse(album.imageUrl))
                    .apply(new RequestOptions()
                            .centerCrop())
                    .thumbnail(Glide.with(iconView.getContext()).load(R.drawable.ph_album_200dp))
                    .into(iconView);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void recycle() {

    }
}
