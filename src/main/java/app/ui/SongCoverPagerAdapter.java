/*
 * Shows one circle-cropped cover per song of the PlaylistManager playlist, with one ViewPager page
 * each. Both the count and the songs are read from PlaylistManager on every call, so the adapter
 * keeps no copy. The ViewPager therefore expects notifyDataSetChanged whenever the playlist size
 * changes. Each page is inflated when instantiated and dropped when destroyed.
 */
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

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Handles the display of songs covers in the player screen.
 */
public class SongCoverPagerAdapter extends PagerAdapter {

    public Context context;

    /**
     * May be null; clicks on a cover are then ignored.
     */
    public SongCoverPage.SongActionListener actionListener;

    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return PlaylistManager.getInstance(context).songs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem. Nothing is cached, so revisiting a page inflates it again.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The position must still be a valid index into the playlist at the moment the page is
        // built.
        SongFile song = PlaylistManager.getInstance(context).songs.get(position);

        // The view is inflated without attaching so the container's layout params apply; addView
        // below is what actually shows it.
        View view = inflater.inflate(R.layout.view_pager_song, container, false);

        CoverViewHolder holder = new CoverViewHolder(view);

        // Uses the placeholder drawable as a thumbnail until the song's album art loads.
        Glide.with(context)
                .load(song.getAlbumArtId())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(Glide.with(context)
                        .load(R.drawable.ph_song_player))
                .into(holder.coverView);

        // The captured position is the page index at creation, and it is passed to onEditInfo
        // unchanged.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onEditInfo(position);
                }
            }
        });

        container.addView(view);
        // The returned root view is the page key that isViewFromObject compares and destroyItem
        // removes.
        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the cover view.
     */
    public class CoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);

            // Pads each side by 22% of the screen width; on a 1080px screen that is 237px per side
            // (237.6 truncated), leaving 606px for the cover.
            coverView.setPadding((int) (BacktrackitApp.get().getScreenWidth() * 0.22),
                    0,
                    (int) (BacktrackitApp.get().getScreenWidth() * 0.22),
                    0);
        }
    }

    public SongCoverPagerAdapter(Context context, SongCoverPage.SongActionListener actionListener) {
        this.context = context;
        // The inflater is obtained once from the given context and reused for every page.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.actionListener = actionListener;
    }
}
