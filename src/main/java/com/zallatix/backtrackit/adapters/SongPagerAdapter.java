/*
 * Supplies ViewPager pages that each show one song's circle-cropped album art. The page count and
 * each page's song are read from QueueManager's song list at call time. Tapping a page's cover
 * reports its position to onSongMoreClicked. The inflated page view is itself the key object
 * returned by instantiateItem. That is why isViewFromObject compares by identity and destroyItem
 * removes that view directly.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.QueueManager;

import java.util.List;

public class SongPagerAdapter extends PagerAdapter {
	private Context mContext;
	private SongListAdapter.SongClickListener mOnSongOptionsClickedListener;

	LayoutInflater inflater;

	public SongPagerAdapter(Context context, SongListAdapter.SongClickListener itemClickListener, List<SongFile> items) {
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mOnSongOptionsClickedListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return QueueManager.getInstance(mContext).getSongs().size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The page's position is used directly as an index into the queue's song list.
		final SongFile file = (SongFile) QueueManager.getInstance(mContext).getSongs().get(position);
		final View layout = inflater.inflate(R.layout.view_pager_song, container, false);
		SongImageViewHolder holder = new SongImageViewHolder(layout);
		Glide.with(mContext)
				.load(file.getAlbumArtId())
				.apply(RequestOptions.circleCropTransform())
				.thumbnail(Glide.with(mContext).load(R.drawable.ph_song_player))
				.into(holder.songImageView);

		holder.songImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSongOptionsClickedListener == null) {
					return;
				}
				// Returns early above when no listener was given. Otherwise it reports the page
				// index, which is also the queue index the cover was loaded from.
				mOnSongOptionsClickedListener.onSongMoreClicked(position);
			}
		});

		container.addView(layout);

		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private class SongImageViewHolder extends RecyclerView.ViewHolder {
		public ImageView songImageView;

		SongImageViewHolder(View itemView) {
			super(itemView);
			songImageView = (ImageView) itemView.findViewById(R.id.iv_cover);
			// Pads each side by 22% of the screen width, so the cover occupies the middle 56%. For
			// example, a 1080-pixel-wide screen gives 237 pixels of padding per side after the int
			// cast.
			songImageView.setPadding((int) (BacktrackitApp.get().getScreenWidth() * 0.22), 0, (int) (BacktrackitApp.get().getScreenWidth() * 0.22), 0);
		}
	}
}
