package app.ui.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.TrackListAdapter;
import app.items.AlbumInfo;

import com.zallatix.backtrackit.R;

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
        final AlbumInfo album = ((AlbumInfo) newData);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbumSelected(album);
                }
            }
        });
        titleView.setText(album.title);
        // The subtitle is cleared when the artist or its name is missing, so a reused card never
        // shows the previous album's artist.
        if (album.artistInfo != null && album.artistInfo.name != null) {
            subtitleView.setText(album.artistInfo.name);
        } else {
            subtitleView.setText("");
        }

        // Any exception from parsing imageUrl or from the request is swallowed, so the card keeps
        // its text and click handler.
        try {
            e.e.a.b_2.e(iconView.getContext())
                    .l(Uri.parse(album.imageUrl))
                    .a(new e.e.a.q.g_2()
                            .c())
                    .I(e.e.a.b_2.e(iconView.getContext()).m(R.drawable.ph_album_200dp))
                    .D(iconView);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void recycle() {

    }
}
