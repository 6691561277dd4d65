/*
 * Row holder for a saved loop: bind shows the loop's name, its song's title and its start-to-end
 * range, loads the song's album art into the icon with Glide, and sets two click handlers. Tapping
 * the row sends the loop to onLoopSelected and tapping the more icon sends it to
 * onLoopLongClicked, each only when a listener is set. BackingTrack songs load art with a
 * BackgroundResetImageListener; other songs load it resized to a DisplayUtils.thumbnailSize
 * square.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.parser.table.DisplayUtils;
import app.ui.TrackListAdapter.TrackListListener;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Loop;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

public class LoopViewHolder extends BindableViewHolder {

    public TrackListListener listener;

    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView infoView;
    public ImageView moreIcon;
    public View rootView;

    public LoopViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListListener listener) {
        super(inflater.inflate(R.layout.loop_layout, parent, false));
        this.listener = listener;

        titleView = itemView.findViewById(R.id.tv_loop_title);
        iconView = itemView.findViewById(R.id.icon);
        subtitleView = itemView.findViewById(R.id.tv_loop_subtitle);
        infoView = itemView.findViewById(R.id.tv_info);
        moreIcon = itemView.findViewById(R.id.iv_more);
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bind(Object item) {
        // Captured by both click listeners, so each click reports the loop of this binding.
        final Loop loop = (Loop) item;

        // click root view
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // если обработчик установлен, то отправим событие выбора текущего петли
                if (listener != null) {
                    listener.onLoopSelected(loop);
                }
            }
        });

        titleView.setText(loop.name);
        subtitleView.setText(loop.songFile.getTitle());
        // Shows the raw start and end values joined by " - ", e.g. 4 and 8 give "4 - 8".
        infoView.setText(loop.start + " - " + loop.end);

        // установим обложку трека
        if (loop.songFile instanceof BackingTrack) {
            // BackingTrack songs load their album art id with the placeholder as thumbnail, plus a
            // listener that clears the icon background once the image is ready.
            ImageView imageView = iconView;
            // Any exception while building or starting the request is swallowed, so binding still
            // goes on to set the more icon's click.
            try {
                final ImageView imageView1 = imageView;
                Glide.with(imageView1.getContext())
                        .load(((BackingTrack) loop.songFile)
                                .getAlbumArtId())
                        .thumbnail(Glide.with(imageView1.getContext())
                                .load(R.drawable.ph_song_78dp))

                        // resetBackgroundAfterDrawing
                        .listener(new BackgroundResetImageListener(this, imageView1))
                        .into(imageView1);
            } catch (Exception e) {

            }
        } else {

            // Other songs are loaded with override(size, size), which asks Glide for a square
            // image of thumbnailSize pixels, and no background listener is used.
            try {

                RequestBuilder request = Glide.with(iconView.getContext())
                        .load(loop
                                .songFile
                                .getAlbumArtId());
                int size = DisplayUtils.thumbnailSize;
                ((RequestBuilder) request.override(size, size)).thumbnail(Glide.with(iconView.getContext())
                        .load(R.drawable.ph_song_78dp)).into(iconView);
            } catch (Exception e) {

            }
        }

        // Replaced on every bind so that the tap reports the current loop.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // если обработчик установлен, то отправим событие выбора текущей петли
                if (listener != null) {
                    listener.onLoopLongClicked(loop);
                }
            }
        });
    }

}
