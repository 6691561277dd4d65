/*
 * Backs a list of SongFile rows with a search filter on title or artist, an optional checkbox
 * selection mode, and click callbacks that report positions in the unfiltered list. The full list
 * is kept in values and the shown list in filteredData. Both start as the same list, and
 * ItemFilter replaces filteredData each time it publishes. From then on, getCount, getItem and
 * getView read only filteredData. Select mode, the more icon and the transparent background are
 * applied only when a row view is first inflated, so their setters should be called before rows
 * are shown.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.ui.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends ArrayAdapter<SongFile> implements Filterable {

	private LayoutInflater mInflater;
	private List<SongFile> values;
	/**
	 * Rows currently shown. This is the same list object as values until the first filter result
	 * is published.
	 */
	private List<SongFile> filteredData;
	private ItemFilter mFilter = new ItemFilter();

	private Context context;
	/**
	 * Set by setSelectMode and never cleared. It turns row taps from click reports into checkbox
	 * toggles.
	 */
	private boolean mSelectMode;

	private SongSelectListener songSelectListener;
	private SongClickListener songClickListener;
	private boolean showMoreItem = true;
	private boolean transparentBackground = false;

	public SongListAdapter(Context context,
	                       int resource,
	                       List<SongFile> values,
	                       @Nullable SongClickListener songClickListener) {
		super(context, resource, values);
		this.values = values;
		this.filteredData = values;
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.songClickListener = songClickListener;
	}

	public void setSelectMode(SongSelectListener songSelectListener) {
		this.songSelectListener = songSelectListener;
		mSelectMode = true;
	}

	public void setShowMoreItem(boolean showMoreItem) {
		this.showMoreItem = showMoreItem;
	}

	@Override
	public int getCount() {
		if (filteredData == null)
			return 0;
		return filteredData.size();
	}

	@Override
	public SongFile getItem(int position) {
		return filteredData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are indexes into the filtered list, so they change whenever the filter does.
		return position;
	}

	public void setTransparentBackground() {
		this.transparentBackground = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SongListAdapter.ViewHolder holder;
		// Only freshly inflated rows look up their views and apply mode and background. Recycled
		// rows reuse the holder stored in the tag, keeping the settings in force when they were
		// inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.song_file_layout, null);
			holder = new SongListAdapter.ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.tv_song_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.tv_song_artist = (TextView) convertView.findViewById(R.id.tv_song_artist);
			holder.tv_key_bmp = (TextView) convertView.findViewById(R.id.tv_key_bmp);
			holder.rootView = convertView.findViewById(R.id.root_view);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.moreImageView = (ImageView) convertView.findViewById(R.id.iv_more);
			holder.checkBox.setVisibility(mSelectMode ? View.VISIBLE : View.GONE);
			holder.moreImageView.setVisibility(mSelectMode ? View.GONE : View.VISIBLE);
			holder.moreImageView.setVisibility(showMoreItem ? View.VISIBLE : View.GONE);

			if (transparentBackground) {
				holder.icon.setBackgroundColor(Color.TRANSPARENT);
				holder.rootView.setBackgroundColor(Color.TRANSPARENT);
			}
			convertView.setTag(holder);
		} else {
			holder = (SongListAdapter.ViewHolder) convertView.getTag();
		}

		final SongFile f = filteredData.get(position);

		// Listeners are reassigned on every bind so that a recycled row captures its current
		// position and song.
		convertView.setOnClickListener(view -> {

			if (!mSelectMode && songClickListener != null) {
				int p;
				// position indexes filteredData. If values holds a different song at that index,
				// as after filtering, the song's index in values is used instead. For example,
				// with values [A, B, C] and the filter showing [C], a tap at position 0 reports 2.
				if (!values.get(position).equals(f)) {
					p = values.indexOf(f);
				} else {
					p = position;
				}
				songClickListener.onSongClicked(p);
			}

			if (mSelectMode && songSelectListener != null) {
				holder.checkBox.setChecked(!holder.checkBox.isChecked());
			}

		});

		// Installed before the setChecked call below, so the previous binding's listener is
		// replaced and cannot touch the old song. Restoring f.isChecked then repaints the
		// background and notifies the select listener only when the checked state actually
		// changes.
		holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
			f.isChecked = b;

			if (b) {
				holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.selected_song_background));
			} else {
				holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

			}

			if (songSelectListener != null) songSelectListener.onSongSelected(f);
		});

		holder.checkBox.setChecked(f.isChecked);

		holder.moreImageView.setOnClickListener(view -> {
			if (songClickListener != null) {
				int p;
				if (!values.get(position).equals(f)) {
					p = values.indexOf(f);
				} else {
					p = position;
				}
				songClickListener.onSongMoreClicked(p);
			}
		});

		if (f.getTitle() != null) {
			holder.text.setText(f.getTitle());
		}

		if (f.getArtistName() != null) {
			holder.tv_song_artist.setText(f.getArtistName());
		}

		// Loads the art as a square of ResourceUtils.sSongImageWidth with the placeholder drawable
		// as thumbnail. Any exception from starting the request is printed, and the row is still
		// returned.
		try {
			if (f.getAlbumArtId() != null && context != null) {
				Glide.with(context)
						.load(f.getAlbumArtId())
						.override(ResourceUtils.sSongImageWidth, ResourceUtils.sSongImageWidth)
						.thumbnail(Glide.with(context).load(R.drawable.ph_song_78dp))
						.into(holder.icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.tv_key_bmp.setText(ChordUtils.getKeyTempoBeautifulText(f, BacktrackitApp.sNotesNamingConvention));

		return convertView;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	private static class ViewHolder {
		TextView text;
		TextView tv_song_artist;
		TextView tv_key_bmp;
		ImageView icon;
		View rootView;
		CheckBox checkBox;
		ImageView moreImageView;
	}

	/**
	 * As with any android.widget.Filter, performFiltering runs on a worker thread and
	 * publishResults on the main thread.
	 */
	private class ItemFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();
			ArrayList<SongFile> filteredItems = new ArrayList<>();
			// Matching is a lower-cased substring test on artist or title. An empty constraint
			// matches every song whose artist or title is non-null.
			constraint = constraint.toString().toLowerCase();

			for (int i = 0; i < values.size(); i++) {
				SongFile dataNames = values.get(i);
				String uniqueId = dataNames.getArtistName();
				String name = dataNames.getTitle();

				if ((uniqueId != null && uniqueId.toLowerCase().contains(constraint.toString()))
						|| (name != null && name.toLowerCase().contains(constraint.toString()))) {
					filteredItems.add(dataNames);
				}
			}
			results.count = filteredItems.size();
			results.values = filteredItems;

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Swaps in a new ArrayList, so after the first filter the shown list no longer shares
			// its object with values.
			filteredData = (ArrayList<SongFile>) results.values;

			notifyDataSetChanged();
		}
	}

	/**
	 * Both callbacks receive indexes into the unfiltered values list.
	 */
	public interface SongClickListener {
		void onSongClicked(int position);

		void onSongMoreClicked(int position);
	}

	public interface SongSelectListener {
		void onSongSelected(SongFile songFile);
	}

}
