package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;

import app.events.PlaylistManager;

import b.g0.a.a_2;

import e.e.a.b_2;
import e.e.a.q.g_2;

/**
 * Handles the display of songs covers in the player screen.
 */
public class SongCoverPagerAdapter extends a_2 {

    public Context context;

    public SongListAdapter.SongActionListener actionListener;

    public LayoutInflater inflater;

    @Override
    public int c() {
        // The page count is read live from the PlaylistManager songs list for this context. It
        // must match that list each time the pager refreshes.
        return PlaylistManager.getInstance(context).songs.size();
    }

    @Override
    public boolean e(View view, Object object) {
        // A page's key object is its root view, as returned by d.
        return view == object;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removes the view added in d. Nothing is cached, so revisiting a page inflates it again.
        container.removeView((View) object);
    }

    @Override
    public Object d(ViewGroup container, final int position) {
        SongFile song = PlaylistManager.getInstance(context).songs.get(position);

        // The view is not attached here because it is added to the container explicitly below.
        View view = inflater.inflate(R.layout.view_pager_song, container, false);

        CoverViewHolder holder = new CoverViewHolder(view);

        b_2.e(context)
                .l(song.getAlbumArtId())
                .a(g_2.x())
                .I(b_2.e(context)
                        .m(R.drawable.ph_song_player))
                .D(holder.coverView);

        // The captured position is the page index at creation, and it is passed to onSongClicked
        // unchanged.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onSongClicked(position);
                }
            }
        });

        container.addView(view);
        return view;
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);

            // Pads each side by 22% of the screen width. For example, a width of 1080 gives 237 px
            // per side, leaving the cover about 56% of the width.
            coverView.setPadding((int) (BacktrackitApp.screenSize.getWidth() * 0.22),
                    0,
                    (int) (BacktrackitApp.screenSize.getWidth() * 0.22),
                    0);
        }
    }

    public SongCoverPagerAdapter(Context context, SongListAdapter.SongActionListener actionListener) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.actionListener = actionListener;
    }
}
