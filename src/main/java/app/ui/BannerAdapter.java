/*
 * Binds a list of backing tracks to banner cards in a RecyclerView, each card showing a
 * circle-cropped cover, a title, a key and tempo subtitle, and a blurred copy of the same cover as
 * background. Each bind paints the background a placeholder colour and starts two Glide loads;
 * BannerCoverListener and BannerBackgroundListener react when those images arrive. The background
 * load decodes at 5% of the view size (a 1080px-wide view gives about 54px), then center-crops,
 * blurs with radius 10 and cross-fades over 1000 ms. Cover and play clicks are wired only when a
 * clickListener was supplied.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;

import app.parser.table.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import android.view.LayoutInflater;
import com.zallatix.backtrackit.ChordUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class BannerAdapter extends RecyclerView.Adapter {

    public List<BackingTrack> banners;
    public TrackListAdapter.TrackListListener clickListener;

    /**
     * Looks up every view of song_banner_layout once; rootView is the element with id root_view,
     * used as the Glide context and cleared by the background listener.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public ImageView backgroundView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView playView;
        public View rootView;

        public BannerViewHolder(View view) {
            super(view);
            coverView = (ImageView) view.findViewById(R.id.iv_song_cover);
            backgroundView = (ImageView) view.findViewById(R.id.iv_background);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
            playView = (TextView) view.findViewById(R.id.tv_play);

            rootView = view.findViewById(R.id.root_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.song_banner_layout,
                parent,
                false);

        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerAdapter.BannerViewHolder songViewHolder = (BannerAdapter.BannerViewHolder) holder;

        // The position comes from the RecyclerView, so it lies within getItemCount, which is the
        // size of the banners list.
        final BackingTrack backingTrack = banners.get(position);

        // This colour stays visible until BannerBackgroundListener sees the blurred image arrive.
        // If that load fails, the colour remains.
        songViewHolder.backgroundView.setBackgroundColor(DisplayUtils.placeholderColor);

        // The placeholder drawable serves as a thumbnail until the real cover arrives. On success,
        // BannerCoverListener then clears the cover view's background.
        Glide.with(songViewHolder.rootView.getContext())
                .load(backingTrack.getAlbumArtId())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(Glide.with(songViewHolder.rootView.getContext())
                        .load(R.drawable.ph_song_78dp))
                .listener(new BannerCoverListener(this, songViewHolder))
                .into(songViewHolder.coverView);

        songViewHolder.titleView.setText(backingTrack.getTitle());
        songViewHolder.subtitleView.setText(ChordUtils.getKeyTempoBeautifulText(backingTrack.key,
                backingTrack.bpm,
                BacktrackitApp.noteLanguage, true),
                TextView.BufferType.SPANNABLE);

        if (clickListener != null) {
            // A new listener is built on each bind so that it carries this row's track rather than
            // the track of a recycled holder.
            BackingTrackClickListener trackClickListener = new BackingTrackClickListener(this, backingTrack);
            songViewHolder.coverView.setOnClickListener(trackClickListener);
            songViewHolder.playView.setOnClickListener(trackClickListener);
        }

        // Blurred copy of the cover as the banner background
        Glide.with(songViewHolder.rootView.getContext())
                .load(backingTrack.getAlbumArtId())
                .apply(new RequestOptions().sizeMultiplier(0.05F))
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(10))))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .listener(new BannerBackgroundListener(this, songViewHolder))
                .into(songViewHolder.backgroundView);
    }

    @Override
    public int getItemCount() {
        // The banners list must be non-null; an empty list shows no cards.
        return banners.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever the list is reordered.
        return (long) position;
    }

    public BannerAdapter(List<BackingTrack> banners, TrackListAdapter.TrackListListener clickListener) {
        // The list is kept by reference rather than copied, so later changes to it appear only
        // after the adapter is notified.
        this.banners = banners;
        this.clickListener = clickListener;
    }
}
