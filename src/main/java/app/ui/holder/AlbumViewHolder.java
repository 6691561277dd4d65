/*
 * Shows one album as a list row with a track count. The constructor caches the row's views and
 * converts three fixed dp margins to pixels once. bind picks the margins by whether the album is
 * the all-tracks entry, fills the title and count, and sends taps to the shared listener. It then
 * loads the album art through Glide with a placeholder thumbnail, plus a request listener that
 * clears the icon background once an image is ready.
 */
package app.ui.holder;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ToastHelper;
import app.ui.TrackListAdapter;
import com.zallatix.backtrackit.objects.Album;

import com.zallatix.backtrackit.R;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;

public class AlbumViewHolder extends BindableViewHolder {

    public View rootView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public int horizontalMargin;
    public int verticalMargin;
    public int topMargin;
    public TrackListAdapter.TrackListListener listener;

    public AlbumViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListAdapter.TrackListListener listener) {
        super(inflater.inflate(R.layout.album_layout, parent, false));
        this.listener = listener;
        this.titleView = itemView.findViewById(R.id.tv_album_title);
        this.iconView = itemView.findViewById(R.id.icon);
        this.subtitleView = itemView.findViewById(R.id.tv_album_subtitle);
        this.rootView = itemView.findViewById(R.id.root_view);

        // Pixel margins are computed once per holder from the row's context: 16dp above the
        // all-tracks row, 1dp above and below other rows, and 4dp on both sides.
        this.topMargin = (int) ToastHelper.dpToPx(16f, rootView.getContext());
        this.verticalMargin = (int) ToastHelper.dpToPx(1f, rootView.getContext());
        this.horizontalMargin = (int) ToastHelper.dpToPx(4f, rootView.getContext());
    }

    @Override
    public void bind(Object newData) {
        final Album album = ((Album) newData);
        // The cast assumes the row sits directly in a RecyclerView. The params object is edited in
        // place rather than reassigned.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();

        // The all-tracks row gets the larger top margin and no bottom margin, and every other row
        // gets 1dp top and bottom. Both branches set all four sides, so a reused holder never
        // keeps margins from its previous album.
        if (album.isAllTracks) {
            params.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);
        } else {
            params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(album);
                }
            }
        });
        titleView.setText(album.title);
        // A count of 1 gives "1 track", 5 gives "5 tracks", and 0 or any negative count leaves the
        // subtitle empty.
        subtitleView.setText(album.count > 0 ? album.count == 1 ? album.count + " track" : album.count + " tracks" : "");
        try {
            Glide.with(iconView.getContext())
                    .load(Uri.parse(album.imageUrl))
                    .thumbnail(Glide.with(iconView.getContext()).load(R.drawable.ph_album_78dp))
                    .listener(new RequestListener() {

                        // Returning false on failure leaves the failure to Glide's normal
                        // handling, as if no listener were attached.
                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // onResourceReady only resets the icon background to transparent, inside its own try
                            // so a failure there cannot escape. Both overrides return false.
                            try {
                                int color = Color.TRANSPARENT;
                                iconView.setBackgroundColor(color);
                            } catch (Exception ignored) {
                            }
                            return false;
                        }
                    })
                    .into(iconView);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void recycle() {

    }
}
