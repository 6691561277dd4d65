/*
 * Shows BackingTrack items as banner cards in a RecyclerView. Each card has a circular cover, a
 * title, a key and tempo subtitle, and a blurred copy of the cover as background. onBindViewHolder
 * hands all the work to setSongBannerView. That method starts two Glide loads from the same album
 * art id and gives the cover and the play label one shared click callback. Solid colours show
 * until each image arrives, and each load's success listener clears its colours so the image shows
 * through.
 */
package com.zallatix.backtrackit.adapters;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.ui.ResourceUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SongsBannerAdapter extends RecyclerView.Adapter<SongsBannerAdapter.SongBannerViewHolder> {

	public class SongBannerViewHolder extends RecyclerView.ViewHolder {
		private ImageView songImageView;
		private ImageView backgroundImageView;
		private TextView titleTextView;
		private TextView subtitleTextView;
		private TextView playTextView;
		private View rootView;

		SongBannerViewHolder(View itemView) {
			super(itemView);
			songImageView = (ImageView) itemView.findViewById(R.id.iv_song_cover);
			backgroundImageView = (ImageView) itemView.findViewById(R.id.iv_background);
			titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
			subtitleTextView = (TextView) itemView.findViewById(R.id.tv_subtitle);
			playTextView = (TextView) itemView.findViewById(R.id.tv_play);
			rootView = itemView.findViewById(R.id.root_view);
		}
	}

	/**
	 * Kept by reference, so item count and contents follow the caller's list. Changes still need a
	 * notify call to reach the view.
	 */
	private List<BackingTrack> mTracks;
	private MainAdapter.OnItemClickListener mOnItemClickListener;

	public SongsBannerAdapter(List<BackingTrack> tracks, MainAdapter.OnItemClickListener onItemClickListener) {
		mTracks = tracks;
		mOnItemClickListener = onItemClickListener;
	}

	@Override
	public SongBannerViewHolder onCreateViewHolder(ViewGroup parent,
	                                               int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_banner_layout, parent, false);
		return new SongBannerViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SongBannerViewHolder holder, int position) {
		setSongBannerView(holder, mTracks.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return mTracks.size();
	}

	private void setSongBannerView(final SongBannerViewHolder viewHolder, final BackingTrack track) {

		// The navigation colour fills the background until the blurred image loads. Only a
		// successful load clears it.
		viewHolder.backgroundImageView.setBackgroundColor(ResourceUtils.sNavigationColor);

		Glide.with(viewHolder.rootView.getContext())
				.load(track.getAlbumArtId())
				.apply(RequestOptions.circleCropTransform())
				.thumbnail(Glide.with(viewHolder.rootView.getContext()).load(R.drawable.ph_song_78dp))
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// Clears any colour behind the cover so the transparent corners left by
						// the circle crop do not show a filled square.
						try {
							viewHolder.songImageView.setBackgroundColor(Color.TRANSPARENT);
						} catch (Exception e) {
						}
						return false;
					}
				})
				.into(viewHolder.songImageView);

		viewHolder.titleTextView.setText(track.getTitle());
		viewHolder.subtitleTextView.setText(ChordUtils.getKeyTempoBeautifulText(track, BacktrackitApp.sNotesNamingConvention, true), TextView.BufferType.SPANNABLE);

		// With no callback, neither view gets a listener. Otherwise one listener, reporting the
		// bound track, serves both the cover and the play label.
		if (mOnItemClickListener != null) {
			View.OnClickListener listener = view -> mOnItemClickListener.onBackingTrackClicked(track);
			viewHolder.songImageView.setOnClickListener(listener);
			viewHolder.playTextView.setOnClickListener(listener);
		}

		// The second load decodes at 5% of the target size, so a 1000-pixel-wide view decodes at
		// 50 pixels. It then centre-crops, blurs with radius 10 and cross-fades in over 1000 ms.
		Glide.with(viewHolder.rootView.getContext())
				.load(track.getAlbumArtId())
				.apply(RequestOptions.sizeMultiplierOf(0.05f))
				.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(10))))
				.transition(DrawableTransitionOptions.withCrossFade(1000))
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// On success, both the navigation colour and the root background are
						// cleared so the blurred image becomes the backdrop. After a failure, both
						// colours stay.
						try {
							viewHolder.backgroundImageView.setBackgroundColor(Color.TRANSPARENT);
							viewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);

						} catch (Exception e) {
						}
						return false;
					}
				})
				.into(viewHolder.backgroundImageView);

	}
}
